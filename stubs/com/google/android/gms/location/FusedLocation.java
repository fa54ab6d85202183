// Stand-in for Play services' fused location provider: hands each request on to the framework's
// android.location.LocationManager of the client's Context. The provider is the first enabled one
// of network and gps (gps first for PRIORITY_HIGH_ACCURACY); locations reach a LocationListener on
// the main looper, and a PendingIntent as LocationManager sends them (extra
// LocationManager.KEY_LOCATION_CHANGED). Listener requests end when the client disconnects.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

final class FusedLocation implements FusedLocationProviderApi {
    private static final Status SUCCESS = new Status(0);
    private static final Status NOT_CONNECTED = new Status(17, "API_NOT_CONNECTED");
    private static final Status NO_PROVIDER = new Status(13, "No location provider is enabled");

    private final List<Forward> forwards = new ArrayList<>();

    @Override
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        LocationListener listener) {
        LocationManager manager = locationManager(client);
        // A client that is not connected gets a failed status here (code 17). Play services
        // instead throws IllegalStateException when this API is called on a client that is not
        // connected yet.
        if (manager == null) {
            return new PendingResult<>(NOT_CONNECTED);
        }
        String provider = pickProvider(manager, request);
        // With no enabled provider the request fails here with status 13. Play services accepts
        // the request and delivers no fixes until location is turned on.
        if (provider == null) {
            return new PendingResult<>(NO_PROVIDER);
        }
        // A second request for the same listener replaces the first.
        removeLocationUpdates(client, listener);
        Forward forward = new Forward(client, listener);
        synchronized (this) {
            forwards.add(forward);
        }
        manager.requestLocationUpdates(provider, request.getInterval(), 0f, forward, Looper.getMainLooper());
        return new PendingResult<>(SUCCESS);
    }

    @Override
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        PendingIntent callbackIntent) {
        LocationManager manager = locationManager(client);
        if (manager == null) {
            return new PendingResult<>(NOT_CONNECTED);
        }
        String provider = pickProvider(manager, request);
        if (provider == null) {
            return new PendingResult<>(NO_PROVIDER);
        }
        manager.requestLocationUpdates(provider, request.getInterval(), 0f, callbackIntent);
        return new PendingResult<>(SUCCESS);
    }

    @Override
    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        LocationManager manager = locationManager(client);
        if (manager == null) {
            return new PendingResult<>(NOT_CONNECTED);
        }
        for (Forward forward : take(client, listener)) {
            manager.removeUpdates(forward);
        }
        return new PendingResult<>(SUCCESS);
    }

    void removeAll(GoogleApiClient client) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        for (Forward forward : take(client, null)) {
            manager.removeUpdates(forward);
        }
    }

    /** Removes and returns the client's forwards for the listener, or all of them for null. */
    private synchronized List<Forward> take(GoogleApiClient client, LocationListener listener) {
        List<Forward> taken = new ArrayList<>();
        for (Forward forward : forwards) {
            if (forward.client == client && (listener == null || forward.listener == listener)) {
                taken.add(forward);
            }
        }
        forwards.removeAll(taken);
        return taken;
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        if (!client.hasConnectedApi(LocationServices.API)) {
            return null;
        }
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static String pickProvider(LocationManager manager, LocationRequest request) {
        List<String> enabled = manager.getProviders(true);
        String[] preferred = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        for (String provider : preferred) {
            if (enabled.contains(provider)) {
                return provider;
            }
        }
        return null;
    }

    private static final class Forward implements android.location.LocationListener {
        final GoogleApiClient client;
        final LocationListener listener;

        Forward(GoogleApiClient client, LocationListener listener) {
            this.client = client;
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationChanged(location);
        }
    }
}
