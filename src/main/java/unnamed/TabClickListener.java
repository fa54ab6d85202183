/*
 * The tapped view's index among the tab strip's children is used directly as the page index, so
 * tab i must match pager page i.
 */
package unnamed;

import android.view.View;

import net.beltevia.android.uww.ui.widget.SlidingTabLayout;

/**
 * Turns the pager to the page of the tapped tab.
 */
public class TabClickListener implements View.OnClickListener {
    final SlidingTabLayout layout;

    public TabClickListener(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Children are compared by identity; a view not in the strip changes nothing, and the loop
        // stops at the first match.
        for (int i = 0; i < SlidingTabLayout.getTabStrip(layout).getChildCount(); i++) {
            if (v == SlidingTabLayout.getTabStrip(layout).getChildAt(i)) {
                SlidingTabLayout.getViewPager(layout).setCurrentItem(i);
                return;
            }
        }
    }
}
