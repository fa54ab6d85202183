package net.beltevia.android.uww;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import unnamed.WatchFaceEngine;

/**
 * Drives periodic redraws and holds the engine only weakly, so pending messages do not keep a
 * destroyed engine alive.
 */
public class UniversalWallpaperWatchFace$ClockUpdateHandler extends Handler {

    static final int MSG_UPDATE_TIME = 0;

    private WeakReference<WatchFaceEngine> engineRef;

    public UniversalWallpaperWatchFace$ClockUpdateHandler(WatchFaceEngine engine) {
        engineRef= new WeakReference<>(engine);
    }

    @Override
    public void handleMessage(Message message) {
        // Null once the engine has been collected; the message is then dropped and no further tick
        // is scheduled.
        WatchFaceEngine engine = engineRef.get();
        if (engine != null) {
            switch (message.what) {
                case MSG_UPDATE_TIME:
                    // Example: at 12,345 ms with a 1,000 ms interval, the next tick is 655 ms
                    // away, landing on 13,000.
                    engine.postInvalidate();
                    // Schedule the next redraw on the next full interval boundary
                    sendEmptyMessageDelayed(MSG_UPDATE_TIME,
                            UniversalWallpaperWatchFace.UPDATE_INTERVAL
                                    - (System.currentTimeMillis() % UniversalWallpaperWatchFace.UPDATE_INTERVAL));
                    break;
            }
        }
    }

    /**
     * Must run before the engine goes away, or the self-rescheduling message keeps firing;
     * handleMessage must not run after this call, because engineRef is null.
     */
    public void destroy() {
        removeMessages(MSG_UPDATE_TIME);
        engineRef.clear();
        engineRef= null;
    }
}
