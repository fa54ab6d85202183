// Stand-in for android.support.v7.widget.CardView (support library, not served): a FrameLayout on
// a rounded, raised card (app:cardCornerRadius, app:cardBackgroundColor, app:cardElevation when
// the app declares those attributes; else 2dp corners, white, 2dp elevation). While corner
// overlap is prevented (the default) the content is inset so it stays clear of the rounded
// corners.
package android.support.v7.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private final GradientDrawable card = new GradientDrawable();
    private final int contentLeft;
    private final int contentTop;
    private final int contentRight;
    private final int contentBottom;
    private boolean preventCornerOverlap = true;

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        card.setCornerRadius(readDimension(attrs, "cardCornerRadius", 2 * density));
        card.setColor(readColor(attrs, "cardBackgroundColor", Color.WHITE));
        setBackground(card);
        setElevation(readDimension(attrs, "cardElevation", 2 * density));
        contentLeft = getPaddingLeft();
        contentTop = getPaddingTop();
        contentRight = getPaddingRight();
        contentBottom = getPaddingBottom();
        updatePadding();
    }

    public void setPreventCornerOverlap(boolean preventCornerOverlap) {
        this.preventCornerOverlap = preventCornerOverlap;
        updatePadding();
    }

    /**
     * The inset is applied on every API level, while the support CardView adds it only before
     * Lollipop.
     */
    private void updatePadding() {
        // The part of a corner's square that the rounding cuts away, along the diagonal.
        int inset = preventCornerOverlap ? (int) Math.ceil(card.getCornerRadius() * (1 - Math.sqrt(0.5))) : 0;
        setPadding(contentLeft + inset, contentTop + inset, contentRight + inset, contentBottom + inset);
    }

    private TypedArray attribute(AttributeSet attrs, String name) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        return id == 0 || attrs == null ? null : getContext().obtainStyledAttributes(attrs, new int[]{id});
    }

    private float readDimension(AttributeSet attrs, String name, float fallback) {
        TypedArray values = attribute(attrs, name);
        if (values == null) {
            return fallback;
        }
        float value = values.getDimension(0, fallback);
        values.recycle();
        return value;
    }

    private int readColor(AttributeSet attrs, String name, int fallback) {
        TypedArray values = attribute(attrs, name);
        if (values == null) {
            return fallback;
        }
        int value = values.getColor(0, fallback);
        values.recycle();
        return value;
    }
}
