/*
 * Connects the image loader's callbacks for the wallpaper to the editor. While the image loads,
 * cropping is disabled behind a loader. A loaded bitmap becomes the editor's original image, and
 * cropping is enabled along with a tutorial tip. A failure hides the loader and hands over to the
 * activity's default handling.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import net.beltevia.android.uww.ui.activity.WallpaperEditorActivity;

public class WallpaperLoadListener extends SimpleImageLoadingListener {

    final WallpaperEditorActivity activity;

    public WallpaperLoadListener(WallpaperEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.disableCroppingAndShowLoader();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Saving is allowed only after a bitmap has arrived; the failure path never sets this
        // flag.
        WallpaperEditorActivity.setCanSave(activity, true);
        WallpaperEditorActivity.getEditorView(activity).setOriginalBitmap(loadedImage);
        activity.enableCropping();
        activity.showTutorialTip();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.disableCroppingAndHideLoader();
        activity.handleActivityDefaultBehavior();
    }

}
