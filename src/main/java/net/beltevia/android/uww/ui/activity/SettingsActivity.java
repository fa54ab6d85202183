/*
 * Lets the user change the watch-face shape, which is stored locally through PrefUtils, and the
 * weather unit, which is kept in an AppSettings object fetched from and written back to the
 * wearable side through WearableAPI. Connection, settings and error events arrive on the Otto bus
 * and are handled by the @Subscribe methods. The unit spinner gets its adapter and listener only
 * when the first AppSettings event is received, so its change handler always has settings to
 * update. Row taps open the spinners, start a resync, show a clear-cache dialog, open the tutorial
 * video or show a snackbar.
 */
package net.beltevia.android.uww.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.api.model.AppSettings;
import net.beltevia.android.uww.commons.api.model.WeatherUnavailable;
import net.beltevia.android.uww.service.ResyncService;
import net.beltevia.android.uww.ui.activity.abs.WearableApiActivity;
import net.beltevia.android.uww.ui.activity.abs.WearableApiActivity.WearableAPIStatus;
import net.beltevia.android.uww.ui.dialog.UWWAlertDialog;
import net.beltevia.android.uww.ui.widget.SnackBar;
import net.beltevia.android.uww.utils.PrefUtils;

import unnamed.ClearCacheDialogCallback;
import unnamed.SettingsBackClickListener;
import unnamed.SettingsSaveCallback;

/*
 * Settings Activity that allows the user to change the settings of the app and watchface.
 */
