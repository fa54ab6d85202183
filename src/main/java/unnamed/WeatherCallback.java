package unnamed;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.api.model.Weather;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.toolbox.WearableAPICache;

/**
 * Watch side: posts the stored weather on the bus, or asks the handheld for an update when there
 * is none or it is no longer valid.
 */
public class WeatherCallback extends WearableAPI.Callback {
    final GoogleApiClient apiClient;

    public WeatherCallback(GoogleApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void onSuccess(@Nullable DataMap data) {
        // A null map gives no weather; a map without the weather key is parsed from the empty
        // default instead.
        Weather weather = data == null ? null
                : WearableAPI.parseWeatherFromString(data.getString(WearableAPI.KEY_WEATHER, ""));
        if (weather != null) {
            OttoBusProvider.getInstance().post(weather);
        } else {
            // Anything that did not parse to a weather, a null map included, asks for an update,
            // so the bus never gets null.
            WearableAPICache.requestWeatherUpdate(apiClient);
        }
    }
}
