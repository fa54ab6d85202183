// Stand-in for Play services' com.google.android.gms.wearable.Node: one device of the in-process
// link, "phone" or "watch" (see Wearable).
package com.google.android.gms.wearable;

/**
 * No getDisplayName(), unlike Play services' Node.
 */
public interface Node {
    String getId();

    boolean isNearby();
}
