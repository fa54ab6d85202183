package unnamed;

import net.beltevia.android.uww.commons.api.model.Weather;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.io.api.WeatherManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Takes the weather from the network: it is kept, posted and sent to the wearable, and periodic
 * updates follow. A failure schedules a retry.
 */
public class NetworkWeatherCallback implements Callback<Weather> {
    final WeatherManager manager;

    public NetworkWeatherCallback(WeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void success(Weather weather, Response response) {
        // The flag is cleared on success and on failure alike.
        WeatherManager.setLocationRequested(manager, false);
        WeatherManager.storeCachedWeather(manager, weather);
        // Posted only after storing, so a subscriber reading the cache gets the same value.
        OttoBusProvider.getInstance().post(weather);
        WeatherManager.sendWeatherToWearFor(manager, weather);
        // Periodic updates are set up only after a success.
        WeatherManager.requestPeriodicUpdatesFor(manager);
    }

    @Override
    public void failure(RetrofitError error) {
        // On failure nothing is stored or posted; the last weather stays.
        Utils.printStackTrace(error);
        WeatherManager.setLocationRequested(manager, false);
        // The retry runs through the alarm after getRetryDelay.
        WeatherManager.scheduleAlarmFor(manager, WeatherManager.getRetryDelay());
    }
}
