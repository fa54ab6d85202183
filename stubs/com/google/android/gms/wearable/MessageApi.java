// Stand-in for Play services' com.google.android.gms.wearable.MessageApi: one-off messages to a node,
// heard by the MessageListeners that clients on that node added.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public interface MessageApi {
    PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data);

    PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener);

    PendingResult<Status> removeListener(GoogleApiClient client, MessageListener listener);

    /**
     * No getRequestId() here, unlike Play services.
     */
    interface SendMessageResult extends Result {
    }

    interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }
}
