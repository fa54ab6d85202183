/*
 * Handles the data layer read of the cached weather: a stored, parseable weather is cached again
 * in the manager and used, while a missing map, missing key, unparseable value or failed read all
 * fall back to a network request.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.DataMap;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.api.model.Weather;
import net.beltevia.android.uww.io.api.WeatherManager;

/**
 * Uses the weather stored in the data layer, or goes to the network when there is none.
 */
public class LocalWeatherCallback extends WearableAPI.Callback {
    final WeatherManager manager;

    public LocalWeatherCallback(WeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(@Nullable DataMap data) {
        Weather weather = null;
        // Checking the key first keeps a null string out of the parser.
        if (data != null && data.getString(WearableAPI.KEY_WEATHER) != null) {
            weather = WearableAPI.parseWeatherFromString(data.getString(WearableAPI.KEY_WEATHER));
        }

        if (weather != null) {
            // Stored before use, so the manager's cache holds the same weather it then shows.
            WeatherManager.storeCachedWeather(manager, weather);
            WeatherManager.useLocalWeatherFor(manager, weather);
        } else {
            WeatherManager.fetchNetworkWeatherFor(manager);
        }
    }

    @Override
    public void onError(Status status) {
        // A failed read is handled like an empty one: the network is asked instead.
        WeatherManager.fetchNetworkWeatherFor(manager);
    }
}
