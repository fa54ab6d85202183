/*
 * Handles the confirm button of the clear-cache dialog: it empties the image loader's disk cache,
 * tells the user with a toast and drops the settings activity's reference to the dialog.
 */
package unnamed;

import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.ui.activity.SettingsActivity;
import net.beltevia.android.uww.ui.dialog.UWWAlertDialog.UWWAlertDialogCallback;

public class ClearCacheDialogCallback implements UWWAlertDialogCallback {

    final SettingsActivity activity;

    public ClearCacheDialogCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonClicked() {
        try {
            ImageLoader.getInstance().clearDiskCache();
        } catch (IllegalStateException e) {
            Utils.printStackTrace(e);
        }
        Toast.makeText(activity, R.string.message_setting_cache_cleared, Toast.LENGTH_SHORT).show();
        SettingsActivity.setClearCacheDialog(activity, null);
    }

}
