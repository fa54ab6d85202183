package net.beltevia.android.uww.ui.widget.abs;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Drives the clock redraws. It holds the view weakly, so a pending message does not keep a
 * detached view alive.
 */
public class WatchFaceView$ClockUpdateHandler extends Handler {
    private final WeakReference<WatchFaceView> viewRef;

    public WatchFaceView$ClockUpdateHandler(WatchFaceView view)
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
        // Delays until the next whole second. For example, at a time ending in 300 ms the next
        // tick comes after 700 ms, which keeps seconds changes aligned.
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
