package net.beltevia.android.uww.utils;

import android.util.Log;

/**
 * Screen views and events for analytics. The app reported them to Google Analytics / Tag
 * Manager; that service is not rebuilt here, so they are only written to the log.
 */
public class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";

    /**
     * Every call only writes one info line to the log under TAG.
     */
    public static void sendScreenView(String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }

    public static void sendEvent(String category, String action, String label) {
        Log.i(TAG, "event: " + category + " / " + action + " / " + label);
    }

    /**
     * value is appended as a fourth field, for example "event: share / tap / home / 3".
     */
    public static void sendEvent(String category, String action, String label, long value) {
        Log.i(TAG, "event: " + category + " / " + action + " / " + label + " / " + value);
    }
}
