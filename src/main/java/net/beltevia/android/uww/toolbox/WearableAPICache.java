/*
 * Static helpers that read and write the watch's copies of minimal-face options, weather, app
 * settings and the wallpaper through the Wearable Data Layer. Each method that takes a client acts
 * only when apiClient.isConnected(); otherwise it silently does nothing, so callers must connect
 * first. The get methods return nothing themselves. They start WearableAPI.fetchLocalData for a
 * path and hand the result to a callback object. The save methods write data items, several with a
 * null callback, so their outcome is never reported back. One Gson instance is shared for callers.
 */
package net.beltevia.android.uww.toolbox;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.api.model.AppSettings;
import net.beltevia.android.uww.commons.watchface.Minimal;

import unnamed.AppSettingsCallback;
import unnamed.OptionsMinimalCallback;
import unnamed.WallpaperCallback;
import unnamed.WeatherCallback;

public class WearableAPICache {

    /**
     * Gson instances are thread-safe, so this single static one can serve every caller.
     */
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    //region Message Sender
    public static void requestWeatherUpdate(GoogleApiClient apiClient) {
        // Only forwards to the private sender; nothing is fetched here, and the answer has to come
        // back separately.
        sendWeatherUpdateMessage(apiClient);
    }

    //endregion

    //region Options Minimal
    public static void getOptionsMinimal(@NonNull GoogleApiClient apiClient) {
        if (apiClient.isConnected()) {
            WearableAPI.fetchLocalData(apiClient, WearableAPI.PATH_OPTIONS_MINIMAL, new OptionsMinimalCallback());
        }
    }

    public static void saveOptionsMinimal(@NonNull GoogleApiClient apiClient, @NonNull Minimal.Options options) {
        if (apiClient.isConnected()) {
            WearableAPI.putMinimalOptions(apiClient, options, null);
        }
    }
    //endregion

    //region Weather
    public static void getWeather(@NonNull GoogleApiClient apiClient) {
        if (apiClient.isConnected()) {
            WearableAPI.fetchLocalData(apiClient, WearableAPI.PATH_WEATHER, new WeatherCallback(apiClient));
        }
    }

    private static void sendWeatherUpdateMessage(@NonNull GoogleApiClient apiClient) {
        if (apiClient.isConnected()) {
            // A message rather than a data item: it goes to the handheld under PATH_WEATHER and is
            // not stored locally.
            WearableAPI.sendStringMessageToHandheld(apiClient, WearableAPI.PATH_WEATHER, WearableAPI.MSG_WEATHER_UPDATE);
        }
    }

    public static void saveWeather(@NonNull GoogleApiClient apiClient, @NonNull String weather) {
        if (apiClient.isConnected()) {
            // Writes the raw weather string under KEY_WEATHER at PATH_WEATHER; the putDataItem
            // result is not awaited or checked.
            PutDataMapRequest dataMapRequest = PutDataMapRequest.create(WearableAPI.PATH_WEATHER);
            DataMap dataMap = dataMapRequest.getDataMap();
            dataMap.putString(WearableAPI.KEY_WEATHER, weather);
            Wearable.DataApi.putDataItem(apiClient, dataMapRequest.asPutDataRequest());
        }
    }
    //endregion

    //region App Settings
    public static void getAppSettings(@NonNull GoogleApiClient apiClient) {
        if (apiClient.isConnected()) {
            WearableAPI.fetchLocalData(apiClient, WearableAPI.PATH_APP_SETTINGS, new AppSettingsCallback());
        }
    }

    public static void saveAppSettings(@NonNull GoogleApiClient apiClient, @NonNull AppSettings settings) {
        if (apiClient.isConnected()) {
            WearableAPI.putAppSettings(apiClient, settings, null);
        }
    }
    //endregion

    //region Wallpaper
    public static void saveWallpaper(@NonNull GoogleApiClient apiClient, @NonNull Bitmap wallpaper) {
        if (apiClient.isConnected()) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 is ignored and the stored wallpaper
            // matches the decoded bitmap pixel for pixel.
            wallpaper.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            WearableAPI.putWallpaper(apiClient, byteArrayOutputStream, null);
        }
    }

    public static void getWallpaper(@NonNull GoogleApiClient apiClient) {
        if (apiClient.isConnected()) {
            // Unlike the options and settings callbacks, WallpaperCallback and WeatherCallback are
            // given the client.
            WearableAPI.fetchLocalData(apiClient, WearableAPI.PATH_WALLPAPER, new WallpaperCallback(apiClient));
        }
    }
    //endregion
}
