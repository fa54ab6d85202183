/*
 * Encodes the wallpaper to PNG bytes off the UI thread, then sends them to the wearable. The first
 * bitmap passed to execute is compressed, and the resulting stream goes to
 * WearableAPI.putWallpaper with a WallpaperPutCallback. The returned pending request is stored on
 * the activity so that its cancel listener can cancel it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.ui.activity.WallpaperEditorActivity;

public class WallpaperEncodeTask extends AsyncTask<Bitmap, Void, ByteArrayOutputStream> {
    final WallpaperEditorActivity activity;

    public WallpaperEncodeTask(WallpaperEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ByteArrayOutputStream doInBackground(Bitmap... params) {
        return compressBitmap(params);
    }

    @Override
    protected void onPostExecute(ByteArrayOutputStream stream) {
        uploadWallpaper(stream);
    }

    protected ByteArrayOutputStream compressBitmap(Bitmap... params) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // Only params[0] is used, so execute needs at least one bitmap. PNG is lossless, so the
        // encoder ignores the quality value of 100.
        params[0].compress(Bitmap.CompressFormat.PNG, 100, stream);

        return stream;
    }

    protected void uploadWallpaper(ByteArrayOutputStream stream) {
        WallpaperEditorActivity.setPendingDataItem(activity, WearableAPI.putWallpaper(
                WallpaperEditorActivity.getGoogleApiClient(activity),
                stream, new WallpaperPutCallback(this)));
    }
}
