// Stand-in for the watch itself (Android Wear's system UI hosting a watch face), which the Wearable
// support library's CanvasWatchFaceService runs under. Not part of that library: the start command
// and the tests drive a watch face through it.
package android.support.wearable.watchface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.WindowInsets;

/**
 * Hosts one engine of a created watch face service (e.g. Robolectric.setupService(...)) on a watch
 * screen of the given size and shape, and draws its frames into a Bitmap.
 * <p>
 * The constructor starts the engine as a watch does: onCreateEngine(), onCreate(null),
 * onApplyWindowInsets (round or square; a round screen with a flat tire has chinHeight > 0, given as
 * the bottom system window inset), onPropertiesChanged (low-bit ambient, burn-in protection) and
 * onVisibilityChanged(true). {@link #frame()} draws when the engine has invalidated itself (or on
 * the first frame). postInvalidate() is posted to the main looper: under Robolectric idle it
 * (shadowOf(getMainLooper()).idle()) before asking for the frame.
 */
public class WatchHost {

    /** Side in pixels of a common watch screen. */
    public static final int SCREEN_SIZE = 320;

    private final CanvasWatchFaceService.Engine mEngine;
    private final Bitmap mBitmap;
    private final Canvas mCanvas;
    private final Rect mBounds;

    public WatchHost(CanvasWatchFaceService service, int width, int height, boolean round, int chinHeight,
                     boolean lowBitAmbient, boolean burnInProtection) {
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mBounds = new Rect(0, 0, width, height);
        mEngine = service.onCreateEngine();
        // A real watch passes a SurfaceHolder here; this host passes null.
        mEngine.onCreate(null);
        mEngine.onApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, 0, 0, chinHeight))
                .setRound(round)
                .build());
        Bundle properties = new Bundle();
        properties.putBoolean(CanvasWatchFaceService.PROPERTY_LOW_BIT_AMBIENT, lowBitAmbient);
        properties.putBoolean(CanvasWatchFaceService.PROPERTY_BURN_IN_PROTECTION, burnInProtection);
        mEngine.onPropertiesChanged(properties);
        mEngine.hostSetVisible(true);
    }

    public CanvasWatchFaceService.Engine getEngine() {
        return mEngine;
    }

    /** The screen as it shows now: onDraw runs first if the engine asked for a redraw. */
    public Bitmap frame() {
        mEngine.hostDrawIfInvalidated(mCanvas, mBounds);
        return mBitmap;
    }

    /** Hides the face and destroys the engine. */
    public void destroy() {
        if (mEngine.isVisible()) {
            mEngine.hostSetVisible(false);
        }
        mEngine.onDestroy();
    }
}
