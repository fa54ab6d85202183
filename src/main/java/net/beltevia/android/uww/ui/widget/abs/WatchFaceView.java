/*
 * Base view for watch-face previews: it owns a Minimal face and the layout fields that subclasses
 * fill, and it keeps a clock that redraws on every whole second. init reads the shape preference,
 * registers on the event bus and as a preference listener, and starts the timer. Detach
 * unregisters both and marks the view, and the next attach registers again and restarts the timer.
 * A change to the shape preference updates the face and calls the subclass hooks createMask and
 * adjustWallpaperPosition before redrawing.
 */
package net.beltevia.android.uww.ui.widget.abs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.TimeUnit;

import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.commons.watchface.Minimal;
import net.beltevia.android.uww.commons.watchface.abs.WatchFace;
import net.beltevia.android.uww.utils.PrefUtils;

import unnamed.BatteryChangedReceiver;

import android.os.Handler;
import android.os.Message;
import java.lang.ref.WeakReference;
import android.graphics.Bitmap;

public abstract class WatchFaceView extends View implements SharedPreferences.OnSharedPreferenceChangeListener {
    protected static final long CLOCK_UPDATE_RATE_MS = TimeUnit.SECONDS.toMillis(1);

    /**
     * Registered only through registerReceivers and unregisterReceivers, which callers must pair,
     * since Android throws IllegalArgumentException when a receiver that isn't registered is
     * unregistered.
     */
    private final BroadcastReceiver batteryReceiver = new BatteryChangedReceiver(this);
    /**
     * Set on detach so that onAttachedToWindow can tell a re-attach from the first attach.
     */
    private boolean detached;

    public Matrix mMatrix;
    public Paint mPaint;
    public WatchFace mWatchFace;

    protected static final int FRAME_WIDTH_DP = 3;
    protected static final int FRAME_COLOR = 0xFFFFFFFF;
    /**
     * The only message code that ClockUpdateHandler acts on.
     */
    protected static final int HANDLER_MSG_CLOCK_UPDATE = 0;

    public WatchFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WatchFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WatchFaceView(Context context) {
        super(context);
        init(context);
    }

    public int mShape;
    public WatchFaceView.ClockUpdateHandler mClockUpdateHandler;
    public int mViewWidth, mViewHeight;
    public int mLeft, mTop, mRight, mBottom;
    public int mEdge, mCenterX, mCenterY;

    private void init(Context context) {
        // A Handler built with no arguments binds to the looper of the thread that constructs the
        // view.
        mClockUpdateHandler = new WatchFaceView.ClockUpdateHandler(this);

        mShape = PrefUtils.getSettingsWatchFaceShape(getContext());
        mWatchFace = new Minimal(context);
        mWatchFace.setShape(mShape);

        // Subscriptions made here are released in onDetachedFromWindow and made again in
        // onAttachedToWindow. Subclasses that override those methods must call super.
        OttoBusProvider.getInstance().register(this);
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this);

        // The clock starts in the constructor, not on attach.
        updateTimer();
    }

    protected abstract void createMask();

    protected abstract void adjustWallpaperPosition();

    public void registerReceivers() {
        getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void unregisterReceivers() {
        getContext().unregisterReceiver(batteryReceiver);
    }

    /**
     * Restarts the {@link #mClockUpdateHandler} timer.
     */
    protected void updateTimer() {
        // Ensures you can't schedule two timers.
        mClockUpdateHandler.removeMessages(HANDLER_MSG_CLOCK_UPDATE);
        // The first tick runs as soon as the looper handles it, and each later tick schedules the
        // next.
        mClockUpdateHandler.sendEmptyMessage(HANDLER_MSG_CLOCK_UPDATE);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("settings_watch_face_shape".equals(key)) {
            mShape = PrefUtils.getSettingsWatchFaceShape(getContext());
            mWatchFace.setShape(mShape);
            // mBottom follows the new height ratio, so a flat-tyre face ends short of mTop +
            // mEdge.
            mBottom = (int)(mTop + mEdge * getHeightRatio());

            // Both hooks read the new mShape, so they must run after it is assigned.
            createMask();
            adjustWallpaperPosition();
            postInvalidateOnAnimation();
        }
    }

    /**
     * A view attached again after a detach subscribes again and restarts its clock; on the first
     * attach the subscriptions from init are in place.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detached) {
            detached = false;
            OttoBusProvider.getInstance().register(this);
            PreferenceManager.getDefaultSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
            updateTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The clock is not stopped here; WatchFacePreview removes its pending message itself.
        detached = true;
        PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
        OttoBusProvider.getInstance().unregister(this);
    }

    public float getHeightRatio() {
        // The ratio is 1 for every shape except FLAT_TIRE, which gives up FLAT_TIRE_OFFSET of its
        // height.
        return 1f - (mShape == WatchFace.Shape.FLAT_TIRE ? WatchFace.FLAT_TIRE_OFFSET : 0);
    }

    public static class ClockUpdateHandler extends Handler {
        /**
         * Held weakly so pending messages don't keep a detached view alive; once the view is
         * collected, the next tick does nothing and schedules no further tick.
         */
        private final WeakReference<WatchFaceView> viewRef;

        public ClockUpdateHandler(WatchFaceView view)
        {
          this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message message)
        {
          WatchFaceView view = this.viewRef.get();
          if (view != null) {
            switch (message.what)
            {
            case WatchFaceView.HANDLER_MSG_CLOCK_UPDATE:
              view.postInvalidateOnAnimation();
              // fire again at the start of the next second
              sendEmptyMessageDelayed(WatchFaceView.HANDLER_MSG_CLOCK_UPDATE,
                      WatchFaceView.CLOCK_UPDATE_RATE_MS - System.currentTimeMillis() % WatchFaceView.CLOCK_UPDATE_RATE_MS);
              break;
            default:
              break;
            }
          }
        }
    }

    public static class Wallpaper
      {
        /**
         * Set from the constructor; WatchFacePreview ignores events whose bitmap is null.
         */
        public Bitmap bitmap;

        public Wallpaper(Bitmap bitmap)
        {
          this.bitmap = bitmap;
        }
      }
}
