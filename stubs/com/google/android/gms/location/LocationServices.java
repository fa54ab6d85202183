// Stand-in for Play services' com.google.android.gms.location.LocationServices: the location API
// and its fused provider, which hands on to the framework's LocationManager.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices {
    private static final FusedLocation FUSED = new FusedLocation();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>() {
        @Override
        protected void onDisconnect(GoogleApiClient client) {
            FUSED.removeAll(client);
        }
    };

    public static final FusedLocationProviderApi FusedLocationApi = FUSED;

    private LocationServices() {
    }
}
