// Stand-in for Play services' com.google.android.gms.wearable.CapabilityInfo: the nodes that offer
// a capability.
package com.google.android.gms.wearable;

import java.util.Set;

public interface CapabilityInfo {
    Set<Node> getNodes();
}
