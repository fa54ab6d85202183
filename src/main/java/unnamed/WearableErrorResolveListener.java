/*
 * When the snack bar button fires, this starts the resolution flow attached to a wearable API
 * error's status, passing 2209 as the request code that returns to the activity's result handling.
 * A SendIntentException from starting it is only logged.
 */
package unnamed;

import android.content.IntentSender;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.ui.activity.abs.WearableApiActivity;
import net.beltevia.android.uww.ui.widget.SnackBar.OnButtonClickListener;

public class WearableErrorResolveListener implements OnButtonClickListener {
    final WearableApiActivity activity;
    final WearableAPI.Error error;

    public WearableErrorResolveListener(WearableApiActivity activity, WearableAPI.Error error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void onDismiss() {
        try {
            error.status.startResolutionForResult(activity, 2209);
        } catch (IntentSender.SendIntentException e) {
            Utils.printStackTrace(e);
        }
    }
}
