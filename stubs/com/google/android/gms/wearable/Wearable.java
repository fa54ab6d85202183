// Stand-in for Play services' com.google.android.gms.wearable.Wearable, the entry point of the
// Wearable data layer. The phone-watch link is one in-process stand-in with two nodes, "phone" and
// "watch":
// - Side: a GoogleApiClient belongs to the node chosen by the Context it is built with. A Context
//   that is an android.service.wallpaper.WallpaperService, or whose class or a superclass is named
//   ...WatchFaceService (CanvasWatchFaceService, UniversalWallpaperWatchFace), is the watch; any
//   other Context (activity, service, application) is the phone. So a watch-side component marks
//   itself by building its client with the watch face service itself:
//   new GoogleApiClient.Builder(watchFaceService) (not its application context).
// - Capabilities: "uww_wearable" names the watch node, "uww_handheld" the phone node.
// - Data items: a put goes to wear://<own node id>/<path>; the store is shared (synced), so either
//   side reads any node's items by uri. A put whose bytes differ from the stored item's reaches the
//   DataListeners of connected clients on both nodes.
// - Messages: sendMessage(client, nodeId, ...) reaches the MessageListeners of connected clients on
//   that node, and the app's WearableListenerServices of that node (a service is on the node its
//   class gives by the rule above, so the phone's for this app).
// - Delivery: the work is done when called, so await() returns at once; result callbacks, data
//   events and messages are posted to the main looper (Robolectric runs them when the test idles).
//   Calls on a client that is not connected with Wearable.API fail with status 17.
// - disconnect() drops the listeners the client added; resetForTests() empties the whole link.
package com.google.android.gms.wearable;

import android.content.Context;
import android.service.wallpaper.WallpaperService;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public class Wearable {
    static final String PHONE_NODE_ID = "phone";
    static final String WATCH_NODE_ID = "watch";

    private static final WearableLink LINK = new WearableLink();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>() {
        @Override
        protected void onDisconnect(GoogleApiClient client) {
            LINK.removeListeners(client);
        }
    };

    public static final DataApi DataApi = LINK;
    public static final NodeApi NodeApi = LINK;
    public static final CapabilityApi CapabilityApi = LINK;
    public static final MessageApi MessageApi = LINK;

    private Wearable() {
    }

    /** The node id of the side the client's Context belongs to. */
    static String nodeIdOf(GoogleApiClient client) {
        return nodeIdOf(client.getContext());
    }

    /** The node id of the side the Context belongs to. */
    static String nodeIdOf(Context context) {
        if (context instanceof WallpaperService) {
            return WATCH_NODE_ID;
        }
        for (Class<?> type = context.getClass(); type != null; type = type.getSuperclass()) {
            if (type.getSimpleName().endsWith("WatchFaceService")) {
                return WATCH_NODE_ID;
            }
        }
        return PHONE_NODE_ID;
    }

    /** Forgets all data items and listeners, for tests that share one process. */
    public static void resetForTests() {
        LINK.reset();
    }
}
