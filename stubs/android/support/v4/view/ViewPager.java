// Stand-in for android.support.v4.view.ViewPager (support library, not served): the framework's own
// copy, com.android.internal.widget.ViewPager, does the work (paging, swipes, SCROLL_STATE_*).
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends com.android.internal.widget.ViewPager {

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PagerAdapter getAdapter() {
        return (PagerAdapter) super.getAdapter();
    }

    public interface OnPageChangeListener extends com.android.internal.widget.ViewPager.OnPageChangeListener {
    }

    public static class SimpleOnPageChangeListener
            extends com.android.internal.widget.ViewPager.SimpleOnPageChangeListener implements OnPageChangeListener {
    }
}
