// Stand-in for Play services' com.google.android.gms.wearable.DataItem: the bytes stored under a
// wear://<nodeId>/<path> uri.
package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * No getAssets() here, unlike Play services' DataItem.
 */
public interface DataItem {
    Uri getUri();

    byte[] getData();
}
