// Stand-in for the Play services process behind the Wearable APIs: the in-process link of the
// phone and watch nodes, holding the data items and the listeners (rules in Wearable).
package com.google.android.gms.wearable;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every call except listener removal first checks that the client has Wearable.API connected, and
 * answers with a Reply that is already filled in, while data events and messages are posted to the
 * main looper. Data items sit in one map under the uri that takes the putting node as its
 * authority. Listeners are kept as client-listener pairs compared by identity; the list is copied
 * before delivery and checked again when the posted delivery runs.
 */
final class WearableLink implements DataApi, NodeApi, CapabilityApi, MessageApi {
    private static final Status SUCCESS = new Status(0);
    private static final Status NOT_CONNECTED = new Status(17, "API_NOT_CONNECTED");
    private static final Status TARGET_NODE_NOT_CONNECTED = new Status(4000, "TARGET_NODE_NOT_CONNECTED");
    private static final Status ASSET_UNAVAILABLE = new Status(4005, "ASSET_UNAVAILABLE");

    private static final Map<String, String> CAPABILITY_NODES = new HashMap<>();

    static {
        CAPABILITY_NODES.put("uww_wearable", Wearable.WATCH_NODE_ID);
        CAPABILITY_NODES.put("uww_handheld", Wearable.PHONE_NODE_ID);
    }

    /** Items by uri string, wear://<nodeId>/<path>. */
    private final Map<String, Item> items = new HashMap<>();
    private final List<Registration> dataListeners = new ArrayList<>();
    private final List<Registration> messageListeners = new ArrayList<>();

