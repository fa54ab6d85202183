package net.beltevia.android.uww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.wearable.Wearable;

import net.beltevia.android.uww.io.api.WeatherManager;
import net.beltevia.android.uww.ui.activity.MainActivity;
import net.beltevia.android.uww.ui.activity.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The phone app's start: the launcher activity is resolved from the manifest and started as
 * Android would. A first start shows the tutorial; once the welcome is done the main screen stays.
 * What shows is written to screenshots/ in the build folder (target/ by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PhoneAppStartTest {

    @Test
    public void firstStartShowsTheTutorialThenTheMainScreen() throws Exception {
        // As in a new process: no watch link state or weather manager left by another test.
        Wearable.resetForTests();
        // The field name must match WeatherManager's static field, or this throws before the test
        // starts.
        ReflectionHelpers.setStaticField(WeatherManager.class, "instance", null);
        Context context = RuntimeEnvironment.getApplication();
        // The phone's battery, as the system announces it.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Resolved from the manifest, so changing the launcher activity needs no edit here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = start(launch);

        // No welcome yet: the launcher hands over to the tutorial and closes.
        Intent tutorialIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorialIntent.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        TutorialActivity tutorial = (TutorialActivity) start(tutorialIntent);
        screenshot(tutorial, "tutorial.png");

        // "Next" shows the question about the video; "Not now" ends the welcome and opens the
        // main screen, which now stays.
        tap(tutorial, R.string.next);
        // Tapped by visible text: renaming either string, or showing it twice, breaks tap's
        // single-match assertion.
        tap(tutorial, R.string.not_now);
        assertTrue(tutorial.isFinishing());
        Intent mainIntent = shadowOf(tutorial).getNextStartedActivity();
        // The main screen is the launcher component again, now started after the welcome, so it no
        // longer hands over.
        assertEquals(launch.getComponent(), mainIntent.getComponent());
        Activity main = start(mainIntent);
        // The phone's fix (London, which the weather server has an observation for) answers the
        // main screen's weather request; the favourites come from the Parse server.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.1);
        // Stamped with the current time, as a live fix would be.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Six rounds of idle give 3 s of real sleep (6 × 500 ms) and 6 s of main-looper time for
        // the fix, the weather request and the server's answer to post back.
        for (int i = 0; i < 6; i++) {
            idle();
        }
        assertTrue(main instanceof MainActivity);
        assertFalse(main.isFinishing());
        screenshot(main, "main.png");
    }

    private static void tap(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text),
                View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view must carry the text; none or several fail here instead of clicking the
        // wrong one.
        assertEquals(1, found.size());
        found.get(0).performClick();
        idle();
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws if the component named is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() creates, starts and resumes the activity and makes it visible, so it has a
        // window to draw and search.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what is posted to the main thread, giving work on other threads a moment to post back. */
    private static void idle() {
        // Twenty rounds: the main-thread clock moves 1 s in all (20 × 50 ms), while other threads
        // get 500 ms of real time (20 × 25 ms).
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop goes on, and each later sleep throws at
                // once instead of waiting.
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs what the final sleep let through, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor must be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // robolectric.properties sits in the test classes folder (target/test-classes by default),
        // so two parents up is the build folder.
        File buildDir = new File(getClass().getResource("/robolectric.properties").toURI()).getParentFile().getParentFile();
        File dir = new File(buildDir, "screenshots");
        // Fails the test if the folder neither exists nor can be created.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
