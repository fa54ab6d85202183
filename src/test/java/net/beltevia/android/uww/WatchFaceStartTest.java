/*
 * Runs the watch face service inside a Robolectric watch host and checks the frames it draws. The
 * tests cover the default look, options put by the phone over the data layer, and weather fetched
 * through the phone after a location fix. Each test starts with a reset data layer and no weather
 * manager, and a sticky battery broadcast is in place before the service is created. Tests that
 * depend on work from other threads poll the host's frame or drawn texts in a bounded loop.
 */
package net.beltevia.android.uww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.wearable.watchface.WatchHost;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.watchface.Minimal;
import net.beltevia.android.uww.io.api.WeatherManager;
import net.beltevia.android.uww.io.api.WeatherManagerTest;
import net.beltevia.android.uww.ui.activity.SettingsActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The watch face's start: UniversalWallpaperWatchFace is created and run by the stand-in watch,
 * and its frame is written to watch-face.png in the build folder (target/ by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceStartTest {

    /**
     * Created fresh in setUp for each test and destroyed in tearDown; every test reads frames and
     * the engine through it.
     */
    private WatchHost host;

    @Before
    public void setUp() {
        // The data layer and the weather manager singleton both outlive a single test. They are
        // cleared before the service is created, so one test's stored items or weather cannot leak
        // into the next.
        Wearable.resetForTests();
        ReflectionHelpers.setStaticField(WeatherManager.class, "instance", null);
        // The watch's battery, as the system announces it.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // The broadcast is sent as sticky before the service starts, so a receiver the face
        // registers later still gets level 76 of scale 100.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        UniversalWallpaperWatchFace service = Robolectric.setupService(UniversalWallpaperWatchFace.class);
        host = new WatchHost(service, WatchHost.SCREEN_SIZE, WatchHost.SCREEN_SIZE, true, 0, false, false);
        // Runs the main-thread work queued by the service's creation before any test draws.
        idle();
    }

    @After
    public void tearDown() {
        host.destroy();
    }

    /**
     * Runs only what is queued on the main looper right now. Callers that wait on other threads
     * call it in a loop with sleeps in between.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pixels in the time's rows (the third quarter of the face, from the top) that have the given colour. */
    private static int timePixels(Bitmap frame, int color) {
        int count = 0;
        // Rows run from height/2 up to, but not including, 3*height/4, and every column is
        // scanned. On a 400-pixel-high frame that is rows 200 to 299. Only exact colour matches
        // count, so blended edge pixels of the glyphs are left out.
        for (int y = frame.getHeight() / 2; y < frame.getHeight() * 3 / 4; y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                if (frame.getPixel(x, y) == color) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void startDrawsTheFaceAndWritesTheFrame() throws Exception {
        // The frame is saved before the assertion, so the image exists even when the check below
        // fails.
        Bitmap frame = host.frame();

        // The folder two levels above the robolectric.properties resource on the test classpath is
        // taken as the build folder.
        File buildDir = new File(getClass().getResource("/robolectric.properties").toURI()).getParentFile().getParentFile();
        try (FileOutputStream out = new FileOutputStream(new File(buildDir, "watch-face.png"))) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The time is drawn in the default text colour over the default background.
        assertTrue(timePixels(frame, Minimal.DEFAULT_COLOR_TEXT) > 200);
    }

    @Test
    public void optionsPutByThePhoneShowOnTheWatch() throws Exception {
        GoogleApiClient phone = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication())
                .addApi(Wearable.API).build();
        // The phone and watch sides differ only in the context their client is built from. Here
        // the application context plays the phone and puts the options through the shared data
        // layer.
        phone.blockingConnect();
        WearableAPI.putMinimalOptions(phone, new Minimal.Options(Color.GREEN, Color.TRANSPARENT,
                true, true, Minimal.DateFormat.DEFAULT, true), null);

        Bitmap frame = host.frame();
        // Polls up to 500 times, with 10 ms sleeps and a looper drain each round, until more than
        // 200 pixels in the time rows are exactly green.
        for (int i = 0; i < 500 && timePixels(frame, Color.GREEN) <= 200; i++) {
            Thread.sleep(10);
            idle();
            frame = host.frame();
        }

        assertTrue(timePixels(frame, Color.GREEN) > 200);
        // Zero default-coloured pixels shows that the green replaced the default text colour
        // instead of being drawn beside it.
        assertEquals(0, timePixels(frame, Minimal.DEFAULT_COLOR_TEXT));
    }

    /** The texts the face draws. */
    private List<String> texts() {
        // Draws the engine over the full square screen through SettingsActivityTest.texts, which
        // returns the strings that drawing produced.
        return SettingsActivityTest.texts(c -> host.getEngine().onDraw(c, new Rect(0, 0, WatchHost.SCREEN_SIZE, WatchHost.SCREEN_SIZE)));
    }

    @Test
    public void withNoWeatherKeptTheWatchAsksThePhoneWhoseFixBringsTheServersWeatherToTheFace() throws Exception {
        // With the server running but no weather stored yet, the face first shows the placeholder
        // --°.
        WeatherManagerTest.startWeatherServer();
        assertTrue(texts().contains("--°"));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.1);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // London's observation, 52.61 °F
        for (int i = 0; i < 500 && !texts().contains("53°"); i++) {
            // The fix is simulated again on every round, so it is seen whenever the location
            // listener ends up registered.
            shadowOf(locations).simulateLocation(fix);
            Thread.sleep(20);
            idle();
        }
        // The observation of 52.61 °F rounds to 53, which the face draws as 53°.
        assertTrue(texts().contains("53°"));
    }
}
