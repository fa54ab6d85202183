/*
 * Acts on a weather-unavailable notice according to its reason code. For codes 1 and 3 it shows a
 * snack bar at the top, but only when the activity's checkAndMarkHandled returns false for that
 * reason. For code 2 it passes the attached connection result to the activity's error handling.
 * Any other code does nothing.
 */
package unnamed;

import android.view.Gravity;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.api.model.WeatherUnavailable;
import net.beltevia.android.uww.ui.activity.abs.WearableApiActivity;
import net.beltevia.android.uww.ui.widget.SnackBar;

public class WeatherUnavailableRunnable implements Runnable {
    final WearableApiActivity activity;
    final WeatherUnavailable unavailable;

    public WeatherUnavailableRunnable(WearableApiActivity activity, WeatherUnavailable unavailable) {
        this.activity = activity;
        this.unavailable = unavailable;
    }

    @Override
    public void run() {
        switch (unavailable.reason) {
            case 1:
                if (!activity.checkAndMarkHandled(unavailable.reason)) {
                    SnackBar.show(activity, Gravity.TOP, R.string.message_weather_null_location,
                            0, true);
                }
                break;
            case 2:
                // Code 2 without a connection result leaves nothing to resolve, so it is skipped.
                if (unavailable.connectionResult != null) {
                    activity.handleResolvableError(unavailable.connectionResult);
                }
                break;
            case 3:
                if (!activity.checkAndMarkHandled(unavailable.reason)) {
                    final SnackBar snackBar = SnackBar.show(activity, Gravity.TOP,
                            R.string.message_weather_location_unavailable, R.string.open_settings,
                            false);

                    // SnackBar.show can return null, so the close button and the settings listener
                    // are attached only when a bar was actually created.
                    if (snackBar != null) {
                        snackBar.showCloseButton().setOnButtonClickListener(
                                new LocationSettingsListener(this));
                    }
                }
                break;
        }
    }
}
