package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import net.beltevia.android.uww.ui.widget.SlidingTabLayout;

/**
 * Keeps the tabs in step with the pager: moves the indicator and the scroll position while the
 * pager moves, recolours the tabs when a page is selected, and forwards every event to the
 * listener set on the layout.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final SlidingTabLayout layout;

    /**
     * Starts as 0, which is SCROLL_STATE_IDLE.
     */
    private int scrollState;

    public TabPageChangeListener(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TabIndicatorView tabStrip = SlidingTabLayout.getTabStrip(layout);
        // Positions outside the strip move nothing but are still forwarded.
        if (position >= 0 && position < tabStrip.getChildCount()) {
            tabStrip.onViewPagerPageChanged(position, positionOffset);

            // Scrolls the strip along with the drag: a 120 px tab at offset 0.5 adds 60 px.
            int extraOffset = (int) (positionOffset * tabStrip.getChildAt(position).getWidth());
            SlidingTabLayout.scrollToTabOf(layout, position, extraOffset);
        }

        // The layout's own listener gets every event after the tabs are updated.
        if (SlidingTabLayout.getPageChangeListener(layout) != null) {
            SlidingTabLayout.getPageChangeListener(layout).onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        TabIndicatorView tabStrip = SlidingTabLayout.getTabStrip(layout);
        // A selection made without a drag (a tap on a tab) moves the indicator here, since no
        // scroll events led up to it.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            tabStrip.onViewPagerPageChanged(position, 0f);
            SlidingTabLayout.scrollToTabOf(layout, position, 0);
        }

        // The previous tab goes back to the normal colour before the new one is marked.
        if (SlidingTabLayout.getSelectedTab(layout) != null) {
            SlidingTabLayout.getSelectedTab(layout).setTextColor(SlidingTabLayout.getTabColor(layout));
        }
        if (position >= 0 && position < tabStrip.getChildCount()) {
            // setSelectedTab returns the tab it now holds, which takes the selected colour.
            TextView selectedTab = SlidingTabLayout.setSelectedTab(layout, (TextView) tabStrip.getChildAt(position));
            selectedTab.setTextColor(SlidingTabLayout.getSelectedTabColor(layout));
        }

        if (SlidingTabLayout.getPageChangeListener(layout) != null) {
            SlidingTabLayout.getPageChangeListener(layout).onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Recorded before forwarding so onPageSelected can tell a tap from a drag.
        scrollState = state;

        if (SlidingTabLayout.getPageChangeListener(layout) != null) {
            SlidingTabLayout.getPageChangeListener(layout).onPageScrollStateChanged(state);
        }
    }
}
