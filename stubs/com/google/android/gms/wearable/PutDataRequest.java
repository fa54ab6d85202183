// Stand-in for Play services' com.google.android.gms.wearable.PutDataRequest: the path and bytes of
// a data item to put.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {
    public static final String WEAR_URI_SCHEME = "wear";

    private final String path;
    private byte[] data = new byte[0];

    private PutDataRequest(String path) {
        this.path = path;
    }

    public static PutDataRequest create(String path) {
        // Takes any path here, while Play services rejects one not starting with '/'.
        return new PutDataRequest(path);
    }

    /** wear:<path>; the node is added when the item is put. */
    public Uri getUri() {
        return new Uri.Builder().scheme(WEAR_URI_SCHEME).path(path).build();
    }

    public byte[] getData() {
        return data;
    }

    public PutDataRequest setData(byte[] data) {
        this.data = data;
        return this;
    }
}
