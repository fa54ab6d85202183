package net.beltevia.android.uww.commons.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.beltevia.android.uww.commons.api.model.AppSettings;
import net.beltevia.android.uww.commons.api.model.Weather;
import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.commons.watchface.Minimal;

import unnamed.LocalNodeResultCallback;
import unnamed.HandheldCapabilityResultCallback;
import unnamed.WearableCapabilityResultCallback;
import unnamed.HandheldMessageResultCallback;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.DataMapItem;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;

public class WearableAPI {
    /** Messaging path for updating weather data. */
    public static final String MSG_WEATHER_UPDATE = "update_weather";

    /** Wearable capability. */
    public static final String CAPABILITY_WEARABLE = "uww_wearable";

    /** Handheld capability. */
    public static final String CAPABILITY_HANDHELD = "uww_handheld";

    /**
     * One shared Gson instance serialises and parses Weather, so the JSON written by putWeather
     * and read by parseWeatherFromString stay in one format.
     */
    private static final Gson gson = new Gson();

    /** Key used to indicate a wallpaper in the data layer DataItem */
    public static final String KEY_WALLPAPER = "wallpaper";

    /** Key used to indicate weather data in the data layer DataItem */
    public static final String KEY_WEATHER = "weather";

    /** Key used to indicate the weather data unit */
    public static final String KEY_SETTINGS_WEATHER_UNIT = "weather_unit";

    public static final String KEY_MINIMAL_TEXT_COLOR = "text_color";

    public static final String KEY_MINIMAL_BACKGROUND_COLOR = "background_color";

    public static final String KEY_MINIMAL_24H_FORMAT = "24h_format";

    public static final String KEY_MINIMAL_DATE_FORMAT = "date_format";

    public static final String KEY_MINIMAL_SHOW_SECOND = "show_second";

    public static final String KEY_MINIMAL_SHOW_BATTERY = "show_battery";

    /**
     * File.separator is "/" on Android, so each path is a leading slash plus a name, for example
     * "/weather".
     */
    public static final String PATH_WALLPAPER = File.separator + "wallpaper";
    public static final String PATH_WEATHER = File.separator + "weather";
    public static final String PATH_APP_SETTINGS = File.separator + "app_settings";
    public static final String PATH_OPTIONS_MINIMAL = File.separator + "options_minimal";

    public static final int PATH_MATCHED_WALLPAPER = 0;
    public static final int PATH_MATCHED_WEATHER = 1;
    public static final int PATH_MATCHED_SETTINGS = 2;
    public static final int PATH_MATCHED_OPTIONS_MINIMAL = 3;
    /**
     * Maps each data layer path to one of the PATH_MATCHED_* ints so that paths can drive a
     * switch.
     */
    public static final Map<String, Integer> PATH_MATCHER;

    static {
        PATH_MATCHER = new HashMap<>();
        PATH_MATCHER.put(PATH_WALLPAPER, PATH_MATCHED_WALLPAPER);
        PATH_MATCHER.put(PATH_WEATHER, PATH_MATCHED_WEATHER);
        PATH_MATCHER.put(PATH_APP_SETTINGS, PATH_MATCHED_SETTINGS);
        PATH_MATCHER.put(PATH_OPTIONS_MINIMAL, PATH_MATCHED_OPTIONS_MINIMAL);
    }

    /**
     * Fetches the data item at the given path from the given node.
     */
    public static void fetchData(GoogleApiClient client, String path, String nodeId, Callback callback) {
        fetchDataItem(client, path, nodeId, callback);
    }

    /**
     * Create a default DataMap for the given path
     * @param path data layer path
     * @return default DataMap, or null if the path is unknown
     */
    @Nullable
    static DataMap defaultDataMapForPath(String path) {
        // Returns null for an unknown path. The wallpaper and weather paths give an empty map,
        // because no defaults are set for them in the switch.
        DataMap dataMap = new DataMap();
        int matchedPath = -1;
        // The lookup happens before unboxing, since unboxing a missing entry would throw
        // NullPointerException.
        if(PATH_MATCHER.get(path) != null) {
            matchedPath = PATH_MATCHER.get(path);
        } else {
            return null;
        }
        switch (matchedPath) {
            case PATH_MATCHED_SETTINGS: {
                dataMap.putInt(KEY_SETTINGS_WEATHER_UNIT, 0);
                break;
            }
            case PATH_MATCHED_OPTIONS_MINIMAL: {
                // The defaults here leave out show_battery, so a reader gets that key's own
                // fallback (true in loadMinimalOptionsFromDataMap).
                Minimal.Options defaults = new Minimal.Options();
                dataMap.putInt(KEY_MINIMAL_TEXT_COLOR, defaults.textColor);
                dataMap.putInt(KEY_MINIMAL_BACKGROUND_COLOR, defaults.backgroundColor);
                dataMap.putBoolean(KEY_MINIMAL_24H_FORMAT, defaults.twentyFourHours);
                dataMap.putString(KEY_MINIMAL_DATE_FORMAT, defaults.dateFormat);
                dataMap.putBoolean(KEY_MINIMAL_SHOW_SECOND, defaults.showSecond);
                break;
            }
        }
        return dataMap;
    }

