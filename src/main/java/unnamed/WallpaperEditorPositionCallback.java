/*
 * When the editor view reports a changed wallpaper position, this sets the activity's canReset
 * flag and invalidates the options menu so that it is rebuilt and can reflect the flag.
 */
package unnamed;

import net.beltevia.android.uww.ui.activity.WallpaperEditorActivity;
import net.beltevia.android.uww.ui.widget.WallpaperEditorView.Callback;

public class WallpaperEditorPositionCallback implements Callback {
    final WallpaperEditorActivity activity;

    public WallpaperEditorPositionCallback(WallpaperEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWallpaperPositionChanged() {
        WallpaperEditorActivity.setCanReset(activity, true);

        activity.invalidateOptionsMenu();
    }
}
