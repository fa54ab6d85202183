// Stand-in for Play services' com.google.android.gms.common.api.Api: an API that a
// GoogleApiClient is built with (Wearable.API, LocationServices.API).
package com.google.android.gms.common.api;

public class Api<O extends Api.ApiOptions> {
    /** Called by GoogleApiClient.disconnect(): the API drops what the client registered. */
    protected void onDisconnect(GoogleApiClient client) {
    }

    public interface ApiOptions {
        interface NotRequiredOptions extends ApiOptions {
        }

        final class NoOptions implements NotRequiredOptions {
            private NoOptions() {
            }
        }
    }
}
