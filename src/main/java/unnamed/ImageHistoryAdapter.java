/*
 * Binds the fragment's image history list to a RecyclerView. Each row loads the entry's content as
 * an image through Universal Image Loader and shows whether the entry is selected. The list is
 * read from the fragment on every call, so the fragment must notify this adapter after changing
 * it. ImageHistoryLoadingListener switches the thumbnail's scale type as loading progresses.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import net.beltevia.android.uww.io.database.model.ImageHistory;
import net.beltevia.android.uww.ui.fragment.ImageHistoryFragment;
import net.beltevia.android.uww.utils.ImageLoaderUtils;

public class ImageHistoryAdapter extends RecyclerView.Adapter<ImageHistoryViewHolder> {

    final ImageHistoryFragment fragment;
    /**
     * Shared by every row. Scale type EXACTLY decodes images down to the target view's size, and
     * empty or failed URIs show a placeholder drawable.
     */
    private DisplayImageOptions displayOptions = ImageLoaderUtils.createDefaultDisplayImageOptions(true).
            showImageOnLoading(2130837622).
            showImageOnFail(2130837633).
            showImageForEmptyUri(2130837633).
            imageScaleType(ImageScaleType.EXACTLY).
            build();

    public ImageHistoryAdapter(ImageHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ImageHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(2130968625, parent, false);
        return new ImageHistoryViewHolder(view, fragment);
    }

    @Override
    public void onBindViewHolder(ImageHistoryViewHolder holder, int position) {
        ImageHistory imageSource = ImageHistoryFragment.getHistories(fragment).get(position);

        ImageLoader.getInstance().displayImage(imageSource.content, holder.thumbnail, displayOptions,
                new ImageHistoryLoadingListener(this, holder));

        // Both the background and the icon follow isSelected. An unselected row clears the icon
        // with resource 0.
        holder.selectedIndicator.setBackgroundResource(imageSource.isSelected ?
                2130837575 : 2130837577);
        holder.selectedIndicator.setImageResource(imageSource.isSelected ? 2130837618 : 0);
    }

    @Override
    public int getItemCount() {
        return ImageHistoryFragment.getHistories(fragment).size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they only identify an entry while the list order is unchanged.
        return position;
    }

}
