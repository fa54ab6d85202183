package net.beltevia.android.uww.commons.api.model;

import com.google.android.gms.common.ConnectionResult;

/**
 * Bus event: no weather could be fetched. Reasons: 1 no network, 2 the connection to Play
 * services failed (connectionResult tells why), 3 location is off.
 */
public class WeatherUnavailable {

    public final int reason;
    public final ConnectionResult connectionResult;

    /**
     * For reasons without a connection result; connectionResult is then null.
     */
    public WeatherUnavailable(int reason) {
        this(reason, null);
    }

    public WeatherUnavailable(int reason, ConnectionResult connectionResult) {
        this.reason = reason;
        this.connectionResult = connectionResult;
    }
}
