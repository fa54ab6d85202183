/*
 * Process-wide singleton that obtains current weather and hands it to the Otto bus and to
 * connected wearables. retrieveWeather creates the instance on first use and connects its Google
 * API client. Once connected with the Wearable API, it tries cached or wearable-stored weather
 * first. Only when that is stale does it request a single location fix and then a network request
 * through WeatherAPI. The weather callback classes receive this manager and reach its private
 * state through the static accessors; failures post WeatherUnavailable events, and retries are
 * alarm broadcasts to UWWReceiver.
 */
package net.beltevia.android.uww.io.api;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.api.model.Weather;
import net.beltevia.android.uww.commons.api.model.WeatherUnavailable;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.receiver.UWWReceiver;
import net.beltevia.android.uww.utils.NetworkUtils;

import unnamed.LocalWeatherCallback;
import unnamed.NetworkWeatherCallback;

public class WeatherManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {


    /**
     * Half the weather validity period, with the fastest interval half of that again; if
     * VALID_PERIOD were 60 minutes these would be 30 and 15 minutes, with long division
     * truncating.
     */
    public static final long PERIODIC_RETRIEVE_INTERVAL = Weather.VALID_PERIOD / 2;
    private static final long fastestRetrieveInterval = PERIODIC_RETRIEVE_INTERVAL / 2;
    /**
     * Delay of 300000 ms before an alarm-driven retry after a null location, a failed connection
     * or a missing Wearable API.
     */
    private static final long retryDelay = TimeUnit.MINUTES.toMillis(5);
    private static final Gson gson = new Gson();
    private static WeatherManager instance;
    /**
     * Stops a second network request when more than one location fix arrives; inside this class it
     * is only ever set to true, and setLocationRequested is the other place it is assigned.
     */
    private boolean locationRequested;
    private Context appContext;
    private GoogleApiClient googleApiClient;

    /**
     * Filled by callbacks through storeCachedWeather and cleared here once stale, so the next
     * fetch goes to the wearable lookup or the network.
     */
    private Weather cachedWeather;

