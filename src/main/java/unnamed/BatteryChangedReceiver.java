/*
 * Reads the level, scale and status extras of a battery broadcast, turns them into a percentage
 * and a charging flag, and hands both to the view's watch face before asking for a redraw.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import net.beltevia.android.uww.ui.widget.abs.WatchFaceView;

/**
 * Passes the phone's battery level, in percent, and charging state to the previewed watch face.
 */
public class BatteryChangedReceiver extends BroadcastReceiver {
    final WatchFaceView view;

    public BatteryChangedReceiver(WatchFaceView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing level counts as 0 and a missing scale as 100, so the percentage is then 0.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // A full battery counts as charging as well.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;

        // Integer division: level 45 on scale 50 gives 4500 / 50 = 90 percent.
        view.mWatchFace.setBattery(level * 100 / scale, isCharging);
        // Schedules the redraw for the next animation frame.
        view.postInvalidateOnAnimation();
    }
}
