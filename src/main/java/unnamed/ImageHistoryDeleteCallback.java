/*
 * Connects an alert dialog's positive button to the image history fragment: confirming calls
 * ImageHistoryFragment.startDeleteTask for that fragment.
 */
package unnamed;

import net.beltevia.android.uww.ui.dialog.UWWAlertDialog.UWWAlertDialogCallback;
import net.beltevia.android.uww.ui.fragment.ImageHistoryFragment;

public class ImageHistoryDeleteCallback implements UWWAlertDialogCallback {
    final ImageHistoryFragment fragment;

    public ImageHistoryDeleteCallback(ImageHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveButtonClicked() {
        ImageHistoryFragment.startDeleteTask(fragment);
    }
}
