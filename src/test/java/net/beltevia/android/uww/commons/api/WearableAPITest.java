/*
 * Checks the wearable data helpers end to end on the in-process data layer. The phone client puts
 * options, app settings, weather and a wallpaper, reads each path back from its own node, and
 * exchanges one message in each direction with a watch client. Callbacks only record into a map
 * and lists, and every assertion runs after the main looper has been drained.
 */
package net.beltevia.android.uww.commons.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import net.beltevia.android.uww.commons.api.model.AppSettings;
import net.beltevia.android.uww.commons.api.model.Weather;
import net.beltevia.android.uww.commons.watchface.Minimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WearableAPITest {

    /**
     * The phone and the watch below differ only in the context passed here.
     */
    private static GoogleApiClient connect(android.content.Context context) {
        GoogleApiClient client = new GoogleApiClient.Builder(context).addApi(Wearable.API).build();
        client.blockingConnect();
        return client;
    }

    @Test
    public void phonePutsAreReadBackLocallyAndMessagesCrossTheLink() {
        Wearable.resetForTests();
        GoogleApiClient phone = connect(RuntimeEnvironment.getApplication());
        // An anonymous WallpaperService serves only as the watch's context; no engine is drawn, so
        // onCreateEngine returns null.
        GoogleApiClient watch = connect(new WallpaperService() {
            @Override
            public Engine onCreateEngine() {
                return null;
            }
        });

        Weather weather = new Weather();
        weather.temperature = new Weather.Temperature();
        weather.temperature.temp = 71.5F;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 2 PNG is enough for the wallpaper round trip; only its width is checked later.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

        // Each argument gets a distinct value, so every field asserted below can only match if it
        // was stored under its own key.
        WearableAPI.putMinimalOptions(phone, new Minimal.Options(0xFF00FF00, 0x11223344, false, true, "d MMM EEE", false), null);
        WearableAPI.putAppSettings(phone, new AppSettings(1), null);
        WearableAPI.putWeather(phone, weather, null);
        WearableAPI.putWallpaper(phone, png, null);

        final Map<String, DataMap> read = new HashMap<>();
        // Each path known to PATH_MATCHER is read back from the phone's own node. The callbacks
        // fill read, which is inspected only after the looper is drained.
        for (final String path : WearableAPI.PATH_MATCHER.keySet()) {
            WearableAPI.fetchLocalData(phone, path, new WearableAPI.Callback() {
                @Override
                public void onSuccess(DataMap dataMap) {
                    read.put(path, dataMap);
                }
            });
        }
        final List<MessageEvent> onWatch = new ArrayList<>();
        final List<MessageEvent> onPhone = new ArrayList<>();
        // Both listeners are added before anything is sent, so neither message can arrive
        // unobserved.
        Wearable.MessageApi.addListener(watch, onWatch::add);
        Wearable.MessageApi.addListener(phone, onPhone::add);
        WearableAPI.sendDataMessageToAllConnectedWearables(phone, WearableAPI.PATH_APP_SETTINGS, new byte[]{7});
        WearableAPI.sendStringMessageToHandheld(watch, WearableAPI.PATH_WEATHER, WearableAPI.MSG_WEATHER_UPDATE);
        // The assertions rely on this single drain having run the fetch callbacks and delivered
        // both messages.
        shadowOf(Looper.getMainLooper()).idle();

        Minimal.Options options = WearableAPI.loadMinimalOptionsFromDataMap(read.get(WearableAPI.PATH_OPTIONS_MINIMAL));
        assertEquals(0xFF00FF00, options.textColor);
        assertEquals(0x11223344, options.backgroundColor);
        assertFalse(options.showSecond);
        assertEquals(true, options.twentyFourHours);
        assertEquals("d MMM EEE", options.dateFormat);
        assertFalse(options.showBattery);
        assertEquals(1, WearableAPI.loadAppSettingsFromDataMap(read.get(WearableAPI.PATH_APP_SETTINGS)).weatherUnit);
        // Weather travels as a string under KEY_WEATHER and is parsed back; 71.5 must come back
        // exactly, hence the zero delta.
        Weather back = WearableAPI.parseWeatherFromString(read.get(WearableAPI.PATH_WEATHER).getString(WearableAPI.KEY_WEATHER, null));
        assertEquals(71.5F, back.temperature.temp, 0F);
        // The wallpaper is stored as an asset, so its bytes are loaded through the phone client
        // instead of being read from the map.
        Bitmap wallpaper = WearableAPI.loadBitmapFromAsset(phone, read.get(WearableAPI.PATH_WALLPAPER).getAsset(WearableAPI.KEY_WALLPAPER));
        assertEquals(3, wallpaper.getWidth());

        // (the phone's answer to the weather request follows)
        assertEquals(WearableAPI.PATH_APP_SETTINGS, onWatch.get(0).getPath());
        assertEquals(7, onWatch.get(0).getData()[0]);
        assertEquals("phone", onWatch.get(0).getSourceNodeId());
        // Exactly one message reaches the phone, the watch's weather request. The app-settings
        // bytes are sent to connected wearables only.
        assertEquals(1, onPhone.size());
        assertEquals(WearableAPI.MSG_WEATHER_UPDATE, new String(onPhone.get(0).getData()));
    }
}
