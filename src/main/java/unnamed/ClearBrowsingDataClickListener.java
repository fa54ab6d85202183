/*
 * When the dialog button is clicked, passes the dialog's collection of selected items to its
 * ClearBrowsingDataDialogCallback.
 */
package unnamed;

import android.content.DialogInterface;

import net.beltevia.android.uww.ui.dialog.ClearBrowsingDataDialog;
import net.beltevia.android.uww.ui.dialog.ClearBrowsingDataDialog.ClearBrowsingDataDialogCallback;

public class ClearBrowsingDataClickListener implements DialogInterface.OnClickListener {
    final ClearBrowsingDataDialog dialog;

    public ClearBrowsingDataClickListener(ClearBrowsingDataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback is held through a reference whose get() can return null, so both the
        // reference and its target are checked first; if either is missing, the click does
        // nothing.
        if (ClearBrowsingDataDialog.getCallbackReference(this.dialog) != null
                && ClearBrowsingDataDialog.getCallbackReference(this.dialog).get() != null) {
            ((ClearBrowsingDataDialogCallback) ClearBrowsingDataDialog.getCallbackReference(this.dialog).get())
                    .onClearBrowsingData(ClearBrowsingDataDialog.getSelectedItems(this.dialog));
        }
    }
}