    /**
     * Puts the wallpaper in the data layer so that wearables can download it to set as their
     * wallpaper.
     *
     * @param googleApiClient the {@link GoogleApiClient} to access the data layer
     * @param stream          the wallpaper image to send
     * @param callback        the callback for this operation
     */
    public static PendingResult<DataApi.DataItemResult> putWallpaper(@NonNull final GoogleApiClient googleApiClient,
                                                                     @NonNull final ByteArrayOutputStream stream,
                                                                     @Nullable final Callback callback) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(PATH_WALLPAPER);
        DataMap map = putDataMapRequest.getDataMap();
        // The whole image is held in memory as one byte array and sent as an Asset, not inlined in
        // the DataMap.
        Asset asset = Asset.createFromBytes(stream.toByteArray());
        map.putAsset(KEY_WALLPAPER, asset);
        PutDataRequest putDataRequest = putDataMapRequest.asPutDataRequest();

        // Unlike the other put methods, this one returns the pending result so the caller can wait
        // on it or add its own handling.
        PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(googleApiClient, putDataRequest);

        if(callback != null) {
            pendingResult.setResultCallback(new DataItemResultCallback(callback, PATH_WALLPAPER));
        }

        return pendingResult;
    }

    /**
     * Puts the weather onto the data layer so that wearables can download it to display the
     * latest weather information
     *
     * @param googleApiClient the {@link GoogleApiClient} to access the data layer
     * @param weather         the weather instance to send
     * @param callback        the callback for this operation
     */
    public static void putWeather(@NonNull final GoogleApiClient googleApiClient,
                                  @NonNull final Weather weather,
                                  @Nullable final Callback callback) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(PATH_WEATHER);
        DataMap map = putDataMapRequest.getDataMap();
        map.putString(KEY_WEATHER, gson.toJson(weather));
        PutDataRequest putDataRequest = putDataMapRequest.asPutDataRequest();
        PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(googleApiClient, putDataRequest);

        if(callback != null) {
            pendingResult.setResultCallback(new DataItemResultCallback(callback, PATH_WEATHER));
        }
    }

    /**
     * Puts the app settings into the data layer.
     *
     * @param googleApiClient the {@link GoogleApiClient} to access the data layer
     * @param settings        instance of the app settings
     * @param callback        the callback for this operation
     */
    public static void putAppSettings(@NonNull final GoogleApiClient googleApiClient,
                                      @NonNull final AppSettings settings,
                                      @Nullable final Callback callback) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(PATH_APP_SETTINGS);

        // Values are built in a separate map and then merged into the request's map, so a key is
        // only present if it is put here.
        DataMap map = new DataMap();
        map.putInt(KEY_SETTINGS_WEATHER_UNIT, settings.weatherUnit);

        putDataMapRequest.getDataMap().putAll(map);

        PutDataRequest putDataRequest = putDataMapRequest.asPutDataRequest();
        PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(googleApiClient, putDataRequest);

        if(callback != null) {
            pendingResult.setResultCallback(new DataItemResultCallback(callback, PATH_APP_SETTINGS));
        }
    }

    /**
     * Puts the minimal watchface options into the data layer.
     *
     * @param googleApiClient the {@link GoogleApiClient} to access the data layer
     * @param options         minimal watchface options instance
     * @param callback        the callback for this operation
     */
    public static void putMinimalOptions(@NonNull final GoogleApiClient googleApiClient,
                                         @NonNull final Minimal.Options options,
                                         @Nullable final Callback callback) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(PATH_OPTIONS_MINIMAL);

        DataMap map = new DataMap();
        map.putInt(KEY_MINIMAL_TEXT_COLOR, options.textColor);
        map.putInt(KEY_MINIMAL_BACKGROUND_COLOR, options.backgroundColor);
        map.putBoolean(KEY_MINIMAL_24H_FORMAT, options.twentyFourHours);
        map.putString(KEY_MINIMAL_DATE_FORMAT, options.dateFormat);
        map.putBoolean(KEY_MINIMAL_SHOW_SECOND, options.showSecond);
        map.putBoolean(KEY_MINIMAL_SHOW_BATTERY, options.showBattery);

        putDataMapRequest.getDataMap().putAll(map);

        PutDataRequest putDataRequest = putDataMapRequest.asPutDataRequest();
        PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(googleApiClient, putDataRequest);

        if(callback != null) {
            pendingResult.setResultCallback(new DataItemResultCallback(callback, PATH_OPTIONS_MINIMAL));
        }
    }

    /**
     * Reads the item at path from this device's own node, found through NodeApi.
     */
    public static void fetchLocalData(@NonNull final GoogleApiClient googleApiClient,
                                      @NonNull final String path,
                                      @NonNull final Callback callback) {
        Wearable.NodeApi.getLocalNode(googleApiClient).setResultCallback(
                new LocalNodeResultCallback(googleApiClient, callback, path));
    }

    /**
     * Looks up reachable nodes that advertise the handheld capability, and the callback then reads
     * the item at path from one of them.
     */
    public static void fetchHandheldData(@NonNull final GoogleApiClient googleApiClient,
                                         @NonNull final String path,
                                         @NonNull final Callback callback) {
        Wearable.CapabilityApi.getCapability(
                googleApiClient, CAPABILITY_HANDHELD,
                CapabilityApi.FILTER_REACHABLE).setResultCallback(
                new HandheldCapabilityResultCallback(googleApiClient, path, callback));
    }

    /**
     * Fetches the data item at the given path on the given node.
     */
    private static void fetchDataItem(@NonNull final GoogleApiClient googleApiClient,
                                      @NonNull final String path,
                                      @NonNull final String nodeId,
                                      @NonNull final Callback callback) {
        // The URI names a single node, so only that node's copy of the item is fetched. If the
        // item is missing, the callback supplies path defaults.
        Wearable.DataApi.getDataItem(googleApiClient, makeWearUri(nodeId, path))
                .setResultCallback(new DataItemResultCallback(callback, path));
    }

    /**
     * Sends a message to all the wearable devices connected to the handset
     * @param handheld           instance of {@link GoogleApiClient}
     * @param path               destination path of the message
     * @param message            message in byte array format
     */
    public static void sendDataMessageToAllConnectedWearables(@NonNull final GoogleApiClient handheld,
                                                              @NonNull final String path,
                                                              @NonNull final byte[] message) {
        // Targets go only to reachable nodes that advertise the wearable capability; the result
        // callback does the sending.
        Wearable.CapabilityApi.getCapability(handheld, CAPABILITY_WEARABLE,
                CapabilityApi.FILTER_REACHABLE).setResultCallback(
                new WearableCapabilityResultCallback(
                        handheld,
                        path,
                        message
                )
        );
    }

    /**
     * Sends a message to a single handheld device connected to the wearable
     * @param wearable           instance of {@link GoogleApiClient}
     * @param path               destination path of the message
     * @param message            message in string format
     */
    public static void sendStringMessageToHandheld(@NonNull final GoogleApiClient wearable,
                                                   @NonNull final String path,
                                                   @Nullable final String message) {
        Wearable.CapabilityApi.getCapability(wearable, CAPABILITY_HANDHELD,
                CapabilityApi.FILTER_REACHABLE).setResultCallback(
                new HandheldMessageResultCallback(
                        message,
                        wearable,
                        path
                )
        );
    }

    /**
     * A function that picks a reachable node from the set of nodes.
     * Priority is given to nearby nodes.
     * @param nodes A list of nodes from which a candidate will be picked.
     * @return Id of the picked node.
     */
    public static String pickBestNodeId(Set<Node> nodes) {
        // Returns null for an empty set. With no nearby node the last node iterated wins, so the
        // result depends on the set's iteration order.
        String bestNodeId = null;
        for(Node node : nodes) {
            // The first nearby node found ends the search at once.
            if(node.isNearby()) {
                return node.getId();
            }
            bestNodeId = node.getId();
        }
        return bestNodeId;
    }

    /**
     * Builds a wear {@link android.net.Uri} targeting a node given its id and a path.
     * @param nodeId Id of the node.
     * @param path Path on the node.
     */
    public static Uri makeWearUri(String nodeId, String path) {
        return new Uri.Builder().scheme(PutDataRequest.WEAR_URI_SCHEME).path(path).authority(nodeId).build();
    }

    /**
     * Returns null when the asset is null, the client is disconnected, or no stream comes back.
     */
    @Nullable
    public static Bitmap loadBitmapFromAsset(@NonNull final GoogleApiClient googleApiClient,
                                             final Asset asset) {
        // This must not run on the main thread, because await() below blocks until the asset
        // descriptor arrives.
        if (asset == null || !googleApiClient.isConnected()) {
            return null;
        }

        // Blocks on a stream with the data for the requested asset.
        DataApi.GetFdForAssetResult result = Wearable.DataApi
                .getFdForAsset(googleApiClient, asset).await();
        InputStream inputStream = result.getInputStream();
        if (inputStream == null) {
            return null;
        }

        // decodeStream returns null when the bytes are not a decodable image.
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                Utils.printStackTrace(e);
            }
        }
    }

    /**
     * Load minimal watchface options from the DataMap. A default value is used for each
     * data key that is not found.
     *
     * @param map the DataMap instance
     * @return instance of Options class
     */
    @NonNull
    public static Minimal.Options loadMinimalOptionsFromDataMap(@NonNull final DataMap map) {
        // Argument order differs from key order: showSecond comes before twentyFourHours. The text
        // colour falls back to -1, unlike the default map built for this path.
        return new Minimal.Options(
                map.getInt(KEY_MINIMAL_TEXT_COLOR, -1),
                map.getInt(KEY_MINIMAL_BACKGROUND_COLOR, Minimal.DEFAULT_COLOR_BACKGROUND),
                map.getBoolean(KEY_MINIMAL_SHOW_SECOND, true),
                map.getBoolean(KEY_MINIMAL_24H_FORMAT, false),
                map.getString(KEY_MINIMAL_DATE_FORMAT, Minimal.DateFormat.DEFAULT),
                map.getBoolean(KEY_MINIMAL_SHOW_BATTERY, true));
    }

    /**
     * Load app settings instance from DataMap
     *
     * @param map the DataMap instance
     * @return app settings instance
     */
    @NonNull
    public static AppSettings loadAppSettingsFromDataMap(@NonNull final DataMap map) {
        // A missing weather unit reads as 0, the same value defaultDataMapForPath writes.
        return new AppSettings(map.getInt(KEY_SETTINGS_WEATHER_UNIT, 0));
    }

    /**
     * Creates an instance of {@link Weather} given its string representation
     * @param json the string of json containing the weather data
     * @return an instance of {@link Weather} or null if the string is empty, the parsing
     * fails or the weather is no longer valid
     */
    @Nullable
    public static Weather parseWeatherFromString(@NonNull final String json) {
        Weather weather;

        // An empty string gives null without attempting to parse.
        if(TextUtils.isEmpty(json)) {
            weather = null;
        } else {
            try {
                weather = gson.fromJson(json, Weather.class);
                // Weather older than VALID_PERIOD, as judged by isValid, is dropped and treated
                // like no data.
                if(!weather.isValid(Weather.VALID_PERIOD)) {
                    weather = null;
                }
            } catch (JsonSyntaxException e) {
                Utils.printStackTrace(e);
                weather = null;
            }
        }

        return weather;
    }

    /**
     * The result callback for data layer getDataItem method.
     * Extracts the DataMap from the DataItem and execute the
     * given callback method
     */
    public static class DataItemResultCallback implements ResultCallback<DataApi.DataItemResult> {

        private Callback callback;
        private String path;

        public DataItemResultCallback(Callback callback, String path) {
            this.callback = callback;
            this.path = path;
        }

        @Override
        public void onResult(DataApi.DataItemResult dataItemResult) {
            final Status status = dataItemResult.getStatus();

            if (status.isSuccess()) {
                // A successful lookup with no item means nothing is stored yet, so the caller gets the
                // path's defaults, which may be null for unknown paths.
                if(dataItemResult.getDataItem() == null) {
                    callback.onSuccess(WearableAPI.defaultDataMapForPath(path));
                } else {
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItemResult.getDataItem());
                    final DataMap dataMap = dataMapItem.getDataMap();
                    callback.onSuccess(dataMap);
                }
            } else {
                // Failures go to onError, which by default posts a WearableAPI.Error on the event bus.
                callback.onError(status);
            }
        }
    }

    /**
     * An abstract class to handle callback for data layer methods
     */
    public static abstract class Callback {
        /**
         * Callback when operation succeeds
         * @param dataMap can be null if the data is not in data layer
         */
        public abstract void onSuccess(@Nullable final DataMap dataMap);

        /**
         * Callback when operation fails
         * @param status the error status
         */
        public void onError(final Status status) {
            // The default error handling posts the status on the shared event bus. Subclasses may
            // override this to handle errors themselves.
            OttoBusProvider.getInstance().post(new WearableAPI.Error(status));
        }
    }

    /**
     * An error class to be posted in otto event bus
     */
    public static class Error {
        public Status status;
        /**
         * This is the event type posted on the bus by WearableAPI.Callback.onError.
         */
        public Error(Status status) {
            this.status = status;
        }
    }
}
