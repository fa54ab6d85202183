package unnamed;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.toolbox.WallpaperDecoder;

/**
 * Watch side: decodes the stored wallpaper asset off the main thread, if the data map carries one;
 * the decoder posts it as a WallpaperChange.
 */
public class WallpaperCallback extends WearableAPI.Callback {
    final GoogleApiClient apiClient;

    public WallpaperCallback(GoogleApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void onSuccess(@Nullable DataMap data) {
        // Without a map or a wallpaper key nothing is decoded and the current wallpaper stays.
        if (data != null && data.containsKey(WearableAPI.KEY_WALLPAPER)) {
            // The asset is read through the watch's client.
            new WallpaperDecoder(apiClient, data.getAsset(WearableAPI.KEY_WALLPAPER)).decode();
        }
    }
}
