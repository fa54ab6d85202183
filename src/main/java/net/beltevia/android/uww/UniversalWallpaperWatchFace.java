package net.beltevia.android.uww;

import android.support.wearable.watchface.CanvasWatchFaceService;

import java.util.concurrent.TimeUnit;

import unnamed.WatchFaceEngine;

public class UniversalWallpaperWatchFace extends CanvasWatchFaceService {

    /**
     * Redraw period for the clock handler; the handler aligns each tick to a multiple of this
     * value in wall-clock time.
     */
    static final long UPDATE_INTERVAL = TimeUnit.SECONDS.toMillis(1);

    @Override
    public WatchFaceEngine onCreateEngine() {
        return new WatchFaceEngine(this, null);
    }

}
