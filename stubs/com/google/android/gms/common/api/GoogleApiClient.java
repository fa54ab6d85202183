// Stand-in for Play services' com.google.android.gms.common.api.GoogleApiClient. There is no Play
// services process: the APIs it is built with (Wearable.API, LocationServices.API) are in-process
// stand-ins that are always available, so connecting always succeeds. connect() finishes on the
// main looper and then calls onConnected(null); blockingConnect() connects at once. The Context it
// is built with decides its Wearable node (see Wearable).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoogleApiClient {
    private final Context context;
    private final Set<Api<?>> apis;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private boolean connected;
    private boolean connecting;

    private GoogleApiClient(Builder builder) {
        this.context = builder.context;
        this.apis = new LinkedHashSet<>(builder.apis);
        this.connectionCallbacks = new ArrayList<>(builder.connectionCallbacks);
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        synchronized (this) {
            if (connected || connecting) {
                return;
            }
            connecting = true;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                // A disconnect() or blockingConnect() in between has settled the state already.
                if (!connecting) {
                    return;
                }
                connecting = false;
                connected = true;
            }
            notifyConnected();
        });
    }

    /**
     * No thread check here; the library throws IllegalStateException when this is called on the
     * main thread.
     */
    public ConnectionResult blockingConnect() {
        boolean wasConnected;
        synchronized (this) {
            wasConnected = connected;
            connecting = false;
            connected = true;
        }
        if (!wasConnected) {
            new Handler(Looper.getMainLooper()).post(this::notifyConnected);
        }
        return new ConnectionResult(ConnectionResult.SUCCESS);
    }

    private void notifyConnected() {
        for (ConnectionCallbacks callbacks : connectionCallbacks) {
            if (isConnected()) {
                callbacks.onConnected(null);
            }
        }
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    /** The APIs drop the listeners and location requests this client registered. */
    public void disconnect() {
        synchronized (this) {
            connected = false;
            connecting = false;
        }
        for (Api<?> api : apis) {
            api.onDisconnect(this);
        }
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized boolean isConnecting() {
        return connecting;
    }

    public boolean hasConnectedApi(Api<?> api) {
        return isConnected() && apis.contains(api);
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Never called here: connecting to the in-process stand-ins does not fail. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final Set<Api<?>> apis = new LinkedHashSet<>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            apis.add(api);
            return this;
        }

        /** Every stand-in API is available in-process, so this adds it like addApi. */
        public Builder addApiIfAvailable(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            return addApi(api);
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        /** Accepted for the caller's sake; see OnConnectionFailedListener. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            // The listener is dropped, unlike the library, which registers it.
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
