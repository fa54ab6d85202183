/*
 * On the confirm click, combines the selected swatch color with the preview's current alpha and
 * passes the result to the dialog's callback; when no callback is set, nothing happens.
 */
package unnamed;

import android.content.DialogInterface;

import net.beltevia.android.uww.commons.utils.DrawUtils;
import net.beltevia.android.uww.ui.dialog.ColorPickerDialog;

public class ColorPickerOkListener implements DialogInterface.OnClickListener {
    final ColorPickerDialog dialog;

    public ColorPickerOkListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ColorPickerDialog.getCallback(this.dialog) != null) {
            // This indexes colors[selectedIndex], so the selected index must be a valid position
            // in the color array when OK is clicked.
            int color = DrawUtils.getColorWithAlpha(
                    ColorPickerDialog.getColors(this.dialog)[ColorPickerDialog.getSelectedIndex(this.dialog)],
                    ColorPickerDialog.getColorPreview(this.dialog).getCurrentAlpha());

            ColorPickerDialog.getCallback(this.dialog).onColorPicked(color);
        }
    }
}
