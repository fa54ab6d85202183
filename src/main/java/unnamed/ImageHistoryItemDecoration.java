/*
 * Gives every item in the image history list the same spacing on all four sides. Neighbouring
 * items therefore sit two spacings apart: for example, 8 px spacing gives 16 px gaps between items
 * and 8 px at the list edge.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.beltevia.android.uww.ui.fragment.ImageHistoryFragment;

public class ImageHistoryItemDecoration extends RecyclerView.ItemDecoration {
    final ImageHistoryFragment fragment;
    final int spacing;

    public ImageHistoryItemDecoration(ImageHistoryFragment fragment, int spacing) {
        this.fragment = fragment;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
