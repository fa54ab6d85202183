/*
 * When the color picker dialog appears, this casts it to a support AlertDialog and gives its
 * positive button the default bold typeface.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;

import net.beltevia.android.uww.ui.dialog.ColorPickerDialog;

public class ColorPickerShowListener implements DialogInterface.OnShowListener {
    final ColorPickerDialog dialog;

    public ColorPickerShowListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                .setTypeface(Typeface.DEFAULT_BOLD);
    }
}
