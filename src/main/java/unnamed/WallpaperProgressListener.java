/*
 * Shows the wallpaper's download progress as a percentage in the editor's progress bar and label.
 */
package unnamed;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.ui.activity.WallpaperEditorActivity;

public class WallpaperProgressListener implements ImageLoadingProgressListener {

    final WallpaperEditorActivity activity;

    public WallpaperProgressListener(WallpaperEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // The first update switches the bar from indeterminate to a 0 to 100 scale; later updates
        // skip this step.
        if (WallpaperEditorActivity.getLoadingProgress(activity).isIndeterminate()) {
            WallpaperEditorActivity.getLoadingProgress(activity).setIndeterminate(false);
            WallpaperEditorActivity.getLoadingProgress(activity).setMax(100);
        }
        // The percentage is clamped to 0..100. Example: 512 of 2048 bytes gives 51200 / 2048 = 25,
        // so the label's format receives 25.
        int percent = Math.max(Math.min(current * 100 / total, 100), 0);
        String textFormat = activity.getString(R.string.label_download_progress);
        String text = String.format(textFormat, percent);
        WallpaperEditorActivity.getLoadingText(activity).setText(text);
        WallpaperEditorActivity.getLoadingProgress(activity).setProgress(percent);
    }

}
