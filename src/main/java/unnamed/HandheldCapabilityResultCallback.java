/*
 * Second step of a read from the handheld: given the capability lookup, it picks a node and hands
 * path and callback to WearableAPI.fetchData, which completes the read.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.CapabilityApi;

import net.beltevia.android.uww.commons.api.WearableAPI;

/**
 * Reads the item at path from the best reachable handheld node.
 */
public class HandheldCapabilityResultCallback implements ResultCallback<CapabilityApi.GetCapabilityResult> {
    private final GoogleApiClient client;
    private final String path;
    private final WearableAPI.Callback callback;

    public HandheldCapabilityResultCallback(GoogleApiClient client, String path, WearableAPI.Callback callback) {
        this.client = client;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onResult(CapabilityApi.GetCapabilityResult result) {
        if (!result.getStatus().isSuccess()) {
            // A failed lookup reaches the callback as an error, with the lookup's status.
            callback.onError(result.getStatus());
            return;
        }
        // No reachable handheld leaves the callback uncalled.
        String nodeId = WearableAPI.pickBestNodeId(result.getCapability().getNodes());
        if (nodeId != null) {
            // The same callback gets the data result, so the caller sees one outcome from either
            // step.
            WearableAPI.fetchData(client, path, nodeId, callback);
        }
    }
}
