/*
 * Checks that a failed weather connection on the main screen shows an error dialog and schedules
 * an alarm aimed at UWWReceiver, and that firing that alarm fills the watch-face preview with
 * weather. The test starts MainActivity, writes weather to the wearable data layer through a
 * second client, and then drives the WeatherManager instance that the start created.
 */
package net.beltevia.android.uww.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.utils.WeatherUtils;
import net.beltevia.android.uww.io.api.WeatherManager;
import net.beltevia.android.uww.ui.activity.MainActivity;
import net.beltevia.android.uww.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UWWReceiverTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each pass advances the main looper clock by 100 ms and runs whatever is due. Five passes
     * also reach work that other posted work schedules within about half a second.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aFailedConnectionIsShownAndItsAlarmRetrievesTheWeatherForThePreview() {
        Wearable.resetForTests();
        // Clears the static instance so no manager from an earlier test survives. The field is
        // read back and used after the activity starts, so that start must set it again.
        ReflectionHelpers.setStaticField(WeatherManager.class, "instance", null);
        PrefUtils.setTutorialWelcome(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        idle();
        // The weather reaches the phone's data layer only after the first retrieval.
        GoogleApiClient phone = new GoogleApiClient.Builder(app).addApi(Wearable.API).build();
        phone.blockingConnect();
        WearableAPI.putWeather(phone, WearableAPI.parseWeatherFromString("{\"weather\":[{\"id\":800}],\"main\":{\"temp\":50}}"), null);

        WeatherManager manager = ReflectionHelpers.getStaticField(WeatherManager.class, "instance");
        // Both the dialog and the retry alarm checked below come from this single failure report.
        manager.onConnectionFailed(new ConnectionResult(ConnectionResult.SUCCESS + 2));
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The weather is already on the data layer, so a 50° seen later must come from the
        // retrieval that the alarm starts.
        assertFalse(previewTexts(main).contains("50°"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm retry = alarms.peekNextScheduledAlarm();
        assertEquals(UWWReceiver.class.getName(), shadowOf(retry.operation).getSavedIntent().getComponent().getClassName());
        // fireAlarm sends the PendingIntent at once instead of waiting for its trigger time. idle
        // then lets the receiver's work and the redraw run.
        alarms.fireAlarm(retry);
        idle();
        List<String> texts = previewTexts(main);
        assertTrue(texts.contains("50°"));
        assertTrue(texts.contains(WeatherUtils.getIcon(800, 0, 0)));
    }

    /**
     * The canvas records each string passed to this drawText overload instead of painting it. Text
     * drawn through other overloads is not captured.
     */
    private static List<String> previewTexts(MainActivity main) {
        final List<String> texts = new ArrayList<>();
        main.findViewById(R.id.preview).draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
