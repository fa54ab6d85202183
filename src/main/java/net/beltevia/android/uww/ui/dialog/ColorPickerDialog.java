package net.beltevia.android.uww.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.ui.widget.AlphaSeekBar;

import unnamed.ColorPickerAdapter;
import unnamed.ColorPickerOkListener;
import unnamed.ColorPickerShowListener;

/**
 * Picks one colour from a fixed palette of swatches, plus its alpha on the seek bar below them.
 * OK hands the colour with that alpha to the callback; cancel hands on nothing.
 */
public class ColorPickerDialog extends DialogFragment {
    /**
     * Opaque colours; white and black come first so the watch face defaults are in the palette.
     */
    private static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFFF44336, 0xFFE91E63,
            0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688,
            0xFF4CAF50, 0xFF8BC34A, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548,
            0xFF9E9E9E, 0xFF607D8B};

    /**
     * Set in onAttach; onCreateDialog inflates and builds with it, so the dialog must be attached
     * first.
     */
    public Context mActivity;

    private int selectedIndex;

    private RecyclerView.Adapter adapter;
    private AlphaSeekBar colorPreview;

    private ColorPickerDialogCallback callback;

    // Accessors used by the adapter, swatches and listeners, which live outside this class.
    public static int[] getColors(ColorPickerDialog dialog) {
        // Always the one shared array, whatever dialog is passed; writing into it changes the
        // palette of every dialog.
        return COLORS;
    }

    public static int getSelectedIndex(ColorPickerDialog dialog) {
        return dialog.selectedIndex;
    }

    public static void setSelectedIndex(ColorPickerDialog dialog, int selectedIndex) {
        // No range check: the index must lie within the palette.
        dialog.selectedIndex = selectedIndex;
    }

    public static RecyclerView.Adapter getAdapter(ColorPickerDialog dialog) {
        return dialog.adapter;
    }

    public static AlphaSeekBar getColorPreview(ColorPickerDialog dialog) {
        return dialog.colorPreview;
    }

    public static ColorPickerDialogCallback getCallback(ColorPickerDialog dialog) {
        return dialog.callback;
    }

    /**
     * The dialog opens on the palette colour that matches color without its alpha (the first
     * swatch if none does), with the alpha bar at color's alpha.
     */
    public static ColorPickerDialog newInstance(int color) {
        Bundle args = new Bundle();
        // Only the colour goes into the arguments. The callback does not, so after a recreation it
        // is null until setCallback is called again.
        args.putInt("color", color);

        ColorPickerDialog dialog = new ColorPickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setCallback(ColorPickerDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no colour passed, getInt gives 0, which matches the black swatch with alpha 0.
        int color = getArguments().getInt("color");

        // Reset on every creation, so a recreated dialog starts again from the argument colour,
        // not from the last swatch picked.
        selectedIndex = 0;
        for (int i = 0; i < COLORS.length; i++) {
            // Setting full alpha compares the RGB alone: 0x80F44336 matches 0xFFF44336.
            if (COLORS[i] == (color | 0xFF000000)) {
                selectedIndex = i;
                break;
            }
        }

        // With no parent given, the layout root's own layout parameters are not applied.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_color_picker, null);

        adapter = new ColorPickerAdapter(this);
        RecyclerView palette = (RecyclerView) view.findViewById(R.id.color_picker_palette);
        // Five swatches per row: the 20 colours fill four rows.
        palette.setLayoutManager(new GridLayoutManager(mActivity, 5));
        palette.setAdapter(adapter);

        colorPreview = (AlphaSeekBar) view.findViewById(R.id.color_picker_alpha_seekbar);
        // The swatch colours are opaque; the bar's alpha is set apart from them.
        colorPreview.setPrimaryColor(COLORS[selectedIndex]);
        // For example, 0x80F44336 puts the bar at 128.
        colorPreview.setAlpha(Color.alpha(color));

        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.title_pick_color)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new ColorPickerOkListener(this))
                .setNegativeButton(R.string.action_cancel, null)
                .create();
        dialog.setOnShowListener(new ColorPickerShowListener(this));
        return dialog;
    }

    public interface ColorPickerDialogCallback {
        void onColorPicked(int color);
    }
}
