/*
 * Creates the watch face's drawing engine and drives its once-per-second redraw loop.
 * ClockUpdateHandler reaches the engine only through a weak reference. Each MSG_UPDATE_TIME
 * message asks the engine to redraw and posts the next message. This repeats until destroy()
 * removes the pending message and drops the reference.
 */
package net.beltevia.android.uww;

import android.support.wearable.watchface.CanvasWatchFaceService;

import java.util.concurrent.TimeUnit;

import unnamed.WatchFaceEngine;

import android.os.Handler;
import android.os.Message;
import java.lang.ref.WeakReference;

public class UniversalWallpaperWatchFace extends CanvasWatchFaceService {

    static final long UPDATE_INTERVAL = TimeUnit.SECONDS.toMillis(1);

    @Override
    public WatchFaceEngine onCreateEngine() {
        return new WatchFaceEngine(this);
    }

    public static class ClockUpdateHandler extends Handler {

        public static final int MSG_UPDATE_TIME = 0;

        private WeakReference<WatchFaceEngine> engineRef;

        public ClockUpdateHandler(WatchFaceEngine engine) {
            engineRef= new WeakReference<>(engine);
        }

        @Override
        public void handleMessage(Message message) {
            WatchFaceEngine engine = engineRef.get();
            if (engine != null) {
                switch (message.what) {
                    // With UPDATE_INTERVAL at 1000 ms, a tick handled at a time ending in .250 s
                    // waits 1000 - 250 = 750 ms, so the next tick falls on the whole second.
                    case MSG_UPDATE_TIME:
                        engine.postInvalidate();
                        // Schedule the next redraw on the next full interval boundary
                        sendEmptyMessageDelayed(MSG_UPDATE_TIME,
                                UPDATE_INTERVAL - (System.currentTimeMillis() % UPDATE_INTERVAL));
                        break;
                }
            }
        }

        public void destroy() {
            removeMessages(MSG_UPDATE_TIME);
            engineRef.clear();
            engineRef= null;
        }
    }
}
