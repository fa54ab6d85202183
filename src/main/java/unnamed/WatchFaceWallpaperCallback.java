/*
 * First step of loading the watch face wallpaper: when the wearable reply contains a "wallpaper"
 * key, this starts a WallpaperBitmapLoadTask to decode it in the background. Null replies and
 * replies without that key are ignored.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.google.android.gms.wearable.DataMap;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.ui.activity.abs.WearableApiActivity;

public class WatchFaceWallpaperCallback extends WearableAPI.Callback {
    final WearableApiActivity activity;

    public WatchFaceWallpaperCallback(WearableApiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@Nullable DataMap data) {
        if (data != null && data.containsKey("wallpaper")) {
            new WallpaperBitmapLoadTask(this, data).execute();
        }
    }
}
