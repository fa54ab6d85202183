package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.Wearable;

import net.beltevia.android.uww.commons.api.WearableAPI;

/**
 * Sends the string message to the best reachable handheld node; the send result is not awaited.
 */
public class HandheldMessageResultCallback implements ResultCallback<CapabilityApi.GetCapabilityResult> {
    /**
     * The capability lookup's result lands here; a failed lookup or no reachable node drops the
     * message, and nothing reports it to the sender.
     */
    private final String message;
    private final GoogleApiClient client;
    private final String path;

    public HandheldMessageResultCallback(String message, GoogleApiClient client, String path) {
        this.message = message;
        this.client = client;
        this.path = path;
    }

    @Override
    public void onResult(CapabilityApi.GetCapabilityResult result) {
        if (!result.getStatus().isSuccess()) {
            return;
        }
        // A null id means no handheld with the capability is reachable.
        String nodeId = WearableAPI.pickBestNodeId(result.getCapability().getNodes());
        if (nodeId != null) {
            // The message may be null; it is then sent without data.
            Wearable.MessageApi.sendMessage(client, nodeId, path, message == null ? null : message.getBytes());
        }
    }
}
