/*
 * Holds one search history row and handles taps on the row area and on its delete button, finding
 * the entry in the fragment's list by adapter position. A row tap passes the entry to the
 * fragment's callback, first storing it through fragment.insert when it has no database id. A
 * delete tap removes the database row. Only if a row was deleted does it drop the entry from the
 * list and refresh the adapter.
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.beltevia.android.uww.io.database.model.SearchHistory;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.activity.abs.BaseActivity;
import net.beltevia.android.uww.ui.fragment.SearchHistoryFragment;
import net.beltevia.android.uww.ui.fragment.SearchHistoryFragment.SearchHistoryFragmentCallback;

public class SearchHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    SearchHistoryFragment fragment;
    ImageView thumbnail;
    TextView titleText;
    ImageView deleteButton;

    public SearchHistoryViewHolder(View itemView, SearchHistoryFragment fragment) {
        super(itemView);
        this.fragment = fragment;

        thumbnail = (ImageView) itemView.findViewById(2131689649);
        titleText = (TextView) itemView.findViewById(2131689650);
        deleteButton = (ImageView) itemView.findViewById(2131689651);

        itemView.findViewById(2131689648).setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // A tap after a data change and before the next layout has no position, and is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        SearchHistory item = SearchHistoryFragment.getHistory(fragment).get(position);

        switch (v.getId()) {
            case 2131689648:
                // If the callback reference yields null, the tap does nothing, not even the
                // insert.
                SearchHistoryFragmentCallback callback = SearchHistoryFragment.getCallback(fragment).get();
                if (callback != null) {
                    // Entries with id 0 are saved before being reported. Most-recent-page entries
                    // are the exception and are never inserted here.
                    if (item.id == 0 && item.type != SearchHistory.Type.MOST_RECENT_PAGE) {
                        fragment.insert(item.content);
                    }

                    callback.onItemClicked(item);
                }
                break;
            case 2131689651:
                BaseActivity activity = fragment.activity;
                if (activity != null) {
                    Uri uri = ContentUris.withAppendedId(UWWProvider.URI_SEARCH_HISTORY, item.id);
                    // The delete uri is the search history uri with the entry id appended. A
                    // result of 0 rows leaves the list as it is.
                    int rowsDeleted = activity.getContentResolver().delete(uri, null, null);
                    if (rowsDeleted > 0) {
                        SearchHistoryFragment.getHistory(fragment).remove(item);
                        SearchHistoryFragment.getAdapter(fragment).notifyDataSetChanged();
                    }
                }
                break;
        }
    }

}
