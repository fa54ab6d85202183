/*
 * Checks the phone-side weather flow when no weather is stored. A weather request waits for a
 * location fix and asks the local weather server. The result is then posted on the Otto bus,
 * stored as a data item and messaged to the watch. A subscriber records Weather and
 * WeatherUnavailable events in a list that is safe to write from other threads. Each test
 * registers that subscriber and clears the manager singleton and the data layer first, and
 * teardown undoes both.
 */
package net.beltevia.android.uww.io.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.squareup.otto.Subscribe;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.api.model.Weather;
import net.beltevia.android.uww.commons.api.model.WeatherUnavailable;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class WeatherManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A CopyOnWriteArrayList is used because events may be added off the test thread while
     * waitForEvent reads the list.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private final Object subscriber = new Object() {
        @Subscribe
        public void onWeather(Weather weather) {
            events.add(weather);
        }

        @Subscribe
        public void onWeatherUnavailable(WeatherUnavailable unavailable) {
            events.add(unavailable);
        }
    };

    @Before
    public void setUp() {
        // The manager and the data layer live for the whole process; each test starts without them.
        ReflectionHelpers.setStaticField(WeatherManager.class, "instance", null);
        Wearable.resetForTests();
        OttoBusProvider.getInstance().register(subscriber);
    }

    @After
    public void tearDown() {
        // The bus instance outlives the test, so unregistering stops this subscriber from
        // collecting events in later tests.
        OttoBusProvider.getInstance().unregister(subscriber);
        // The singleton is cleared again, so a manager holding this test's state cannot carry over
        // to the next test.
        ReflectionHelpers.setStaticField(WeatherManager.class, "instance", null);
    }

    @Test
    public void withoutStoredWeatherAFixIsTakenAndTheServersWeatherIsPostedStoredAndSentToTheWatch() throws Exception {
        startWeatherServer();
        GoogleApiClient watch = new GoogleApiClient.Builder(new WallpaperService() {
            @Override
            public Engine onCreateEngine() {
                return null;
            }
        }).addApi(Wearable.API).build();
        // The watch client is connected and its listener added before the request, so the weather
        // message sent later is caught.
        watch.blockingConnect();
        List<MessageEvent> messages = new CopyOnWriteArrayList<>();
        Wearable.MessageApi.addListener(watch, messages::add);

        WeatherManager.retrieveWeather(context);
        // The looper is drained before the fix is simulated, so work queued by retrieveWeather has
        // already run.
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.1);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitForEvent();

        // London's observation (284.6 K, broken clouds), in °F as the app asks
        Weather weather = (Weather) events.get(0);
        // 52.61 follows from 284.6 K: (284.6 − 273.15) × 1.8 + 32 = 52.61, which shows that
        // imperial units were applied.
        assertEquals(52.61f, weather.temperature.temp, 0.001f);
        assertEquals(803, weather.conditions.getFirst().id);
        // The item is looked up at the phone node's URI for PATH_WEATHER, read through the watch
        // client. A missing item means the manager never stored the weather.
        DataItem item = Wearable.DataApi.getDataItem(watch, WearableAPI.makeWearUri("phone", WearableAPI.PATH_WEATHER)).await().getDataItem();
        assertNotNull("no /weather data item", item);
        Weather stored = WearableAPI.parseWeatherFromString(DataMapItem.fromDataItem(item).getDataMap().getString(WearableAPI.KEY_WEATHER));
        assertEquals(weather.temperature.temp, stored.temperature.temp, 0f);
        assertEquals(WearableAPI.PATH_WEATHER, messages.get(0).getPath());
        // The message payload is a serialized DataMap rather than a bare string, so it is decoded
        // with DataMap.fromByteArray before parsing.
        Weather sent = WearableAPI.parseWeatherFromString(DataMap.fromByteArray(messages.get(0).getData()).getString(WearableAPI.KEY_WEATHER));
        assertEquals(weather.temperature.temp, sent.temperature.temp, 0f);
    }

    /** Runs the main looper, where the data layer, location and Retrofit deliver, until an event is posted. */
    private void waitForEvent() throws InterruptedException {
        // Sets a ten-second deadline. Each round drains the looper and then sleeps 20 ms so
        // background work can post back. The loop ends on the first event or at the deadline, and
        // in the second case the assertion fails with nothing posted.
        long deadline = System.currentTimeMillis() + 10000;
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("nothing posted", events.isEmpty());
    }

    /** Starts the replacement OpenWeatherMap server unless it answers already. */
    public static void startWeatherServer() throws Exception {
        // Output is discarded with stderr merged into it, so only the exit code counts. waitFor
        // blocks until the script exits, and any non-zero status fails the calling test.
        Process start = new ProcessBuilder("bash", "stubs/weather-server/start.sh")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals("stubs/weather-server/start.sh failed, see /tmp/uww-weather-server.log", 0, start.waitFor());
    }
}
