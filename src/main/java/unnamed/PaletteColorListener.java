/*
 * Turns a generated Palette into the main screen's colors: the status bar from dark swatches, the
 * toolbar and navigation tint from normal swatches, and the tab indicator from light swatches.
 * Each falls back to the theme colors read from the activity. The status bar and toolbar colors
 * are saved through PrefUtils before the activity is told to apply them.
 */
package unnamed;

import android.support.v7.graphics.Palette;

import net.beltevia.android.uww.ui.activity.MainActivity;
import net.beltevia.android.uww.utils.PrefUtils;

public class PaletteColorListener implements Palette.PaletteAsyncListener {

    final MainActivity activity;

    public PaletteColorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenerated(Palette palette) {
        // -1 marks a missing swatch: the vibrant swatch is tried first, then the muted one, then
        // the theme color.
        int statusBarColor = palette.getDarkVibrantColor(-1);
        if (statusBarColor == -1) {
            statusBarColor = palette.getDarkMutedColor(MainActivity.getColorSecondary(activity));
        }
        if (statusBarColor == -1) {
            statusBarColor = MainActivity.getColorSecondary(activity);
        }
        PrefUtils.setCurrentStatusBarColor(activity, statusBarColor);
        activity.tintStatusBar();
        int toolbarColor = palette.getVibrantColor(-1);
        if (toolbarColor == -1) {
            toolbarColor = palette.getMutedColor(MainActivity.getColorPrimary(activity));
        }
        if (toolbarColor == -1) {
            toolbarColor = MainActivity.getColorPrimary(activity);
        }
        // The search toolbar and tab layout may be absent, so each is null-checked; the saved
        // colors and the navigation tint apply either way.
        if (MainActivity.getSearchToolbar(activity) != null) {
            MainActivity.getSearchToolbar(activity).setBackgroundColorWhenExpanded(toolbarColor);
        }
        PrefUtils.setCurrentToolBarColor(activity, toolbarColor);
        activity.tintNavigationItems(toolbarColor);
        if (MainActivity.getTabLayout(activity) != null) {
            int tabIndicatorColor = palette.getLightVibrantColor(-1);
            if (tabIndicatorColor == -1) {
                tabIndicatorColor = palette.getLightMutedColor(MainActivity.getColorIndicator(activity));
            }
            MainActivity.getTabLayout(activity).setSelectedIndicatorColor(tabIndicatorColor);
        }
    }

}
