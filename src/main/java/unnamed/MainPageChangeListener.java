/*
 * On every page change of the main view pager, it asks the activity to re-select the menu item for
 * the current page. It then reports a screen view named after the fragment class for page 0 or
 * page 1; other positions send no analytics.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import net.beltevia.android.uww.ui.activity.MainActivity;
import net.beltevia.android.uww.ui.fragment.MinimalOptionsFragment;
import net.beltevia.android.uww.ui.fragment.WallpaperSourceListFragment;
import net.beltevia.android.uww.utils.AnalyticsManager;

public class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        activity.selectCurrentPageMenuItem();
        if (position == 0) {
            AnalyticsManager.sendScreenView(WallpaperSourceListFragment.class.getSimpleName());
        } else if (position == 1) {
            AnalyticsManager.sendScreenView(MinimalOptionsFragment.class.getSimpleName());
        }
    }

}
