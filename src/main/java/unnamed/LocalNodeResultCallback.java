/*
 * Second step of a local read: the local node lookup supplies the node id that
 * WearableAPI.fetchData needs for path, and the callback receives either its result or the lookup
 * error.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.NodeApi;

import net.beltevia.android.uww.commons.api.WearableAPI;

/**
 * Reads the item at path from the local node once its id is known.
 */
public class LocalNodeResultCallback implements ResultCallback<NodeApi.GetLocalNodeResult> {
    private final GoogleApiClient client;
    private final WearableAPI.Callback callback;
    private final String path;

    public LocalNodeResultCallback(GoogleApiClient client, WearableAPI.Callback callback, String path) {
        this.client = client;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void onResult(NodeApi.GetLocalNodeResult result) {
        if (result.getStatus().isSuccess()) {
            WearableAPI.fetchData(client, path, result.getNode().getId(), callback);
        } else {
            // The failed lookup's status goes to the same callback that a successful read would
            // reach.
            callback.onError(result.getStatus());
        }
    }
}
