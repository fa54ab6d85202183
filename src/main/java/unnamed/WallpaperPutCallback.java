package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.wearable.DataMap;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.io.database.model.ImageHistory;
import net.beltevia.android.uww.ui.activity.WallpaperEditorActivity;

/**
 * Handles a completed wallpaper upload by recording history, dismissing progress and closing the
 * editor with success.
 */
class WallpaperPutCallback extends WearableAPI.Callback {
    final WallpaperEncodeTask activity;

    WallpaperPutCallback(WallpaperEncodeTask activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@Nullable DataMap data) {
        // Skips all work when the activity is already finishing, so it does not close twice or
        // touch a torn-down screen.
        if (!activity.activity.isFinishing()) {
            // History rows are written only for a non-empty background path when the editor asks
            // for insertion.
            if (!TextUtils.isEmpty(WallpaperEditorActivity.getBackgroundPath(activity.activity))
                    && WallpaperEditorActivity.isShouldInsert(activity.activity)) {
                ImageHistory.insert(activity.activity.getContentResolver(),
                        WallpaperEditorActivity.getBackgroundPath(activity.activity),
                        WallpaperEditorActivity.getSource(activity.activity));
            }

            // Null check needed here, since the dialog may not exist on this path.
            if (WallpaperEditorActivity.getProgressDialog(activity.activity) != null) {
                WallpaperEditorActivity.getProgressDialog(activity.activity).dismiss();
            }

            activity.activity.setResult(Activity.RESULT_OK);
            activity.activity.finishActivityShrinkToBottom();
        }
    }
}
