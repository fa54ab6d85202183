package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import net.beltevia.android.uww.commons.utils.DrawUtils;
import net.beltevia.android.uww.commons.utils.Utils;

/**
 * Row of tabs that draws the selection indicator under the selected tab. While the pager is
 * dragged the indicator slides towards the next tab by the page offset.
 */
public class TabIndicatorView extends LinearLayout {
    private final Paint indicatorPaint;
    private final int indicatorThickness;

    /**
     * Page position and drag offset in [0, 1) from the pager, drawn at the next onDraw.
     */
    private int selectedPosition;
    private float selectionOffset;

    public TabIndicatorView(Context context) {
        super(context);
        // LinearLayout skips onDraw by default.
        setWillNotDraw(false);

        // The indicator is 3 dp thick along the bottom edge.
        this.indicatorThickness = Utils.dpToPx(context, 3);
        this.indicatorPaint = new Paint();
    }

    /**
     * Gives the color with the given alpha.
     */
    public static int withAlpha(int color, int alpha) {
        return DrawUtils.getColorWithAlpha(color, alpha);
    }

    public void setIndicatorColor(int color) {
        this.indicatorPaint.setColor(color);
    }

    public void onViewPagerPageChanged(int position, float positionOffset) {
        this.selectedPosition = position;
        this.selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before tabs are added or for a position past the last tab.
        if (this.selectedPosition < 0 || this.selectedPosition >= getChildCount()) {
            return;
        }

        View selectedTab = getChildAt(this.selectedPosition);
        float left = selectedTab.getLeft();
        float right = selectedTab.getRight();

        // Between two pages the indicator lies between the two tabs, weighted by the offset.
        if (this.selectionOffset > 0f && this.selectedPosition < getChildCount() - 1) {
            View nextTab = getChildAt(this.selectedPosition + 1);
            left = this.selectionOffset * nextTab.getLeft() + (1f - this.selectionOffset) * left;
            right = this.selectionOffset * nextTab.getRight() + (1f - this.selectionOffset) * right;
        }

        // Spans the bottom indicatorThickness pixels of the row.
        canvas.drawRect(left, getHeight() - this.indicatorThickness, right, getHeight(), this.indicatorPaint);
    }
}
