package net.beltevia.android.uww.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.ui.fragment.MinimalOptionsFragment;
import net.beltevia.android.uww.ui.fragment.WallpaperSourceListFragment;

/**
 * The main pager: page 0 the wallpaper sources, page 1 the minimal watch face options.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private final Context context;

    /**
     * The pages in use, so getItem hands callers the fragments the pager shows, also those the
     * fragment manager restored after a recreation.
     */
    private final Fragment[] fragments = new Fragment[2];

    public MainViewPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Callers outside the pager call this too; a page is made only when none is held, so
        // repeated calls return the same fragment.
        if (fragments[position] == null) {
            fragments[position] = position == 0 ? new WallpaperSourceListFragment() : new MinimalOptionsFragment();
        }
        return fragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the manager restored instead of one from getItem;
        // storing it keeps the array on the pages shown.
        fragments[position] = (Fragment) super.instantiateItem(container, position);
        return fragments[position];
    }

    @Override
    public int getCount() {
        // Always 2; a position other than 0 or 1 makes the array access throw.
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the minimal options title.
        return context.getString(position == 0 ? R.string.menu_wallpaper_source : R.string.menu_minimal_options);
    }
}
