package net.beltevia.android.uww.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.io.api.WeatherManager;
import net.beltevia.android.uww.utils.NetworkUtils;

/**
 * Answers the weather retry alarm (an explicit intent with no action) and the periodic location
 * updates by retrieving the weather, and tells the bus when the device comes online.
 */
public class UWWReceiver extends BroadcastReceiver {

    public static final String ACTION_LOCATION_UPDATES = "net.beltevia.android.uww.LOCATION_UPDATES";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action is the retry alarm's explicit intent, handled like a location update.
        if (action == null || ACTION_LOCATION_UPDATES.equals(action)) {
            WeatherManager.retrieveWeather(context);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
                && NetworkUtils.isNetworkAvailable(context)) {
            // Posted only when a connection is actually up; losing the network posts nothing.
            OttoBusProvider.getInstance().post(new NetworkUtils.NetworkAvailable());
        }
    }
}
