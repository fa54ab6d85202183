/*
 * Checks MainActivity's Minimal watch-face options page. Each test starts the activity, switches
 * the pager to page 1 and drives the controls. onWatch() reads the options back from the local
 * Wearable data item, so every assert sees what was sent rather than what the controls show.
 * Colour picks go through an AlertDialog that holds a palette of swatches and an AlphaSeekBar. The
 * preview's watch face is read by reflection to confirm it got the same options. idle() only
 * advances the looper's clock.
 */
package net.beltevia.android.uww.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.watchface.Minimal;
import net.beltevia.android.uww.io.api.WeatherManager;
import net.beltevia.android.uww.ui.activity.MainActivity;
import net.beltevia.android.uww.ui.widget.AlphaSeekBar;
import net.beltevia.android.uww.ui.widget.WatchFacePreview;
import net.beltevia.android.uww.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Page 1 of MainActivity's pager: every change goes to the watch through the data layer and, once
 * saved, to the watch face preview; the options on the data layer fill the controls on connecting.
 */
@RunWith(RobolectricTestRunner.class)
public class MinimalOptionsFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before each test so no data-layer items or WeatherManager singleton carry over from
        // an earlier test.
        Wearable.resetForTests();
        ReflectionHelpers.setStaticField(WeatherManager.class, "instance", null);
        PrefUtils.setTutorialWelcome(RuntimeEnvironment.getApplication(), true);
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        idle();
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        idle();
    }

    @Test
    public void coloursArePickedWithTheirAlphaAndSentToTheWatch() {
        start();
        // Text: white, the first swatch, fully opaque. A tap on another swatch and a touch on
        // the alpha bar, then OK.
        AlertDialog dialog = openPicker(R.id.options_minimal_text_color);
        ViewGroup palette = (ViewGroup) dialog.findViewById(R.id.color_picker_palette);
        AlphaSeekBar alpha = (AlphaSeekBar) dialog.findViewById(R.id.color_picker_alpha_seekbar);
        // The selected swatch is drawn at 0.8 scale and the rest at 1, so here swatch 0 is
        // selected on opening.
        assertEquals(0.8F, swatch(palette, 0).getScaleX(), 0.01F);
        assertEquals(0xFF, alpha.getCurrentAlpha());
        swatch(palette, 3).performClick();
        // A second tap before the palette is laid out again is dropped.
        swatch(palette, 5).performClick();
        // A touch at half the bar's width gives an alpha near the middle of the range; the exact
        // value is read back rather than assumed.
        alpha.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, alpha.getWidth() / 2F, 5, 0));
        int a = alpha.getCurrentAlpha();
        assertTrue(a > 0x40 && a < 0xC0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Expected text colour: swatch 3's RGB, since the tap on swatch 5 was dropped, combined
        // with the alpha read from the bar.
        int text = Color.argb(a, 0xE9, 0x1E, 0x63);

        // Background: 0x88000000 opens on black with alpha 0x88; a cancelled pick changes nothing,
        // a second one with another swatch is applied.
        dialog = openPicker(R.id.options_minimal_background_color);
        palette = (ViewGroup) dialog.findViewById(R.id.color_picker_palette);
        alpha = (AlphaSeekBar) dialog.findViewById(R.id.color_picker_alpha_seekbar);
        // The background opens on swatch 1, so swatch 1 is shrunk and swatch 0 is not.
        assertEquals(0.8F, swatch(palette, 1).getScaleX(), 0.01F);
        assertEquals(1F, swatch(palette, 0).getScaleX(), 0.01F);
        assertEquals(0x88, alpha.getCurrentAlpha());
        swatch(palette, 7).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The cancelled pick left the watch's background at its starting value.
        assertEquals(0x88000000, onWatch().backgroundColor);
        dialog = openPicker(R.id.options_minimal_background_color);
        palette = (ViewGroup) dialog.findViewById(R.id.color_picker_palette);
        // The alpha bar is left alone, so alpha 0x88 is kept and swatch 7's RGB joins it, giving
        // 0x882196F3.
        swatch(palette, 7).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Minimal.Options sent = onWatch();
        assertEquals(text, sent.textColor);
        assertEquals(0x882196F3, sent.backgroundColor);
        assertEquals(text, colorOf(R.id.options_minimal_text_color));
        assertEquals(0x882196F3, colorOf(R.id.options_minimal_background_color));
        // The preview's watch face keeps its options in a private field, read here by reflection.
        Minimal.Options shown = ReflectionHelpers.getField(((WatchFacePreview) main.findViewById(R.id.preview)).mWatchFace, "options");
        assertEquals(text, shown.textColor);
        assertEquals(0x882196F3, shown.backgroundColor);
    }

    @Test
    public void togglesDateFormatAndResetAreSentToTheWatch() {
        start();
        ((CompoundButton) main.findViewById(R.id.options_minimal_show_battery)).performClick();
        ((CompoundButton) main.findViewById(R.id.options_minimal_24h)).performClick();
        ((CompoundButton) main.findViewById(R.id.options_minimal_show_second)).performClick();
        ((Spinner) main.findViewById(R.id.options_minimal_date_format)).setSelection(4);
        // Each click flips its switch away from the default that reset restores below: battery on,
        // 24 hours off, seconds on.
        idle();
        Minimal.Options sent = onWatch();
        assertFalse(sent.showBattery);
        assertTrue(sent.twentyFourHours);
        assertFalse(sent.showSecond);
        // Spinner position 4 maps to this pattern.
        assertEquals("d MMM EEE", sent.dateFormat);

        main.findViewById(R.id.options_minimal_reset).performClick();
        idle();
        sent = onWatch();
        assertTrue(sent.showBattery && sent.showSecond && !sent.twentyFourHours);
        assertEquals(Minimal.DateFormat.DEFAULT, sent.dateFormat);
        assertTrue(((CompoundButton) main.findViewById(R.id.options_minimal_show_battery)).isChecked());
        // Reset also puts the spinner back at position 0.
        assertEquals(0, ((Spinner) main.findViewById(R.id.options_minimal_date_format)).getSelectedItemPosition());
    }

    @Test
    public void optionsOnTheDataLayerFillTheControlsOnConnecting() {
        // A separate client writes the options before the activity exists, so they can reach the
        // controls only by being read on connecting.
        GoogleApiClient phone = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build();
        phone.blockingConnect();
        // By the asserts below, the booleans mean battery off, 24 hours on and seconds off, and
        // the pattern sits at spinner position 2.
        WearableAPI.putMinimalOptions(phone, new Minimal.Options(0xFF4CAF50, 0x00000000, false, true, "MMM d EEE", false), null);
        start();
        assertEquals(0xFF4CAF50, colorOf(R.id.options_minimal_text_color));
        // A fully transparent background reads back as 0.
        assertEquals(0, colorOf(R.id.options_minimal_background_color));
        assertFalse(((CompoundButton) main.findViewById(R.id.options_minimal_show_battery)).isChecked());
        assertTrue(((CompoundButton) main.findViewById(R.id.options_minimal_24h)).isChecked());
        assertFalse(((CompoundButton) main.findViewById(R.id.options_minimal_show_second)).isChecked());
        assertEquals(2, ((Spinner) main.findViewById(R.id.options_minimal_date_format)).getSelectedItemPosition());
    }

    private static View swatch(ViewGroup palette, int index) {
        return palette.getChildAt(index).findViewById(R.id.color_swatch);
    }

    private int colorOf(int id) {
        // Reads the swatch view's private paletteColor field.
        return ReflectionHelpers.getField(main.findViewById(id), "paletteColor");
    }

    private AlertDialog openPicker(int swatch) {
        main.findViewById(swatch).performClick();
        idle();
        // The picker is taken to be the dialog shown most recently.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private Minimal.Options onWatch() {
        // A one-element array carries the result out, because the anonymous callback cannot assign
        // a local variable.
        final DataMap[] read = new DataMap[1];
        WearableAPI.fetchLocalData(main.mGoogleApiClient, WearableAPI.PATH_OPTIONS_MINIMAL, new WearableAPI.Callback() {
            @Override
            public void onSuccess(DataMap dataMap) {
                read[0] = dataMap;
            }
        });
        // Lets the fetch deliver to the callback before read[0] is used.
        idle();
        return WearableAPI.loadMinimalOptionsFromDataMap(read[0]);
    }

    private static void idle() {
        // Advances only the looper's clock, 500 ms in all, with no real sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
