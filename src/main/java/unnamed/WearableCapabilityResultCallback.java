/*
 * Answers a capability lookup by sending the same path and bytes as a message to each node the
 * lookup reports. The sends are fire-and-forget. When the lookup's status is not a success, the
 * loop never runs and nothing is sent.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

/**
 * Sends the message to every reachable wearable node; send results are not awaited.
 */
public class WearableCapabilityResultCallback implements ResultCallback<CapabilityApi.GetCapabilityResult> {
    private final GoogleApiClient client;
    private final String path;
    private final byte[] message;

    public WearableCapabilityResultCallback(GoogleApiClient client, String path, byte[] message) {
        this.client = client;
        this.path = path;
        this.message = message;
    }

    @Override
    public void onResult(CapabilityApi.GetCapabilityResult result) {
        // A failed status skips every send, and the caller gets no signal that it happened.
        if (result.getStatus().isSuccess()) {
            for (Node node : result.getCapability().getNodes()) {
                Wearable.MessageApi.sendMessage(client, node.getId(), path, message);
            }
        }
    }
}
