package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.ui.dialog.ColorPickerDialog;

/**
 * Swatch holder whose click selects its color, refreshes the list and updates the preview.
 */
public class ColorSwatchViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    final ColorPickerDialog dialog;
    public ImageView swatch;

    public ColorSwatchViewHolder(ColorPickerDialog dialog, View itemView) {
        super(itemView);

        this.dialog = dialog;

        swatch = (ImageView) itemView.findViewById(R.id.color_swatch);

        swatch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taken at click time, so it reflects the holder's current position.
        int adapterPosition = getAdapterPosition();

        // Clicking the already selected swatch changes nothing, nor does a tap that comes after a
        // data change and before the next layout, which has no position.
        if (adapterPosition != RecyclerView.NO_POSITION
                && adapterPosition != ColorPickerDialog.getSelectedIndex(dialog)) {
            ColorPickerDialog.setSelectedIndex(dialog, adapterPosition);
            // Rebinds every swatch so the old selection returns to full size and the new one
            // shrinks.
            ColorPickerDialog.getAdapter(dialog).notifyDataSetChanged();
            ColorPickerDialog.getColorPreview(dialog)
                    .setPrimaryColor(ColorPickerDialog.getColors(dialog)[adapterPosition]);
        }
    }
}
