/*
 * Applies a color chosen for the text. It paints the swatch, stores the color in the fragment's
 * options, refreshes the preview and clears the fragment's dialog reference.
 */
package unnamed;

import net.beltevia.android.uww.ui.dialog.ColorPickerDialog.ColorPickerDialogCallback;
import net.beltevia.android.uww.ui.fragment.MinimalOptionsFragment;

public class MinimalOptionsTextColorCallback implements ColorPickerDialogCallback {

    final MinimalOptionsFragment fragment;

    public MinimalOptionsTextColorCallback(MinimalOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorPicked(int color) {
        MinimalOptionsFragment.getTextColorPreview(fragment).setBackgroundColor(color);
        MinimalOptionsFragment.getOptions(fragment).textColor = color;
        // The options are changed before updatePreview so the preview uses the new color.
        MinimalOptionsFragment.updatePreview(fragment);
        MinimalOptionsFragment.setColorPickerDialog(fragment, null);
    }

}
