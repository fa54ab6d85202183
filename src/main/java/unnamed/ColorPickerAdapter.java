/*
 * Feeds a RecyclerView one swatch per entry in the color picker dialog's color array, inflating
 * each swatch through the dialog's activity. Item count, colors and selected index are all read
 * from the dialog on every call, so after the dialog changes them the adapter has to be notified
 * to redraw.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.ui.dialog.ColorPickerDialog;

public class ColorPickerAdapter extends RecyclerView.Adapter {
    final ColorPickerDialog dialog;

    public ColorPickerAdapter(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindSwatch((ColorSwatchViewHolder) holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSwatchHolder(parent, viewType);
    }

    public ColorSwatchViewHolder createSwatchHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(dialog.mActivity).inflate(R.layout.item_color_swatch, parent, false);
        return new ColorSwatchViewHolder(dialog, itemView);
    }

    public void bindSwatch(ColorSwatchViewHolder holder, int position) {
        holder.swatch.setBackgroundColor(ColorPickerDialog.getColors(dialog)[position]);

        // Shrink the selected swatch to mark it
        if (ColorPickerDialog.getSelectedIndex(dialog) == position) {
            // The selected swatch animates to 80% size over 100 ms. Other swatches are reset to
            // full scale because a recycled view may still carry the shrunken scale from an
            // earlier binding.
            holder.swatch.animate().scaleX(0.8F).scaleY(0.8F).setDuration(100L).start();
        } else {
            holder.swatch.setScaleX(1.0F);
            holder.swatch.setScaleY(1.0F);
        }
    }

    @Override
    public int getItemCount() {
        return ColorPickerDialog.getColors(dialog).length;
    }
}
