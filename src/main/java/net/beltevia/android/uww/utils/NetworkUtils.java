/*
 * Reports whether the device has an active network that is connected, and holds an empty event
 * type.
 */
package net.beltevia.android.uww.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, and isConnected is false
        // while one is still connecting.
        return info != null && info.isConnected();
    }

    /**
     * Bus event: the device has come online.
     */
    public static class NetworkAvailable {
    }
}
