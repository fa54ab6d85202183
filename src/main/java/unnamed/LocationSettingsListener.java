/*
 * Snack bar button handler created by WeatherUnavailableRunnable: on onDismiss it opens the system
 * location source settings screen, started from that runnable's activity.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;

import net.beltevia.android.uww.ui.widget.SnackBar.OnButtonClickListener;

class LocationSettingsListener implements OnButtonClickListener {
    final WeatherUnavailableRunnable task;

    LocationSettingsListener(WeatherUnavailableRunnable task) {
        this.task = task;
    }

    @Override
    public void onDismiss() {
        task.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
