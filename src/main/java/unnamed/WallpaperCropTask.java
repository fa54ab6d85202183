/*
 * Crops the editor view's wallpaper on a background thread and hands the result on. A successful
 * crop is posted on the Otto bus as a Wallpaper. It is then either encoded and uploaded at once
 * or, if the Google API client is not connected, stored as the pending bitmap while a connection
 * is started. A failed crop dismisses the activity's progress dialog and shows a failure toast.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.ui.activity.WallpaperEditorActivity;
import net.beltevia.android.uww.ui.widget.abs.WatchFaceView.Wallpaper;

public class WallpaperCropTask extends AsyncTask<Void, Void, Bitmap> {
    final WallpaperEditorActivity activity;

    public WallpaperCropTask(WallpaperEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return cropBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        handleResult(bitmap);
    }

    protected Bitmap cropBitmap(Void... params) {
        Bitmap bitmap = null;

        // An out-of-memory error or an illegal argument during cropping is logged and leaves the
        // result null, which handleResult treats as a failure.
        try {
            bitmap = WallpaperEditorActivity.getEditorView(activity).crop();
        } catch (OutOfMemoryError e) {
            Utils.printStackTrace(e);
        } catch (IllegalArgumentException e) {
            Utils.printStackTrace(e);
        }

        return bitmap;
    }

    protected void handleResult(Bitmap bitmap) {
        if (bitmap != null) {
            OttoBusProvider.getInstance().post(new Wallpaper(bitmap));

            if (WallpaperEditorActivity.getGoogleApiClient(activity).isConnected()) {
                activity.encodeAndUploadBitmap(bitmap);
            } else {
                // Keep the bitmap until the client is connected
                WallpaperEditorActivity.setPendingBitmap(activity, bitmap);
                WallpaperEditorActivity.getGoogleApiClient(activity).connect();
            }
        } else {
            WallpaperEditorActivity.getProgressDialog(activity).dismiss();
            Toast.makeText(activity, R.string.toast_load_bitmap_failure,
                    Toast.LENGTH_LONG).show();
        }
    }
}
