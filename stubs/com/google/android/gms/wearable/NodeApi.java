// Stand-in for Play services' com.google.android.gms.wearable.NodeApi: the node a client runs on.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * No getConnectedNodes(), unlike Play services.
 */
public interface NodeApi {
    PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client);

    interface GetLocalNodeResult extends Result {
        Node getNode();
    }
}
