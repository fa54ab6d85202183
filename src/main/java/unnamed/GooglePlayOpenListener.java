/*
 * When the snack bar button fires onDismiss, this opens the Google Play listing for
 * com.google.android.wearable.app through Utils, using the held activity as context.
 */
package unnamed;

import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.ui.activity.abs.WearableApiActivity;
import net.beltevia.android.uww.ui.widget.SnackBar.OnButtonClickListener;

public class GooglePlayOpenListener implements OnButtonClickListener {
    final WearableApiActivity activity;

    public GooglePlayOpenListener(WearableApiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        Utils.openGooglePlay(activity, "com.google.android.wearable.app");
    }
}
