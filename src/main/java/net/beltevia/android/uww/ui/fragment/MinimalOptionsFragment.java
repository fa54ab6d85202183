/*
 * Keeps one Minimal.Options object in step with a screen of controls and passes each real change
 * to the host activity. onCreate starts from defaults and registers on the Otto bus, so options
 * posted later replace them through onMinimalOptionsLoaded. showOptions copies the object into the
 * controls, and each listener writes back and calls updatePreview only when the value differs. The
 * colour rows open a ColorPickerDialog whose result is handled by callback classes elsewhere,
 * which reach the previews, the options and the dialog field through the static accessors.
 */
package net.beltevia.android.uww.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.commons.watchface.Minimal;
import net.beltevia.android.uww.ui.dialog.ColorPickerDialog;
import net.beltevia.android.uww.ui.fragment.abs.BaseFragment;
import net.beltevia.android.uww.ui.widget.ColorPaletteView;

import unnamed.MinimalOptionsBackgroundColorCallback;
import unnamed.MinimalOptionsTextColorCallback;

/**
 * Edits the options of the Minimal watch face: colours, battery, 24-hour clock, seconds and date
 * format. Every change goes to the host activity through MinimalOptionsFragmentCallback.
 */
public class MinimalOptionsFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    /**
     * Set in onAttach. A weak reference does not keep the activity alive, and updatePreview skips
     * the report once the referent is gone.
     */
    private WeakReference<MinimalOptionsFragment.MinimalOptionsFragmentCallback> callback;

    /**
     * The object being edited: load and reset replace it, while the checkbox and spinner listeners
     * change its fields in place.
     */
    private Minimal.Options options;

    /**
     * View references assigned in onViewCreated and null before it; onMinimalOptionsLoaded checks
     * getView so showOptions never runs before they exist.
     */
    private ColorPaletteView textColorPreview;
    private ColorPaletteView backgroundColorPreview;
    private CompoundButton showBatteryCheckBox;
    private CompoundButton twentyFourHoursCheckBox;
    private CompoundButton showSecondCheckBox;
    private Spinner dateFormatSpinner;

    /**
     * The picker last shown, kept so showColorPicker can refuse to open a second one while it is
     * still added.
     */
    private ColorPickerDialog colorPickerDialog;

    // Accessors used by the colour callbacks, which live outside this class.
    public static ColorPaletteView getTextColorPreview(MinimalOptionsFragment fragment) {
        return fragment.textColorPreview;
    }

    public static ColorPaletteView getBackgroundColorPreview(MinimalOptionsFragment fragment) {
        return fragment.backgroundColorPreview;
    }

    public static Minimal.Options getOptions(MinimalOptionsFragment fragment) {
        return fragment.options;
    }

    public static void setColorPickerDialog(MinimalOptionsFragment fragment, ColorPickerDialog colorPickerDialog) {
        fragment.colorPickerDialog = colorPickerDialog;
    }

    /**
     * Static so the colour callbacks outside this class can send the same report as the listeners
     * here; nothing is sent while the activity reference is cleared.
     */
    public static void updatePreview(MinimalOptionsFragment fragment) {
        MinimalOptionsFragmentCallback callback = fragment.callback.get();
        if (callback != null) {
            callback.onMinimalOptionsChanged(fragment.options);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement MinimalOptionsFragmentCallback, or this cast throws
        // ClassCastException on attach.
        callback = new WeakReference<>((MinimalOptionsFragment.MinimalOptionsFragmentCallback) activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The watch's options arrive on the bus once they are read from the data layer; until
        // then the defaults are shown.
        options = new Minimal.Options();
        // Registered before any view exists, so options posted early still replace the defaults;
        // onMinimalOptionsLoaded leaves the view work to onViewCreated in that case.
        OttoBusProvider.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_options_minimal, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textColorPreview = (ColorPaletteView) view.findViewById(R.id.options_minimal_text_color);
        backgroundColorPreview = (ColorPaletteView) view.findViewById(R.id.options_minimal_background_color);
        showBatteryCheckBox = (CompoundButton) view.findViewById(R.id.options_minimal_show_battery);
        twentyFourHoursCheckBox = (CompoundButton) view.findViewById(R.id.options_minimal_24h);
        showSecondCheckBox = (CompoundButton) view.findViewById(R.id.options_minimal_show_second);
        dateFormatSpinner = (Spinner) view.findViewById(R.id.options_minimal_date_format);

        // Each format is listed as today's date written in it.
        String[] dates = new String[Minimal.DateFormat.FORMATS.length];
        for (int i = 0; i < dates.length; i++) {
            // Entry i is built from FORMATS[i], so spinner positions equal format indices;
            // showOptions and onItemSelected both rely on this order.
            dates[i] = new SimpleDateFormat(Minimal.DateFormat.FORMATS[i]).format(new Date());
        }
        dateFormatSpinner.setAdapter(new ArrayAdapter<>(activity, R.layout.item_options_minimal_spinner, dates));

        // Runs before the listeners are attached, so these first setChecked and setSelection calls
        // reach no listener.
        showOptions();

        textColorPreview.setOnClickListener(this);
        backgroundColorPreview.setOnClickListener(this);
        showBatteryCheckBox.setOnCheckedChangeListener(this);
        twentyFourHoursCheckBox.setOnCheckedChangeListener(this);
        showSecondCheckBox.setOnCheckedChangeListener(this);
        dateFormatSpinner.setOnItemSelectedListener(this);
        view.findViewById(R.id.options_minimal_reset).setOnClickListener(this);
    }

    @Subscribe
    public void onMinimalOptionsLoaded(Minimal.Options loaded) {
        // Only the reference is swapped; without a view, onViewCreated shows the new values later.
        options = loaded;
        if (getView() != null) {
            showOptions();
        }
    }

    /**
     * The controls' listeners compare with the options, so showing them changes nothing.
     */
    private void showOptions() {
        textColorPreview.setBackgroundColor(options.textColor);
        backgroundColorPreview.setBackgroundColor(options.backgroundColor);
        showBatteryCheckBox.setChecked(options.showBattery);
        twentyFourHoursCheckBox.setChecked(options.twentyFourHours);
        showSecondCheckBox.setChecked(options.showSecond);
        // indexOf gives -1 when the stored format is not one of FORMATS, null included, and max
        // turns that -1 into position 0.
        int format = Arrays.asList(Minimal.DateFormat.FORMATS).indexOf(options.dateFormat);
        dateFormatSpinner.setSelection(Math.max(format, 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.options_minimal_text_color:
                showColorPicker(options.textColor, new MinimalOptionsTextColorCallback(this));
                break;
            case R.id.options_minimal_background_color:
                showColorPicker(options.backgroundColor, new MinimalOptionsBackgroundColorCallback(this));
                break;
            case R.id.options_minimal_reset:
                // A fresh default object; showOptions then fires the checkbox listeners, but they
                // find equal values, so only the updatePreview below sends the defaults, once.
                options = new Minimal.Options();
                showOptions();
                updatePreview(this);
                break;
        }
    }

    private void showColorPicker(int color, ColorPickerDialog.ColorPickerDialogCallback colorCallback) {
        // One picker at a time. The colour callbacks drop the reference on OK; a picker closed
        // otherwise is no longer added.
        if (colorPickerDialog != null && colorPickerDialog.isAdded()) {
            return;
        }
        colorPickerDialog = ColorPickerDialog.newInstance(color);
        colorPickerDialog.setCallback(colorCallback);
        colorPickerDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // changed is computed before the assignment, so a setChecked that only mirrors the options
        // sends nothing; an unknown id leaves it false.
        boolean changed = false;
        switch (buttonView.getId()) {
            case R.id.options_minimal_show_battery:
                changed = options.showBattery != isChecked;
                options.showBattery = isChecked;
                break;
            case R.id.options_minimal_24h:
                changed = options.twentyFourHours != isChecked;
                options.twentyFourHours = isChecked;
                break;
            case R.id.options_minimal_show_second:
                changed = options.showSecond != isChecked;
                options.showSecond = isChecked;
                break;
        }
        if (changed) {
            updatePreview(this);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes FORMATS directly because the adapter was built in the same order; the
        // equals check keeps a reselection of the current format from sending again.
        String format = Minimal.DateFormat.FORMATS[position];
        if (!format.equals(options.dateFormat)) {
            options.dateFormat = format;
            updatePreview(this);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // empty
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tied to onDestroy rather than to the view, so loads keep updating options while no view
        // exists.
        OttoBusProvider.getInstance().unregister(this);
    }

    /**
     * Implemented by the activity hosting MinimalOptionsFragment, which sends the options to the
     * watch.
     */
    public interface MinimalOptionsFragmentCallback {
        /**
         * Receives the fragment's own options object after each change that differs from the
         * previous value, and after a reset.
         */
        void onMinimalOptionsChanged(@NonNull Minimal.Options options);
    }
}
