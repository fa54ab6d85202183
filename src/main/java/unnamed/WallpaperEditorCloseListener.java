/*
 * Snack bar button handler for the wallpaper editor: onDismiss closes the activity through
 * finishActivityShrinkToBottom and sets no result here.
 */
package unnamed;

import net.beltevia.android.uww.ui.activity.WallpaperEditorActivity;
import net.beltevia.android.uww.ui.widget.SnackBar.OnButtonClickListener;

public class WallpaperEditorCloseListener implements OnButtonClickListener {
    final WallpaperEditorActivity activity;

    public WallpaperEditorCloseListener(WallpaperEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.finishActivityShrinkToBottom();
    }
}
