/*
 * Robolectric tests of the settings screen, each driving SettingsActivity through its views
 * against an in-process Wearable data layer. setUp resets that data layer and the WeatherManager
 * singleton, then connects a phone-side GoogleApiClient that tests use to put and read data items.
 * Tests build the activity with start, change spinners with select, and drain the main looper with
 * idle so that posted work and listener callbacks have run before anything is asserted. The
 * weather and resync tests also host the watch-face service, so that what the settings screen
 * writes can be checked on the watch side.
 */
package net.beltevia.android.uww.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Looper;
import android.support.wearable.watchface.WatchHost;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.UniversalWallpaperWatchFace;
import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.api.model.AppSettings;
import net.beltevia.android.uww.commons.watchface.Minimal;
import net.beltevia.android.uww.io.api.WeatherManager;
import net.beltevia.android.uww.service.ResyncService;
import net.beltevia.android.uww.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Phone-side data layer client, connected in setUp before any activity is built; tests put
     * weather, wallpaper and settings through it and read stored items back.
     */
    private GoogleApiClient phone;
    /**
     * Set by start, or by the weather test, which drives the lifecycle itself.
     */
    private SettingsActivity settings;

    @Before
    public void setUp() {
        // The fake data layer is process-wide, so items and listeners left by an earlier test
        // would otherwise still be visible.
        Wearable.resetForTests();
        // WeatherManager keeps a static instance; clearing it by reflection gives each test a
        // fresh manager.
        ReflectionHelpers.setStaticField(WeatherManager.class, "instance", null);
        // Marks the welcome tutorial as finished, the same state that makes the tutorial video
        // hide its skip button in TutorialVideoActivityTest.
        PrefUtils.setTutorialWelcome(app, true);
        phone = new GoogleApiClient.Builder(app).addApi(Wearable.API).build();
        phone.blockingConnect();
    }

    /**
     * Advances the paused main looper five times by 100 ms, 500 ms in all, running whatever falls
     * due at each step; work posted with a longer delay stays queued.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void start() {
        // setup() runs create, start, postCreate, resume and visible in order, so views and
        // listeners are live when idle runs.
        settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
        idle();
    }

    private void select(int spinnerId, int position) {
        ((Spinner) settings.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    @Test
    public void theShapeSpinnerShowsAndWritesTheShapeSetting() {
        // Stores position 2 before the activity exists, so the first assertion shows that the
        // spinner is initialised from the preference and not from a default.
        PrefUtils.setSettingsWatchFaceShape(app, 2);
        start();
        assertEquals(2, ((Spinner) settings.findViewById(R.id.settings_watch_face_shape)).getSelectedItemPosition());
        select(R.id.settings_watch_face_shape, 1);
        assertEquals(1, PrefUtils.getSettingsWatchFaceShape(app));
    }

    /** The texts drawn by draw. */
    public static List<String> texts(Consumer<Canvas> draw) {
        final List<String> texts = new ArrayList<>();
        // Only the drawText(String, float, float, Paint) overload is captured; text drawn through
        // char arrays, ranges or paths is not recorded. The 400x400 bitmap only gives the canvas a
        // backing to draw on.
        draw.accept(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /**
     * Checks that a unit change flows from the spinner into the data layer and then into both the
     * phone preview and the watch face.
     */
    @Test
    public void theWeatherUnitIsEnabledOnceConnectedAndPutToTheWatchSoTheFaceAndThePreviewShowIt() {
        WatchHost watch = new WatchHost(Robolectric.setupService(UniversalWallpaperWatchFace.class),
                WatchHost.SCREEN_SIZE, WatchHost.SCREEN_SIZE, true, 0, false, false);
        // The temperature 28.85 is rounded to whole degrees, which is why both the preview and the
        // face are expected to show "29°".
        WearableAPI.putWeather(phone, WearableAPI.parseWeatherFromString("{\"weather\":[{\"id\":800}],\"main\":{\"temp\":28.85}}"), null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        idle();
        View preview = main.get().findViewById(R.id.preview);
        assertTrue(texts(preview::draw).contains("29°"));
        // The face is drawn into 320x320 bounds on each call, so re-running this consumer after
        // the unit changes shows the redrawn text.
        Consumer<Canvas> face = c -> watch.getEngine().onDraw(c, new Rect(0, 0, 320, 320));
        assertTrue(texts(face).contains("29°"));

        // Only create() runs here, so the unit spinner can be checked before the data layer
        // connects; it becomes enabled only after the rest of the lifecycle and idle.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).create();
        settings = controller.get();
        assertFalse(settings.findViewById(R.id.settings_weather_unit).isEnabled());
        controller.start().postCreate(null).resume().visible();
        idle();
        assertTrue(settings.findViewById(R.id.settings_weather_unit).isEnabled());
        select(R.id.settings_weather_unit, 1);

        // Reads the app-settings item back from the phone node's path to prove that the spinner
        // change was written to the data layer, not just kept in the UI.
        DataMap stored = DataMapItem.fromDataItem(Wearable.DataApi.getDataItem(phone,
                WearableAPI.makeWearUri("phone", WearableAPI.PATH_APP_SETTINGS)).await().getDataItem()).getDataMap();
        assertEquals(1, WearableAPI.loadAppSettingsFromDataMap(stored).weatherUnit);
        // The same 28.85 reading is now shown as "-2°" in both places, so the face and the preview
        // each reacted to the stored unit.
        assertTrue(texts(face).contains("-2°"));
        assertTrue(texts(preview::draw).contains("-2°"));
        watch.destroy();
    }

    @Test
    public void clearingTheImageCacheAsksFirstThenEmptiesTheDiskCache() throws Exception {
        // The row with id settings_weather_unit_sub opens the clear-cache confirmation; a one-byte
        // entry is saved first so that emptying can be observed.
        start();
        ImageLoader.getInstance().getDiskCache().save("http://x/a.png", new ByteArrayInputStream(new byte[]{1}), null);
        settings.findViewById(R.id.settings_weather_unit_sub).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.title_clear_cache), shadowOf(dialog).getTitle().toString());
        // Nothing is removed before the positive button is pressed; the deletion and its toast
        // follow it on the looper.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(ImageLoader.getInstance().getDiskCache().get("http://x/a.png").exists());
        assertEquals(settings.getString(R.string.message_setting_cache_cleared), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resyncSendsTheKeptDataToTheWatchAndAsksForWeatherWhenThereIsNone() throws Exception {
        // An 8x8 image is used so that the decoded width on the watch side identifies it.
        Bitmap wallpaper = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        wallpaper.compress(Bitmap.CompressFormat.PNG, 100, png);
        WearableAPI.putWallpaper(phone, png, null);
        // AppSettings(1) carries weatherUnit 1, which is read back from the second message. No
        // weather is put, which leads to the location request at the end.
        WearableAPI.putAppSettings(phone, new AppSettings(1), null);
        WearableAPI.putMinimalOptions(phone, new Minimal.Options(), null);
        GoogleApiClient watch = new GoogleApiClient.Builder(Robolectric.setupService(UniversalWallpaperWatchFace.class))
                .addApi(Wearable.API).build();
        watch.blockingConnect();
        // A copy-on-write list, because the listener may add messages on another thread while this
        // thread polls and reads.
        List<MessageEvent> messages = new CopyOnWriteArrayList<>();
        Wearable.MessageApi.addListener(watch, messages::add);

        start();
        settings.findViewById(R.id.settings_resync_container).performClick();
        assertEquals(settings.getString(R.string.message_resync_started), ShadowToast.getTextOfLatestToast());
        // Clicking only starts ResyncService; Robolectric records the intent instead of running
        // it, so the test builds the service from that intent and runs startCommand itself.
        Intent resync = shadowOf(settings).getNextStartedService();
        assertEquals(ResyncService.class.getName(), resync.getComponent().getClassName());
        Robolectric.buildService(ResyncService.class, resync).create().startCommand(0, 1);
        // Polls up to 250 times at 20 ms, about 5 s, stopping once three messages arrive. The
        // assertions then expect the order wallpaper, settings, minimal options.
        for (int i = 0; i < 250 && messages.size() < 3; i++) {
            Thread.sleep(20);
            idle();
        }

        assertEquals(WearableAPI.PATH_WALLPAPER, messages.get(0).getPath());
        assertEquals(8, BitmapFactory.decodeByteArray(messages.get(0).getData(), 0, messages.get(0).getData().length).getWidth());
        assertEquals(1, WearableAPI.loadAppSettingsFromDataMap(DataMap.fromByteArray(messages.get(1).getData())).weatherUnit);
        assertEquals(WearableAPI.PATH_OPTIONS_MINIMAL, messages.get(2).getPath());
        // No weather is kept: the phone asks for its location, to fetch it.
        assertFalse(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void theVersionRowShowsTheVersion() {
        start();
        TextView version = settings.findViewById(R.id.settings_app_version);
        // The version row shows the label_version string followed directly by the version string.
        assertEquals(settings.getString(R.string.label_version) + "1.0.4", version.getText().toString());
        // The row with id settings_resync_sub shows the version message; exactly one view with
        // that text proves it is shown once.
        settings.findViewById(R.id.settings_resync_sub).performClick();
        idle();
        ArrayList<View> shown = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(shown, settings.getString(R.string.message_version), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
