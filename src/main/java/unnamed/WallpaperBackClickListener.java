/*
 * Routes a click on the wallpaper editor's back control to the activity's onBackPressed, so it
 * matches the system back key.
 */
package unnamed;

import android.view.View;

import net.beltevia.android.uww.ui.activity.WallpaperEditorActivity;

public class WallpaperBackClickListener implements View.OnClickListener {

    final WallpaperEditorActivity activity;

    public WallpaperBackClickListener(WallpaperEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
