/*
 * Forwards a click on the alert dialog's button to the dialog's callback by calling
 * onPositiveButtonClicked; when no callback is set, the click is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import net.beltevia.android.uww.ui.dialog.UWWAlertDialog;

public class UWWAlertPositiveListener implements DialogInterface.OnClickListener {
    final UWWAlertDialog dialog;

    public UWWAlertPositiveListener(UWWAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (UWWAlertDialog.getCallback(this.dialog) != null) {
            UWWAlertDialog.getCallback(this.dialog).onPositiveButtonClicked();
        }
    }
}
