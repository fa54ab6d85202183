package net.beltevia.android.uww.service;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.io.api.WeatherManager;

/**
 * Hears the watch's messages: a watch that holds no weather asks the phone to get it.
 */
public class HandheldListenerService extends WearableListenerService {

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Data is checked for null before decoding. Any other path or payload is ignored.
        if (WearableAPI.PATH_WEATHER.equals(messageEvent.getPath()) && messageEvent.getData() != null
                && WearableAPI.MSG_WEATHER_UPDATE.equals(new String(messageEvent.getData()))) {
            WeatherManager.retrieveWeather(this);
        }
    }
}
