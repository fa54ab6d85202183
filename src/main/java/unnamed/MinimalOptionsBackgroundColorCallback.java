/*
 * Applies a color chosen for the background. It paints the swatch, stores the color in the
 * fragment's options, refreshes the preview and clears the fragment's dialog reference.
 */
package unnamed;

import net.beltevia.android.uww.ui.dialog.ColorPickerDialog.ColorPickerDialogCallback;
import net.beltevia.android.uww.ui.fragment.MinimalOptionsFragment;

public class MinimalOptionsBackgroundColorCallback implements ColorPickerDialogCallback {

    final MinimalOptionsFragment fragment;

    public MinimalOptionsBackgroundColorCallback(MinimalOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorPicked(int color) {
        MinimalOptionsFragment.getBackgroundColorPreview(fragment).setBackgroundColor(color);
        MinimalOptionsFragment.getOptions(fragment).backgroundColor = color;
        // The options are changed before updatePreview so the preview uses the new color.
        MinimalOptionsFragment.updatePreview(fragment);
        MinimalOptionsFragment.setColorPickerDialog(fragment, null);
    }

}