    private WeatherManager(Context context) {
        appContext = context.getApplicationContext();
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(appContext)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .addApiIfAvailable(Wearable.API)
                    .build();
        }
    }

    /**
     * Later calls reuse the first instance and its client, and the context passed then is ignored.
     */
    public static void retrieveWeather(Context context) {
        Utils.log("WeatherManager: retrieveWeather(Context context)");
        if (instance == null)
            instance = new WeatherManager(context);
        instance.fetchWeatherWhenConnected();
    }

    public static long getRetryDelay() {
        return retryDelay;
    }

    public static Weather storeCachedWeather(WeatherManager manager, Weather weather) {
        manager.cachedWeather = weather;
        return weather;
    }

    public static void fetchNetworkWeatherFor(WeatherManager manager) {
        manager.fetchNetworkWeather();
    }

    public static void scheduleAlarmFor(WeatherManager manager, long delayTime) {
        manager.scheduleRetry(delayTime);
    }

    public static boolean setLocationRequested(WeatherManager manager, boolean locationRequested) {
        manager.locationRequested = locationRequested;
        return locationRequested;
    }

    public static Weather getCachedWeather(WeatherManager manager) {
        return manager.cachedWeather;
    }

    public static boolean useLocalWeatherFor(WeatherManager manager, Weather weather) {
        return manager.useLocalWeather(weather);
    }

    public static void requestPeriodicUpdatesFor(WeatherManager manager) {
        manager.requestPeriodicLocationUpdates();
    }

    public static void sendWeatherToWearFor(WeatherManager manager, Weather weather) {
        manager.sendWeatherToWear(weather);
    }

    /**
     * While a connection is in progress nothing happens here; onConnected continues the fetch once
     * it completes.
     */
    private void fetchWeatherWhenConnected() {
        if (googleApiClient.isConnected()) {
            fetchLocalWeather();
        } else if (!googleApiClient.isConnecting()) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The Wearable API was added only if available, so the client can connect without it; in
        // that case the fetch is postponed by retryDelay instead of proceeding.
        if (googleApiClient.hasConnectedApi(Wearable.API)) {
            fetchLocalWeather();
        } else {
            scheduleRetry(retryDelay);
        }
    }

    private void fetchLocalWeather() {
        Utils.log("WeatherManager: fetchLocalWeather");
        // A cached value skips the wearable lookup; otherwise the stored weather under
        // PATH_WEATHER is fetched and handed to LocalWeatherCallback.
        if (cachedWeather != null) {
            Utils.log("WeatherManager: LOCAL: local cached available!");
            useLocalWeather(cachedWeather);
        } else {
            WearableAPI.fetchLocalData(googleApiClient, WearableAPI.PATH_WEATHER, new LocalWeatherCallback(this));
        }
    }

    private boolean useLocalWeather(@NonNull Weather localWeather) {
        boolean useLocal;
        // Local weather is used only if isValid accepts it for the fastest interval, a quarter of
        // VALID_PERIOD. Otherwise the cache is dropped and a network fetch starts, and the return
        // value tells the caller which path was taken.
        if (localWeather.isValid(fastestRetrieveInterval)) {
            OttoBusProvider.getInstance().post(localWeather);
            sendWeatherToWear(localWeather);
            Utils.log("WeatherManager: LOCAL: SUCCEEDED: from WearableAPI!");
            useLocal = true;
        } else {
            cachedWeather = null;
            fetchNetworkWeather();
            Utils.log("WeatherManager: LOCAL: FAILED: local data available but stale!");
            useLocal = false;
        }

        return useLocal;
    }

    /**
     * Sends the weather twice: through putWeather, and as a message carrying its Gson JSON under
     * KEY_WEATHER to every connected wearable.
     */
    private void sendWeatherToWear(@NonNull Weather weather) {
        Utils.log("WeatherManager: sendToWear...");
        WearableAPI.putWeather(googleApiClient, weather, null);

        DataMap dataMap = new DataMap();
        dataMap.putString(WearableAPI.KEY_WEATHER, gson.toJson(weather));
        WearableAPI.sendDataMessageToAllConnectedWearables(googleApiClient, WearableAPI.PATH_WEATHER, dataMap.toByteArray());
    }

    private void fetchNetworkWeather() {
        Utils.log("WeatherManager: fetchNetworkWeather");
        // network connected?
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            cancelRetry();
            OttoBusProvider.getInstance().post(new WeatherUnavailable(1));
            return;
        }

        // location service connected?
        if (!isLocationEnabled()) {
            OttoBusProvider.getInstance().post(new WeatherUnavailable(3));
            return;
        }

        // Short-interval request used for a single fix, since onLocationChanged removes the
        // listener after the first update.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(2000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    private boolean isLocationEnabled() {
        boolean ok = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                // A missing setting leaves the mode OFF, so location counts as disabled.
                locationMode = Settings.Secure.getInt(appContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                Utils.printStackTrace(e);
            }
            ok = (locationMode != Settings.Secure.LOCATION_MODE_OFF);
        } else {
            // Before KitKat the allowed-providers string is checked instead; null or empty means
            // no provider is enabled.
            String providers = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            ok = !TextUtils.isEmpty(providers);
        }

        return ok;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The listener is removed first so further fixes from the 5 s request stop arriving; the
        // client check avoids calling it on a disconnected client.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }

        fetchWeatherForLocation(location);
    }

    private void fetchWeatherForLocation(Location location) {
        // A null fix schedules a retry; a fix arriving after a request was already issued is
        // ignored.
        if (location == null) {
            scheduleRetry(retryDelay);
        } else if (!locationRequested) {
            locationRequested = true;
            WeatherAPI.byGeoCoordinates(location.getLatitude(), location.getLongitude(), new NetworkWeatherCallback(this));
        }
    }

    private void requestPeriodicLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(PERIODIC_RETRIEVE_INTERVAL);
        locationRequest.setFastestInterval(fastestRetrieveInterval);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        Intent intent = new Intent(UWWReceiver.ACTION_LOCATION_UPDATES);
        // Broadcast PendingIntent with request code 3000; FLAG_CANCEL_CURRENT replaces any earlier
        // one with the same action and code.
        PendingIntent pi = PendingIntent.getBroadcast(appContext, 3000, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, pi);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Utils.log("WeatherManager - onConnectionFailed: " + connectionResult.getErrorCode());
        WeatherUnavailable weatherUnavailable = new WeatherUnavailable(2, connectionResult);
        OttoBusProvider.getInstance().post(weatherUnavailable);
        scheduleRetry(retryDelay);
    }

    private void scheduleRetry(long delayTime) {
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(appContext, UWWReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(appContext, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Cancelling first, with a PendingIntent matching cancelRetry's (same receiver, request
        // code 0), keeps at most one retry alarm pending. The new alarm fires delayTime from now
        // on the elapsed-realtime clock, waking the device.
        alarmManager.cancel(pi);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayTime, pi);
    }

    private void cancelRetry() {
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(appContext, UWWReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pi);
    }
}
