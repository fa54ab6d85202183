// Stand-in for android.support.v4.widget.DrawerLayout (support library, not served): a FrameLayout
// whose children with a horizontal layout_gravity (start/left, end/right) are drawers and the
// others are content. A closed drawer is GONE; an open one shows over the content, which is
// dimmed, and a touch on the dimmed content closes it. Opening and closing are immediate (no
// slide or edge-swipe gestures, so STATE_DRAGGING is never reported); the listener hears
// onDrawerSlide (1 or 0) and then onDrawerOpened / onDrawerClosed.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps no open state of its own: a drawer counts as open while it is VISIBLE, and onViewAdded
 * hides each drawer child as it is added. Unlike the support DrawerLayout, nothing here ever calls
 * onDrawerStateChanged, so a listener waiting for idle or settling states hears nothing.
 */
public class DrawerLayout extends FrameLayout {
    public static final int STATE_DRAGGING = 1;

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    private static final int SCRIM_COLOR = 0x99000000;

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    /** Locking closed closes the drawers; the lock holds back no gesture, as there are none. */
    public void setDrawerLockMode(int lockMode) {
        for (int i = 0; lockMode == LOCK_MODE_LOCKED_CLOSED && i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i))) {
                closeDrawer(getChildAt(i));
            }
        }
    }

    public void openDrawer(int gravity) {
        openDrawer(findDrawer(gravity));
    }

    public void closeDrawer(int gravity) {
        closeDrawer(findDrawer(gravity));
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawerOrNull(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /**
     * The support DrawerLayout throws IllegalArgumentException for a view that is not a drawer;
     * this stub skips that check and makes any view visible and reports it to the listener. A view
     * that is already visible gives no callbacks.
     */
    public void openDrawer(View drawer) {
        if (drawer.getVisibility() != VISIBLE) {
            drawer.setVisibility(VISIBLE);
            invalidate();
            if (listener != null) {
                listener.onDrawerSlide(drawer, 1f);
                listener.onDrawerOpened(drawer);
            }
        }
    }

    public void closeDrawer(View drawer) {
        if (drawer.getVisibility() == VISIBLE) {
            drawer.setVisibility(GONE);
            invalidate();
            if (listener != null) {
                listener.onDrawerSlide(drawer, 0f);
                listener.onDrawerClosed(drawer);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) {
            child.setVisibility(GONE);
        }
    }

    private boolean isDrawer(View child) {
        return side(child) != 0;
    }

    /** Gravity.LEFT or Gravity.RIGHT for a drawer, 0 for content. */
    private int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        int side = gravity == LayoutParams.UNSPECIFIED_GRAVITY ? 0
                : Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return side == Gravity.LEFT || side == Gravity.RIGHT ? side : 0;
    }

    private View findDrawerOrNull(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) == wanted) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private View findDrawer(int gravity) {
        View drawer = findDrawerOrNull(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
        }
        return drawer;
    }

    private View openDrawerOrNull() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && child.getVisibility() == VISIBLE) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View drawer = openDrawerOrNull();
        if (drawer != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (x < drawer.getLeft() || x >= drawer.getRight() || y < drawer.getTop() || y >= drawer.getBottom()) {
                closeDrawer(drawer);
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return openDrawerOrNull() != null || super.onTouchEvent(event);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (!isDrawer(child) && openDrawerOrNull() != null) {
            canvas.drawColor(SCRIM_COLOR);
        }
        return more;
    }

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }
}
