/*
 * Holds one image history row and turns its taps into either selection changes or opening the
 * image in the wallpaper editor. Both listeners sit on the selection indicator, not on the whole
 * row. Each looks its entry up in the fragment's list by adapter position, and the fragment's
 * selection mode decides what a tap does.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import net.beltevia.android.uww.io.database.model.ImageHistory;
import net.beltevia.android.uww.ui.activity.WallpaperEditorActivity;
import net.beltevia.android.uww.ui.activity.abs.BaseActivity;
import net.beltevia.android.uww.ui.fragment.ImageHistoryFragment;

public class ImageHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    ImageHistoryFragment fragment;
    ImageView thumbnail;
    ImageView selectedIndicator;

    public ImageHistoryViewHolder(View itemView, ImageHistoryFragment fragment) {
        super(itemView);

        this.fragment = fragment;
        thumbnail = (ImageView) itemView.findViewById(2131689646);
        selectedIndicator = (ImageView) itemView.findViewById(2131689647);

        selectedIndicator.setOnClickListener(this);
        selectedIndicator.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition is NO_POSITION during layout changes, and such a tap is dropped.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final ImageHistory imageSource = ImageHistoryFragment.getHistories(fragment).get(position);
        final BaseActivity activity = fragment.activity;

        // In selection mode a tap toggles the entry. Otherwise it opens the editor with the
        // entry's content and source, unless the activity is gone or finishing.
        if (ImageHistoryFragment.isSelectionMode(fragment)) {
            ImageHistoryFragment.toggleSelection(fragment, position);
        } else {
            if (activity != null && !activity.isFinishing()) {
                WallpaperEditorActivity.start(activity, false, imageSource.content, imageSource.source);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press only enters selection mode; once in it, or while the position is unknown,
        // long presses do nothing.
        int position = getAdapterPosition();
        if (!ImageHistoryFragment.isSelectionMode(fragment) && position != RecyclerView.NO_POSITION) {
            ImageHistoryFragment.toggleSelection(fragment, position);
        }

        // Returning true consumes the long press even when nothing changed, so no click fires
        // after it.
        return true;
    }

}
