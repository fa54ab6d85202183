/*
 * Copies this device's stored wearable data to every reachable node that advertises the wearable
 * capability, once per intent handled. onHandleIntent builds and connects a Wearable API client.
 * syncAll looks up the local node id and the target nodes, reads the local data item for each
 * path, and sendToNodes posts the bytes as messages. The wallpaper is decoded from its asset and
 * re-encoded as PNG; the other paths send the stored DataMap's byte form. The apiClient field is
 * shared by all three methods, so it must be built and connected before syncAll runs.
 */
package net.beltevia.android.uww.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Set;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.io.api.WeatherManager;

/**
 * Service to resync the wearable.
 */
public class ResyncService extends IntentService {

    /**
     * Replaced on every onHandleIntent call; syncAll and sendToNodes read it and assume it has
     * already been connected.
     */
    private GoogleApiClient apiClient;

    /**
     * The platform instantiates services through a public no-argument constructor; the simple
     * class name becomes the IntentService worker name.
     */
    public ResyncService() {
        this(ResyncService.class.getSimpleName());
    }

    public ResyncService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();

        // Blocks until connected or failed. On failure nothing is synced and disconnect is
        // skipped; once connected, the client is disconnected even when the sync throws.
        ConnectionResult connectionResult = apiClient.blockingConnect();
        if (connectionResult.isSuccess()) {
            try {
                syncAll();
            } finally {
                apiClient.disconnect();
            }
        }
    }

    @WorkerThread
    private void syncAll() {
        // Each await blocks the worker thread; the local node id is combined with each path to
        // address the data items this device itself stored.
        String localNodeId = Wearable.NodeApi.getLocalNode(apiClient).await().getNode().getId();
        CapabilityApi.GetCapabilityResult capabilityResult = Wearable.CapabilityApi.getCapability(apiClient, WearableAPI.CAPABILITY_WEARABLE, CapabilityApi.FILTER_REACHABLE).await();
        // A failed lookup carries no capability, and then no node is sent to.
        Set<Node> nodes = capabilityResult.getStatus().isSuccess()
                ? capabilityResult.getCapability().getNodes() : Collections.<Node>emptySet();
        // The connection can drop between blocking calls, so each group of Wearable calls is
        // guarded by a fresh isConnected check.
        if (apiClient.isConnected()) {
            DataApi.DataItemResult dataItemResult = Wearable.DataApi.getDataItem(apiClient, WearableAPI.makeWearUri(localNodeId, WearableAPI.PATH_WALLPAPER)).await();
            DataItem dataItem = dataItemResult.getDataItem();
            if (dataItem != null) {
                DataMap dataMap = DataMapItem.fromDataItem(dataItem).getDataMap();
                Asset bg = dataMap.getAsset(WearableAPI.KEY_WALLPAPER);
                // A null bitmap skips the wallpaper send and leaves the other paths to be synced.
                Bitmap bitmap = WearableAPI.loadBitmapFromAsset(apiClient, bg);
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 is ignored by compress.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    sendToNodes(nodes, stream.toByteArray(), WearableAPI.PATH_WALLPAPER);
                }
            }

            String[] DATA_PATHS = {
                    WearableAPI.PATH_WEATHER,
                    WearableAPI.PATH_APP_SETTINGS,
                    WearableAPI.PATH_OPTIONS_MINIMAL
            };

            // Each path is read and sent on its own, so a missing item for one path does not stop
            // the rest.
            for (String path : DATA_PATHS) {
                if (apiClient.isConnected()) {
                    dataItemResult = Wearable.DataApi.getDataItem(apiClient, WearableAPI.makeWearUri(localNodeId, path)).await();
                    dataItem = dataItemResult.getDataItem();
                    if (dataItem != null) {
                        sendToNodes(nodes, DataMapItem.fromDataItem(dataItem).getDataMap().toByteArray(), path);
                    } else if (WearableAPI.PATH_WEATHER.equals(path)) {
                        // With no stored weather item, nothing is sent for that path;
                        // WeatherManager.retrieveWeather is called with the service as context
                        // instead.
                        WeatherManager.retrieveWeather(this);
                    }
                }
            }
        }
    }

    /**
     * Sends the data to each node as a message on the data path. Send results are not awaited,
     * so failures go unnoticed.
     */
    private void sendToNodes(@NonNull Set<Node> nodes, @NonNull byte[] data, @NonNull String path) {
        // An empty node set, such as after a failed capability lookup, sends no messages.
        for (Node node : nodes) {
            if (apiClient.isConnected()) {
                Wearable.MessageApi.sendMessage(apiClient, node.getId(), path, data);
            }
        }
    }
}
