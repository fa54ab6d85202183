// Stand-in for Play services' com.google.android.gms.wearable.WearableListenerService: an app's
// service that hears the messages sent to its node without a client of its own. The link
// (WearableLink) finds it through the PackageManager by its BIND_LISTENER action in the app's
// manifest and starts it for each message as Play services does: created, handed the message on
// the main looper, destroyed.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service implements MessageApi.MessageListener {
    static final String BIND_LISTENER_INTENT_ACTION = "com.google.android.gms.wearable.BIND_LISTENER";

    @Override
    public IBinder onBind(Intent intent) {
        // This gives null here, while Play services' service returns the binder it is bound
        // through.
        return null;
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
    }

    /** Runs this service for one message, on the application's context. */
    final void deliver(Context application, MessageEvent message) {
        attachBaseContext(application);
        onCreate();
        onMessageReceived(message);
        onDestroy();
    }
}
