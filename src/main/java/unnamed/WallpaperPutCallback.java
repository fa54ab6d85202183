/*
 * Completes the editor once the wallpaper upload succeeds, unless the activity is already
 * finishing. It first records the background path and source in the image history, when a path
 * exists and the activity allows insertion. It then dismisses any progress dialog, sets RESULT_OK
 * and closes with the shrink animation.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.wearable.DataMap;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.io.database.model.ImageHistory;
import net.beltevia.android.uww.ui.activity.WallpaperEditorActivity;

class WallpaperPutCallback extends WearableAPI.Callback {
    final WallpaperEncodeTask task;

    WallpaperPutCallback(WallpaperEncodeTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(@Nullable DataMap data) {
        if (!task.activity.isFinishing()) {
            // TextUtils.isEmpty covers both null and empty, so neither kind of path is ever
            // inserted.
            if (!TextUtils.isEmpty(WallpaperEditorActivity.getBackgroundPath(task.activity))
                    && WallpaperEditorActivity.isShouldInsert(task.activity)) {
                ImageHistory.insert(task.activity.getContentResolver(),
                        WallpaperEditorActivity.getBackgroundPath(task.activity),
                        WallpaperEditorActivity.getSource(task.activity));
            }

            if (WallpaperEditorActivity.getProgressDialog(task.activity) != null) {
                WallpaperEditorActivity.getProgressDialog(task.activity).dismiss();
            }

            task.activity.setResult(Activity.RESULT_OK);
            task.activity.finishActivityShrinkToBottom();
        }
    }
}
