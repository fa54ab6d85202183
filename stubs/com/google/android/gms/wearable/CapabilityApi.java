// Stand-in for Play services' com.google.android.gms.wearable.CapabilityApi: "uww_wearable" is the
// watch node, "uww_handheld" the phone node; both are always reachable.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface CapabilityApi {
    int FILTER_REACHABLE = 1;

    PendingResult<GetCapabilityResult> getCapability(GoogleApiClient client, String capability, int nodeFilter);

    interface GetCapabilityResult extends Result {
        CapabilityInfo getCapability();
    }
}
