/*
 * Binds the fragment's search history list to a RecyclerView. Each row's thumbnail, title style
 * and delete button depend on the entry type and on whether it has a database id. Keyword and
 * most-recent-page entries show a tinted drawable. URL entries load their content as an image
 * through Universal Image Loader, and SearchHistoryLoadingListener switches the scale type once
 * loaded. The list is read from the fragment on each call, so the fragment must notify this
 * adapter after changing it.
 */
package unnamed;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import net.beltevia.android.uww.io.database.model.SearchHistory;
import net.beltevia.android.uww.ui.fragment.SearchHistoryFragment;
import net.beltevia.android.uww.utils.ImageLoaderUtils;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryViewHolder> {

    final SearchHistoryFragment fragment;
    private int tintColor;
    private DisplayImageOptions displayOptions;

    public SearchHistoryAdapter(SearchHistoryFragment fragment) {
        this.fragment = fragment;

        // The color is read once, at construction, and calling getResources on the fragment
        // requires it to be attached at that point.
        tintColor = fragment.getResources().getColor(2131623986);
        displayOptions = ImageLoaderUtils.createDefaultDisplayImageOptions(true).
                showImageForEmptyUri(2130837623).
                showImageOnFail(2130837623).
                showImageOnLoading(2130837623).
                imageScaleType(ImageScaleType.EXACTLY).
                build();
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(2130968627, parent, false);
        return new SearchHistoryViewHolder(view, fragment);
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {
        SearchHistory item = SearchHistoryFragment.getHistory(fragment).get(position);

        // Rows are recycled, so scale type and color filter are reset on each bind. Without this,
        // a row that last showed a cropped URL image or a tint would carry it over.
        holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        switch (item.type) {
            case SearchHistory.Type.KEYWORD:
                holder.thumbnail.setColorFilter(tintColor);
                holder.thumbnail.setImageResource(2130837634);
                break;
            case SearchHistory.Type.URL:
                holder.thumbnail.setColorFilter(null);
                ImageLoader.getInstance().displayImage(item.content, holder.thumbnail, displayOptions,
                        new SearchHistoryLoadingListener(this, holder));
                break;
            case SearchHistory.Type.MOST_RECENT_PAGE:
                holder.thumbnail.setColorFilter(tintColor);
                holder.thumbnail.setImageResource(2130837622);
                break;
        }

        Typeface typeface = holder.titleText.getTypeface();
        // The base typeface is reset to NORMAL and the style is passed separately. Only
        // most-recent-page titles come out bold, even on a recycled row that was bold before.
        int style = (item.type == SearchHistory.Type.MOST_RECENT_PAGE ? Typeface.BOLD : Typeface.NORMAL);
        holder.titleText.setTypeface(Typeface.create(typeface, Typeface.NORMAL), style);
        holder.titleText.setText(item.content);

        // entries not stored in the database (id 0) cannot be deleted
        if (item.id == 0) {
            holder.deleteButton.setClickable(false);
            holder.deleteButton.setImageResource(2130837626);
        } else {
            holder.deleteButton.setClickable(true);
            holder.deleteButton.setImageResource(2130837631);
        }
    }

    @Override
    public int getItemCount() {
        return SearchHistoryFragment.getHistory(fragment).size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
