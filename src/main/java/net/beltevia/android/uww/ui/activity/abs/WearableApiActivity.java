/*
 * Manages a GoogleApiClient for the Wearable API that subclasses share, and reports its state on
 * the Otto bus. The activity registers on the bus in onCreate, builds and connects the client in
 * onPostCreate, and disconnects and unregisters in onDestroy. WearableAPIStatus events are posted
 * when the client connects or is suspended. A failed connection sets mShouldRetry, so onResume
 * reconnects. Errors show either a resolution dialog, at most once per error code between resumes,
 * or an install snackbar. Subclasses implement three abstract subscriber methods for wearable,
 * weather and status events.
 */
package net.beltevia.android.uww.ui.activity.abs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.api.model.WeatherUnavailable;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.ui.widget.SnackBar;
import net.beltevia.android.uww.utils.AnalyticsManager;

import unnamed.AppSettingsLoadCallback;
import unnamed.WatchFaceWallpaperCallback;
import unnamed.MinimalOptionsLoadCallback;
import unnamed.GooglePlayOpenListener;
import unnamed.WearableErrorResolveListener;
import unnamed.WeatherUnavailableRunnable;

public abstract class WearableApiActivity extends ToolbarActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Null until onPostCreate, so it cannot be used during onCreate.
     */
    public GoogleApiClient mGoogleApiClient;

    /**
     * Set on every connection failure and cleared in onConnected. Read by onResume.
     */
    protected boolean mShouldRetry;

    /**
     * Error codes whose resolution dialog has already been attempted. The list is cleared on every
     * onResume.
     */
    private List<Integer> shownErrorCodes;

    /**
     * Status codes recorded by checkAndMarkHandled. This class never clears the list, so each code
     * counts as new only once per activity instance.
     */
    private List<Integer> handledStatusCodes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OttoBusProvider.getInstance().register(this);
        this.shownErrorCodes = Collections.synchronizedList(new LinkedList<Integer>());
        this.handledStatusCodes = Collections.synchronizedList(
                new LinkedList<Integer>());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the whole onCreate chain, including a subclass's layout setup, so connection
        // callbacks find the views already bound.
        setupGoogleApiClient();
    }

    private void setupGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        mShouldRetry = false;
        // Subscribers such as onWearableAPIStatusChanged react to this event, for example by
        // refreshing their menus.
        OttoBusProvider.getInstance().post(new WearableAPIStatus(WearableAPIStatus.CONNECTED));
    }

    /**
     * Each fetch method reads a local data item at a fixed WearableAPI path and passes the result
     * to a callback built with this activity. They need a connected client, which is why
     * subclasses call them from onConnected.
     */
    public void fetchAppSettings() {
        WearableAPI.fetchLocalData(mGoogleApiClient,
                WearableAPI.PATH_APP_SETTINGS, new AppSettingsLoadCallback(this));
    }

    public void fetchWallpaper() {
        WearableAPI.fetchLocalData(mGoogleApiClient,
                WearableAPI.PATH_WALLPAPER, new WatchFaceWallpaperCallback(this));
    }

    public void fetchMinimalOptions() {
        WearableAPI.fetchLocalData(mGoogleApiClient,
                WearableAPI.PATH_OPTIONS_MINIMAL, new MinimalOptionsLoadCallback(this));
    }

    @Override
    public void onConnectionSuspended(int suspensionCause) {
        // A suspension posts DISCONNECTED. A failed connection posts no status event.
        OttoBusProvider.getInstance().post(new WearableAPIStatus(WearableAPIStatus.DISCONNECTED));
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        mShouldRetry = true;
        // A null result or API_UNAVAILABLE leads to the install prompt. Every other error code
        // goes to the resolution dialog.
        if (connectionResult == null ||
                connectionResult.getErrorCode() == ConnectionResult.API_UNAVAILABLE) {
            handleAppInstallation();
        } else {
            handleResolvableError(connectionResult);
        }
    }

    public void handleResolvableError(@NonNull ConnectionResult connectionResult) {
        int errorCode = connectionResult.getErrorCode();
        // For example, if error code 2 fails twice before the next resume, the dialog is attempted
        // only the first time.
        if (!shownErrorCodes.contains(errorCode)) {
            try {
                GoogleApiAvailability googleApiAvailability =
                        GoogleApiAvailability.getInstance();
                googleApiAvailability.showErrorDialogFragment(
                        this, connectionResult.getErrorCode(), 2210);
            } catch (IllegalStateException e) {
                Utils.log(e);
            }
            // The code is recorded even when showing the dialog threw, so it is not retried until
            // the next onResume.
            shownErrorCodes.add(errorCode);
        }
    }

    private void handleAppInstallation() {
        SnackBar snackBar = SnackBar.show(
                this,
                Gravity.TOP,
                R.string.error_wear,
                R.string.install,
                false);
        if (snackBar != null) {
            snackBar.showCloseButton();
            snackBar.setOnButtonClickListener(new GooglePlayOpenListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects only after a failure. mShouldRetry is set in onConnectionFailed.
        if (mShouldRetry) {
            mGoogleApiClient.reconnect();
        }
        // Cleared after the reconnect attempt, so a repeated failure can show its dialog again.
        shownErrorCodes.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before onPostCreate built the client.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        OttoBusProvider.getInstance().unregister(this);
    }

    public void handleWearableApiUnavailable(@NonNull WearableAPI.Error error) {
        // A status that has a resolution gets a fix snackbar handled by
        // WearableErrorResolveListener. A missing status, or one with no resolution, falls back to
        // the install prompt.
        if (error.status != null && error.status.hasResolution()) {
            SnackBar snackBar = SnackBar.show(
                    this,
                    Gravity.TOP,
                    R.string.error_wear_unavailable,
                    R.string.fix,
                    false);
            if (snackBar != null) {
                snackBar.setOnButtonClickListener(
                        new WearableErrorResolveListener(this, error));
            }
        } else {
            handleAppInstallation();
        }

        String label = "WearableApiUnavailable: ";
        if (error.status != null) {
            // For example, status code 8 with no message gives "WearableApiUnavailable:
            // statusCode:8 - statusMessage:null", because string concatenation renders null as
            // "null".
            label = label + "statusCode:" + error.status.getStatusCode()
                    + " - statusMessage:" + error.status.getStatusMessage();
        } else {
            label = label + "null";
        }
        // The event value is the status code, or 0 when there is no status.
        AnalyticsManager.sendEvent(
                WearableApiActivity.class.getSimpleName(),
                "handleWearableApiUnavailable",
                label,
                error.status == null ? 0L : error.status.getStatusCode());
    }

    @Subscribe
    public abstract void onWearableApiUnavailable(@NonNull WearableAPI.Error error);

    public void handleWeatherUnavailable(@NonNull WeatherUnavailable weatherUnavailable) {
        // runOnUiThread makes the UI work run on the main thread, whichever thread posted the
        // event.
        runOnUiThread(new WeatherUnavailableRunnable(this, weatherUnavailable));
    }

    @Subscribe
    public abstract void onWeatherUnavailable(@NonNull WeatherUnavailable weatherUnavailable);

    /** Records the status code and returns whether it had been recorded before. */
    public boolean checkAndMarkHandled(int statusCode) {
        // For example, the first call with 4 records it and returns false, and every later call
        // with 4 returns true.
        boolean handled = handledStatusCodes.contains(statusCode);
        if (!handled) {
            handledStatusCodes.add(statusCode);
        }
        return handled;
    }

    @Subscribe
    public abstract void onWearableAPIStatusChanged(WearableAPIStatus status);

    /**
     * Bus event whose status is CONNECTED (1) from onConnected or DISCONNECTED (2) from
     * onConnectionSuspended.
     */
    public static class WearableAPIStatus {
        public static final int CONNECTED = 1;
        public static final int DISCONNECTED = 2;
        public int status;

        public WearableAPIStatus(int status) {
            this.status = status;
        }
    }
}