    @Override
    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        if (!client.hasConnectedApi(Wearable.API)) {
            return new PendingResult<>(new Reply(NOT_CONNECTED));
        }
        Uri uri = request.getUri().buildUpon().authority(Wearable.nodeIdOf(client)).build();
        Item item = new Item(uri, request.getData());
        Item old;
        synchronized (this) {
            old = items.put(uri.toString(), item);
        }
        if (old == null || !Arrays.equals(old.data, item.data)) {
            final DataEvent event = new Event(item);
            for (final Registration registration : registrations(dataListeners)) {
                deliver(dataListeners, registration, () -> ((DataListener) registration.listener)
                        .onDataChanged(new DataEventBuffer(Collections.singletonList(event))));
            }
        }
        Reply reply = new Reply(SUCCESS);
        reply.dataItem = item;
        return new PendingResult<>(reply);
    }

    @Override
    public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
        if (!client.hasConnectedApi(Wearable.API)) {
            return new PendingResult<>(new Reply(NOT_CONNECTED));
        }
        Reply reply = new Reply(SUCCESS);
        synchronized (this) {
            reply.dataItem = items.get(uri.toString());
        }
        return new PendingResult<>(reply);
    }

    @Override
    public PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, Asset asset) {
        if (!client.hasConnectedApi(Wearable.API)) {
            return new PendingResult<>(new Reply(NOT_CONNECTED));
        }
        if (asset == null || asset.getData() == null) {
            return new PendingResult<>(new Reply(ASSET_UNAVAILABLE));
        }
        Reply reply = new Reply(SUCCESS);
        reply.assetData = asset.getData();
        return new PendingResult<>(reply);
    }

    @Override
    public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) {
        return register(dataListeners, client, listener);
    }

    @Override
    public PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener) {
        return unregister(dataListeners, client, listener);
    }

    @Override
    public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
        if (!client.hasConnectedApi(Wearable.API)) {
            return new PendingResult<>(new Reply(NOT_CONNECTED));
        }
        Reply reply = new Reply(SUCCESS);
        reply.node = new LinkNode(Wearable.nodeIdOf(client));
        return new PendingResult<>(reply);
    }

    /** Both nodes are always reachable, so the filter does not narrow the set. */
    @Override
    public PendingResult<GetCapabilityResult> getCapability(GoogleApiClient client, String capability, int nodeFilter) {
        if (!client.hasConnectedApi(Wearable.API)) {
            return new PendingResult<>(new Reply(NOT_CONNECTED));
        }
        Set<Node> nodes = new HashSet<>();
        String nodeId = CAPABILITY_NODES.get(capability);
        if (nodeId != null) {
            nodes.add(new LinkNode(nodeId));
        }
        Reply reply = new Reply(SUCCESS);
        reply.capability = new Capability(nodes);
        return new PendingResult<>(reply);
    }

    @Override
    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        if (!client.hasConnectedApi(Wearable.API)) {
            return new PendingResult<>(new Reply(NOT_CONNECTED));
        }
        if (!Wearable.PHONE_NODE_ID.equals(nodeId) && !Wearable.WATCH_NODE_ID.equals(nodeId)) {
            return new PendingResult<>(new Reply(TARGET_NODE_NOT_CONNECTED));
        }
        final Message message = new Message(path, data, Wearable.nodeIdOf(client));
        for (final Registration registration : registrations(messageListeners)) {
            if (nodeId.equals(Wearable.nodeIdOf(registration.client))) {
                deliver(messageListeners, registration,
                        () -> ((MessageListener) registration.listener).onMessageReceived(message));
            }
        }
        // The app's listener services of that node hear it too; Play services knows the app by its
        // process, not by the sender's Context.
        final Context application = ActivityThread.currentApplication();
        Intent bind = new Intent(WearableListenerService.BIND_LISTENER_INTENT_ACTION).setPackage(application.getPackageName());
        for (ResolveInfo info : application.getPackageManager().queryIntentServices(bind, 0)) {
            final WearableListenerService service;
            try {
                service = (WearableListenerService) Class.forName(info.serviceInfo.name).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (nodeId.equals(Wearable.nodeIdOf(service))) {
                // Each matching service gets the message on the main looper here, whereas Play
                // services calls a WearableListenerService's callbacks on a background thread.
                new Handler(Looper.getMainLooper()).post(() -> service.deliver(application, message));
            }
        }
        return new PendingResult<>(new Reply(SUCCESS));
    }

    @Override
    public PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener) {
        return register(messageListeners, client, listener);
    }

    @Override
    public PendingResult<Status> removeListener(GoogleApiClient client, MessageListener listener) {
        return unregister(messageListeners, client, listener);
    }

    synchronized void removeListeners(GoogleApiClient client) {
        dataListeners.removeIf(registration -> registration.client == client);
        messageListeners.removeIf(registration -> registration.client == client);
    }

    synchronized void reset() {
        items.clear();
        dataListeners.clear();
        messageListeners.clear();
    }

    private PendingResult<Status> register(List<Registration> list, GoogleApiClient client, Object listener) {
        if (!client.hasConnectedApi(Wearable.API)) {
            return new PendingResult<>(NOT_CONNECTED);
        }
        Registration registration = new Registration(client, listener);
        synchronized (this) {
            if (!list.contains(registration)) {
                list.add(registration);
            }
        }
        return new PendingResult<>(SUCCESS);
    }

    private PendingResult<Status> unregister(List<Registration> list, GoogleApiClient client, Object listener) {
        synchronized (this) {
            list.remove(new Registration(client, listener));
        }
        return new PendingResult<>(SUCCESS);
    }

    private synchronized List<Registration> registrations(List<Registration> list) {
        return new ArrayList<>(list);
    }

    /** Runs the delivery on the main looper if the listener is still registered then. */
    private void deliver(final List<Registration> list, final Registration registration, final Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean registered;
            synchronized (this) {
                registered = list.contains(registration);
            }
            if (registered && registration.client.isConnected()) {
                delivery.run();
            }
        });
    }

    private static final class Registration {
        final GoogleApiClient client;
        final Object listener;

        Registration(GoogleApiClient client, Object listener) {
            this.client = client;
            this.listener = listener;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Registration && ((Registration) other).client == client
                    && ((Registration) other).listener == listener;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(client) * 31 + System.identityHashCode(listener);
        }
    }

    /** One result type for every call; each call fills in its own part. */
    private static final class Reply implements DataItemResult, GetFdForAssetResult, GetLocalNodeResult,
            GetCapabilityResult, SendMessageResult {
        final Status status;
        DataItem dataItem;
        byte[] assetData;
        Node node;
        CapabilityInfo capability;

        Reply(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public DataItem getDataItem() {
            return dataItem;
        }

        @Override
        public InputStream getInputStream() {
            return assetData == null ? null : new ByteArrayInputStream(assetData);
        }

        @Override
        public Node getNode() {
            return node;
        }

        @Override
        public CapabilityInfo getCapability() {
            return capability;
        }
    }

    private static final class Item implements DataItem {
        final Uri uri;
        final byte[] data;

        Item(Uri uri, byte[] data) {
            this.uri = uri;
            this.data = data;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public byte[] getData() {
            return data;
        }
    }

    private static final class Event implements DataEvent {
        final DataItem item;

        Event(DataItem item) {
            this.item = item;
        }

        @Override
        public int getType() {
            return TYPE_CHANGED;
        }

        @Override
        public DataItem getDataItem() {
            return item;
        }
    }

    private static final class Message implements MessageEvent {
        final String path;
        final byte[] data;
        final String sourceNodeId;

        Message(String path, byte[] data, String sourceNodeId) {
            this.path = path;
            this.data = data;
            this.sourceNodeId = sourceNodeId;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public String getSourceNodeId() {
            return sourceNodeId;
        }
    }

    private static final class LinkNode implements Node {
        final String id;

        LinkNode(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public boolean isNearby() {
            // Always true in this stub, whereas Play services reports whether the node is directly
            // connected.
            return true;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof LinkNode && ((LinkNode) other).id.equals(id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }

    private static final class Capability implements CapabilityInfo {
        final Set<Node> nodes;

        Capability(Set<Node> nodes) {
            this.nodes = nodes;
        }

        @Override
        public Set<Node> getNodes() {
            return nodes;
        }
    }
}
