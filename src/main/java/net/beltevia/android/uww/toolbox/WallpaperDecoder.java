/*
 * Turns a Wearable data asset into a wallpaper Bitmap off the main thread. doInBackground opens
 * the asset through the Data API, decodes it and stores the bitmap via
 * WearableAPICache.saveWallpaper. onPostExecute then posts a WallpaperChange on the Otto bus from
 * the main thread. decode() uses the serial executor, so queued decodes run one after another.
 */
package net.beltevia.android.uww.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.Wearable;

import java.io.IOException;
import java.io.InputStream;

import net.beltevia.android.uww.commons.api.model.WallpaperChange;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.commons.utils.Utils;

public class WallpaperDecoder extends AsyncTask<Void, Void, Bitmap> {

    private GoogleApiClient apiClient;
    private Asset asset;

    public WallpaperDecoder(@NonNull GoogleApiClient apiClient, @Nullable Asset asset) {
        this.apiClient = apiClient;
        this.asset = asset;
    }

    @Override protected Bitmap doInBackground(Void... params) {
        Bitmap bitmap = null;
        // A null asset yields a null bitmap, so nothing is posted.
        if (this.asset == null) {
            return null;
        }
        // await() blocks until the Data API answers, which is only acceptable because this runs on
        // the background thread. The returned stream can still be null, hence the check below.
        InputStream inputStream = Wearable.DataApi.getFdForAsset(
                this.apiClient, this.asset).await().getInputStream();

        if (inputStream != null) {
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
                if (bitmap != null) {
                    WearableAPICache.saveWallpaper(apiClient, bitmap);
                }
            } catch (OutOfMemoryError oe) {
                Utils.printStackTrace(oe);
                bitmap = null;
            } finally {
                // The stream is closed whether decoding succeeded, returned null or ran out of
                // memory.
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Utils.printStackTrace(e);
                }
            }
        }
        return bitmap;
    }

    @Override protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            OttoBusProvider.getInstance().post(new WallpaperChange(bitmap, true));
        }
    }

    public void decode() {
        this.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }
}
