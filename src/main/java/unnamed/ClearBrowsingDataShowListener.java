/*
 * When the clear-browsing-data dialog appears, this casts it to a support AlertDialog and sets its
 * positive button to the default bold typeface, so that button's label renders bold.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;

import net.beltevia.android.uww.ui.dialog.ClearBrowsingDataDialog;

public class ClearBrowsingDataShowListener implements DialogInterface.OnShowListener {
    final ClearBrowsingDataDialog dialog;

    public ClearBrowsingDataShowListener(ClearBrowsingDataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                .setTypeface(Typeface.DEFAULT_BOLD);
    }
}
