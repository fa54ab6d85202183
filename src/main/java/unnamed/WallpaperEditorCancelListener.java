/*
 * When the editor's dialog is cancelled, this stops both pieces of pending work the activity
 * tracks. The save task is cancelled with interruption allowed, and the pending wearable data item
 * request is cancelled. Either may be absent, so each is null-checked.
 */
package unnamed;

import android.content.DialogInterface;

import net.beltevia.android.uww.ui.activity.WallpaperEditorActivity;

public class WallpaperEditorCancelListener implements DialogInterface.OnCancelListener {
    final WallpaperEditorActivity activity;

    public WallpaperEditorCancelListener(WallpaperEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (WallpaperEditorActivity.getSaveTask(activity) != null) {
            WallpaperEditorActivity.getSaveTask(activity).cancel(true);
        }

        if (WallpaperEditorActivity.getPendingDataItem(activity) != null) {
            WallpaperEditorActivity.getPendingDataItem(activity).cancel();
        }
    }
}
