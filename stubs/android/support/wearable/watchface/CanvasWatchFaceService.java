// Stand-in for the Wearable support library's android.support.wearable.watchface.CanvasWatchFaceService
// (not served by any reachable registry). The watch's part is played by WatchHost in this package: it
// calls the engine's callbacks and draws onDraw into a Bitmap the size of a watch screen.
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

/**
 * A watch face service whose engine draws on a Canvas. Subclasses return their engine from
 * {@link #onCreateEngine()}.
 */
public abstract class CanvasWatchFaceService extends WallpaperService {

    /** Boolean in the bundle of {@link Engine#onPropertiesChanged}: the screen shows few bits in ambient mode. */
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    /** Boolean in the bundle of {@link Engine#onPropertiesChanged}: the screen needs burn-in protection. */
    public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";

    @Override
    public abstract Engine onCreateEngine();

    /**
     * The engine of a watch face. Callbacks the host calls, in this order at start: onCreate(null: the
     * host has no surface), onApplyWindowInsets (isRound() tells the shape, the bottom system window
     * inset the flat tire's height), onPropertiesChanged, onVisibilityChanged(true); then onDraw
     * for each frame after invalidate(); onVisibilityChanged(false) and onDestroy at the end.
     * The host never goes ambient, ticks nor peeks a card: onAmbientModeChanged, onTimeTick and
     * onPeekCardPositionUpdate are there for the engine to override. isVisible() is already set
     * when onVisibilityChanged runs.
     */
    public class Engine extends WallpaperService.Engine {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private boolean mVisible;
        private boolean mInvalidated = true;
        private WatchFaceStyle mWatchFaceStyle;

        /** Draws one frame; bounds are the whole screen. */
        public void onDraw(Canvas canvas, Rect bounds) {
        }

        /** Screen properties: {@link #PROPERTY_LOW_BIT_AMBIENT}, {@link #PROPERTY_BURN_IN_PROTECTION}. */
        public void onPropertiesChanged(Bundle properties) {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        /** Called once a minute, in ambient and interactive mode. */
        public void onTimeTick() {
        }

        /** The notification card peeking from the bottom; an empty Rect when none shows. */
        public void onPeekCardPositionUpdate(Rect rect) {
        }

        /** Asks for a redraw: the host draws on the next frame it is asked for. Main thread only. */
        public void invalidate() {
            // Only sets a flag that WatchHost reads; the library's invalidate schedules a draw of
            // the surface itself.
            mInvalidated = true;
        }

        /** invalidate() from any thread: posted to the main looper. */
        public void postInvalidate() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
        }

        @Override
        public boolean isVisible() {
            return mVisible;
        }

        /** The stand-in host stays interactive. */
        public boolean isInAmbientMode() {
            // Always false in this stub; the library reports whether the watch is in ambient mode.
            return false;
        }

        /** The host keeps the style; it draws no system UI of its own. */
        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
            // Only stored here; the library hands the style to the system, which changes how it
            // draws over the face.
            mWatchFaceStyle = watchFaceStyle;
        }

        void hostSetVisible(boolean visible) {
            mVisible = visible;
            onVisibilityChanged(visible);
        }

        /** Draws a frame into canvas, on a black screen, when a redraw was asked for. */
        void hostDrawIfInvalidated(Canvas canvas, Rect bounds) {
            if (mInvalidated) {
                mInvalidated = false;
                canvas.drawColor(Color.BLACK);
                onDraw(canvas, bounds);
            }
        }
    }
}