public class SettingsActivity extends WearableApiActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Rows and spinners start disabled in onCreate and are enabled only while the wearable API
     * status is CONNECTED.
     */
    private Spinner shapeSpinner;
    private View shapeRow;
    private Spinner weatherUnitSpinner;
    private View unitRow;
    private View clearCacheRow;
    private View resyncRow;
    private View tutorialRow;
    private View versionRow;
    /**
     * Kept so onSaveInstanceState can dismiss it, and replaced by a new dialog on every
     * tapClearCache call.
     */
    private UWWAlertDialog clearCacheDialog;
    /**
     * Null until the first AppSettings event arrives; later events do not replace it.
     */
    private AppSettings appSettings;

    /**
     * Static accessor that gives other classes read access to the private settings object.
     */
    public static AppSettings getAppSettings(SettingsActivity activity) {
        return activity.appSettings;
    }

    /**
     * Static setter for the private dialog field that returns the value it stored.
     */
    public static UWWAlertDialog setClearCacheDialog(SettingsActivity activity, UWWAlertDialog clearCacheDialog) {
        activity.clearCacheDialog = clearCacheDialog;
        return clearCacheDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968602);
        shapeSpinner = (Spinner) findViewById(2131689596);
        weatherUnitSpinner = (Spinner) findViewById(2131689599);
        shapeRow = findViewById(2131689598);
        unitRow = findViewById(2131689600);
        clearCacheRow = findViewById(2131689601);
        resyncRow = findViewById(2131689602);
        tutorialRow = findViewById(2131689603);
        versionRow = findViewById(2131689604);
        mToolbar.setNavigationOnClickListener(new SettingsBackClickListener(this));
        shapeSpinner.setAdapter(ArrayAdapter.createFromResource(this, 2131558404, 2130968628));
        // The saved preference is used directly as a list position, so it must stay within the
        // range of the shape array.
        shapeSpinner.setSelection(PrefUtils.getSettingsWatchFaceShape(this));
        shapeSpinner.setOnItemSelectedListener(this);
        String versionText = getString(2131230854) + "1.0.4";
        ((TextView) findViewById(2131689605)).setText(versionText);
        // Controls stay disabled until a CONNECTED status event arrives, so no change is
        // attempted before the client is connected.
        setControlsEnabled(false);
    }

    /**
     * The shape spinner itself is not toggled here, only its row.
     */
    private void setControlsEnabled(boolean isEnabled) {
        weatherUnitSpinner.setEnabled(isEnabled);
        shapeRow.setEnabled(isEnabled);
        unitRow.setEnabled(isEnabled);
        clearCacheRow.setEnabled(isEnabled);
        resyncRow.setEnabled(isEnabled);
        tutorialRow.setEnabled(isEnabled);
        versionRow.setEnabled(isEnabled);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The dialog is dismissed before super saves the state, because the support fragment
        // manager rejects a dismiss once state has been saved.
        if (clearCacheDialog != null && clearCacheDialog.isVisible()) {
            clearCacheDialog.dismiss();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener, so the spinner's view id picks the branch.
        switch (parent.getId()) {
            case 2131689596:
                PrefUtils.setSettingsWatchFaceShape(this, position);
                break;
            case 2131689599:
                // The spinner position is stored as the unit value: picking position 1 writes
                // weatherUnit 1 and sends the whole AppSettings object. This case is reached only
                // after onCurrentAppSettingsFetched has attached the listener, so appSettings is
                // not null here.
                appSettings.weatherUnit = position;
                saveAppSettings();
                break;
        }
    }

    private void saveAppSettings() {
        WearableAPI.putAppSettings(mGoogleApiClient, appSettings, new SettingsSaveCallback(this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        super.onConnected(connectionHint);
        // Settings are requested on every connection, but onCurrentAppSettingsFetched keeps only
        // the first result.
        fetchAppSettings();
    }

    /*
     * Starts a resync service
     */
    public void tapResync(View v) {
        // Only these three rows are disabled here; the next status event enables or disables every
        // row through setControlsEnabled.
        resyncRow.setEnabled(false);
        tutorialRow.setEnabled(false);
        versionRow.setEnabled(false);
        startService(new Intent(this, ResyncService.class));
        Toast.makeText(this, 2131230849, Toast.LENGTH_LONG).show();
    }

    /*
     * Shows the list of shapes to choose from.
     */
    public void tapShape(View v) {
        // Opens the spinner's dropdown so the whole row acts as the spinner.
        shapeSpinner.performClick();
    }

    /*
     * Shows a list of weather units to choose from.
     */
    public void tapWeatherUnit(View v) {
        weatherUnitSpinner.performClick();
    }

    /*
     * Shows a dialog to confirm before clearing the cache.
     */
    public void tapClearCache(View v) {
        // A new dialog is built on each tap, and its callback receives this activity.
        clearCacheDialog = UWWAlertDialog.newInstance(getString(2131230841),
                getString(2131230842),
                getString(2131230789), getString(2131230788));
        clearCacheDialog.setCallback(new ClearCacheDialogCallback(this));
        clearCacheDialog.show(getSupportFragmentManager(), null);
    }

    /*
     * Shows a video tutorial of how to setup the watch face.
     */
    public void tapViewTutorial(View v) {
        startActivityGrowFromRight(new Intent(this, TutorialVideoActivity.class));
    }

    /*
     * Shows a message on a snackbar.
     */
    public void tapVersion(View v) {
        SnackBar.show(this, Gravity.BOTTOM, 2131230853, 0, true);
    }

    @Subscribe
    public void onCurrentAppSettingsFetched(AppSettings appSettings) {
        // The null check stops a later fetch, for example after a reconnect, from resetting the
        // spinner or overwriting a unit chosen in the meantime.
        if (this.appSettings == null) {
            this.appSettings = appSettings;
            // The adapter is set only here, so the unit spinner shows nothing until settings
            // arrive.
            weatherUnitSpinner.setAdapter(ArrayAdapter.createFromResource(this, 2131558405, 2130968628));
            weatherUnitSpinner.setSelection(this.appSettings.weatherUnit);
            weatherUnitSpinner.setOnItemSelectedListener(this);
        }
    }

    @Subscribe
    @Override
    public void onWearableAPIStatusChanged(WearableAPIStatus apiStatus) {
        // Any status other than CONNECTED disables the controls, including one that arrives after
        // they were enabled.
        setControlsEnabled(apiStatus.status == WearableAPIStatus.CONNECTED);
    }

    @Subscribe
    @Override
    public void onWearableApiUnavailable(@NonNull WearableAPI.Error error) {
        handleWearableApiUnavailable(error);
    }

    @Subscribe
    @Override
    public void onWeatherUnavailable(@NonNull WeatherUnavailable weatherUnavailable) {
        handleWeatherUnavailable(weatherUnavailable);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with the shrink-to-right exit transition.
        finishActivityShrinkToRight();
    }
}
