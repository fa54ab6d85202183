/*
 * Second step of loading the watch face wallpaper. WatchFaceWallpaperCallback starts this task
 * with a DataMap holding a "wallpaper" asset. doInBackground turns that asset into a Bitmap
 * through the parent activity's Google API client, and onPostExecute posts it on the Otto bus
 * wrapped as a Wallpaper.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.android.gms.wearable.DataMap;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.ui.widget.abs.WatchFaceView.Wallpaper;

class WallpaperBitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
    final WatchFaceWallpaperCallback parent;
    final DataMap map;

    WallpaperBitmapLoadTask(WatchFaceWallpaperCallback parent, DataMap data) {
        this.parent = parent;
        this.map = data;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        postWallpaper(bitmap);
    }

    protected Bitmap loadBitmap(Void... params) {
        return WearableAPI.loadBitmapFromAsset(parent.activity.mGoogleApiClient,
                map.getAsset("wallpaper"));
    }

    protected void postWallpaper(Bitmap bitmap) {
        // Nothing is posted when loading returned null.
        if (bitmap != null) {
            OttoBusProvider.getInstance().post(new Wallpaper(bitmap));
        }
    }
}
