// Stand-in for Play services' com.google.android.gms.wearable.MessageEvent: a message received from
// the other node.
package com.google.android.gms.wearable;

/**
 * No getRequestId(), unlike Play services' MessageEvent.
 */
public interface MessageEvent {
    String getPath();

    byte[] getData();

    String getSourceNodeId();
}
