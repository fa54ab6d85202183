/*
 * Robolectric test of the snackbars MainActivity shows when the weather cannot be fetched. It
 * first launches with no active network and expects the network message. It then restores the
 * network, turns location off and runs pause and resume, expecting the location message. Finally
 * it checks that the snackbar's action button opens the location settings. Wearable and the
 * WeatherManager singleton are reset first, so state from earlier tests in the same process does
 * not carry over.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.wearable.Wearable;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.io.api.WeatherManager;
import net.beltevia.android.uww.ui.activity.MainActivity;
import net.beltevia.android.uww.ui.widget.SnackBar;
import net.beltevia.android.uww.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The messages the screens show when WeatherManager cannot get the weather. */
@RunWith(RobolectricTestRunner.class)
public class WeatherUnavailableRunnableTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Five rounds of 100 ms give the main looper 500 ms of simulated time and do no real
        // sleeping.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The snackbar the activity shows last. */
    private static SnackBar snackBar(MainActivity main) {
        ViewGroup root = main.findViewById(R.id.root_view);
        // The scan runs from the last child backwards, so the most recently added snackbar is
        // found even when an older one is still attached.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            if (root.getChildAt(i) instanceof SnackBar) {
                return (SnackBar) root.getChildAt(i);
            }
        }
        throw new AssertionError("no snackbar");
    }

    @Test
    public void noNetworkAndLocationOffEachShowTheirMessageAndTheLocationOneOpensItsSettings() {
        Wearable.resetForTests();
        // Nulling the static field forces a new WeatherManager, built against the connectivity and
        // location state set below.
        ReflectionHelpers.setStaticField(WeatherManager.class, "instance", null);
        PrefUtils.setTutorialWelcome(app, true);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so the second half can put it back.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = controller.get();
        idle();
        assertEquals("No network: no weather.", ((TextView) snackBar(main).findViewById(R.id.text)).getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        // Pause then resume must be enough for the activity to check again and show the location
        // message.
        controller.pause().resume();
        idle();
        SnackBar location = snackBar(main);
        // The expected text comes from the string resource, while the network message above is
        // compared as a literal.
        assertEquals(main.getString(R.string.message_weather_location_unavailable), ((TextView) location.findViewById(R.id.text)).getText().toString());
        location.findViewById(R.id.action_button).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
