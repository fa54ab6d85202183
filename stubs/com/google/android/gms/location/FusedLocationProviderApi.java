// Stand-in for Play services' com.google.android.gms.location.FusedLocationProviderApi: location
// updates, handed on to android.location.LocationManager (see FusedLocation).
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Unlike Play services' interface, this one has no getLastLocation and no PendingIntent form of
 * removeLocationUpdates.
 */
public interface FusedLocationProviderApi {
    PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent);

    PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
