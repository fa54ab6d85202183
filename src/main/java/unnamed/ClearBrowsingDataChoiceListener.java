/*
 * Keeps the clear-browsing-data dialog's selection in step with its checkboxes, and enables the OK
 * button only while at least one item is checked.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import net.beltevia.android.uww.ui.dialog.ClearBrowsingDataDialog;

public class ClearBrowsingDataChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final ClearBrowsingDataDialog dialog;

    public ClearBrowsingDataChoiceListener(ClearBrowsingDataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            ClearBrowsingDataDialog.getSelectedItems(this.dialog).add(which);
        } else {
            // Boxing which selects the remove-by-object call, so unchecking item 3 drops the value
            // 3 rather than whatever is stored at position 3.
            ClearBrowsingDataDialog.getSelectedItems(this.dialog).remove(Integer.valueOf(which));
        }

        // getButton can return null, and in that case the enable step is skipped.
        Button btnOk = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);

        if (btnOk != null) {
            btnOk.setEnabled(!ClearBrowsingDataDialog.getSelectedItems(this.dialog).isEmpty());
        }
    }
}
