/*
 * Shows a paged, optionally filtered list of saved search entries in a RecyclerView, loaded from
 * the content provider through a CursorLoader. Each load asks for ITEM_PER_PAGE rows, passes the
 * last loaded item's id as the offset, and appends the rows to the history list that the adapter
 * reads through the static accessors. filter replaces the list's head with either an id-0 item for
 * the query or a "most recent" entry, then restarts the loader. insert writes a new row and places
 * it just under such a head entry. The hosting activity must implement
 * SearchHistoryFragmentCallback, because onAttach casts it.
 */
package net.beltevia.android.uww.ui.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.io.database.model.SearchHistory;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.dialog.ClearBrowsingDataDialog;
import net.beltevia.android.uww.ui.fragment.abs.BaseListFragment;
import net.beltevia.android.uww.ui.widget.DividerItemDecoration;

import unnamed.SearchHistoryAdapter;

public class SearchHistoryFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * Held weakly, so get() can return null once the activity is collected; addMostRecentPage
     * checks for that before using it.
     */
    private WeakReference<SearchHistoryFragment.SearchHistoryFragmentCallback> callback;

    /**
     * Rows rendered by the adapter; position 0 may hold a synthetic item with id 0, which
     * onCreateLoader skips when choosing the offset.
     */
    private LinkedList<SearchHistory> history;

    private SearchHistoryAdapter adapter;

    private View clearButton;

    private DialogFragment clearDialog;

    /**
     * Current filter text, where null or empty means unfiltered; filter sets it before restarting
     * the loader so onCreateLoader reads the new value.
     */
    private String query;

    // Accessors used by the adapter, which lives outside this class.
    public static LinkedList<SearchHistory> getHistory(SearchHistoryFragment fragment) {
        return fragment.history;
    }

    public static WeakReference<SearchHistoryFragment.SearchHistoryFragmentCallback> getCallback(SearchHistoryFragment fragment) {
        return fragment.callback;
    }

    public static SearchHistoryAdapter getAdapter(SearchHistoryFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement the callback interface.
        callback = new WeakReference<>((SearchHistoryFragment.SearchHistoryFragmentCallback) activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clearDialog = new ClearBrowsingDataDialog();
        history = new LinkedList<>();
        adapter = new SearchHistoryAdapter(this);
        adapter.setHasStableIds(true);
        mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_history, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.search_history_recycler_view);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setAdapter(adapter);

        clearButton = view.findViewById(R.id.search_history_clear);
        clearButton.setOnClickListener(this);

        // The view exists only after onAttach and onCreate, so activity and callback are both set
        // when the head entry is added here.
        addMostRecentPage(true);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri.Builder uriBuilder = UWWProvider.URI_SEARCH_HISTORY.buildUpon();

        uriBuilder.appendQueryParameter("limit", String.valueOf(ITEM_PER_PAGE));
        // An id-0 head alone sends no offset, so the first page loads from the start; with [most
        // recent, A (id 57)] the URI gets offset=57.
        if (!history.isEmpty() && history.getLast().id > 0) {
            uriBuilder.appendQueryParameter("offset", String.valueOf(history.getLast().id));
        }
        String select = null;
        String[] selectedArgs = null;

        if (!TextUtils.isEmpty(query)) {
            // A query of "cat" becomes the bound argument "%cat%", a substring match; the text is
            // not spliced into the SQL.
            select = "content like ?";
            selectedArgs = new String[]{"%" + query + "%"};
        }

        // Without an activity no loader is created.
        return activity != null ? new CursorLoader(activity, uriBuilder.build(), null, select, selectedArgs, null) : null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        LinkedList<SearchHistory> result = SearchHistory.createListFromCursor(data);

        history.addAll(result);
        // Only a full page leaves mShouldLoadMore true; a page of fewer rows than ITEM_PER_PAGE
        // clears it.
        mShouldLoadMore = result.size() >= ITEM_PER_PAGE;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops every item, including any synthetic head entry.
        clearList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_history_clear:
                clearDialog.show(getChildFragmentManager(), null);
                break;
        }
    }

    public void insert(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (activity == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("content", content);

        Uri uri = activity.getContentResolver().insert(UWWProvider.URI_SEARCH_HISTORY, values);

        if (uri != null) {
            Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);

            // The new row is read back through its Uri; with [most recent (id 0), A] it lands at
            // index 1, while with [A] or an empty list it lands at index 0.
            SearchHistory item = SearchHistory.firstInstanceFromCursor(cursor);

            // Goes below a leading "most recent" or query item (id 0), else on top.
            history.add(history.isEmpty() || history.getFirst().id > 0 ? 0 : 1, item);
            adapter.notifyDataSetChanged();
        }
    }

    public void filter(String query) {
        boolean isFiltering = !TextUtils.isEmpty(query);

        // The old pages are discarded so the restarted loader's rows do not mix with earlier
        // results.
        history.clear();

        if (isFiltering) {
            history.add(new SearchHistory(0, query));
        } else {
            // Passes false because the single notify below covers both branches.
            addMostRecentPage(false);
        }
        adapter.notifyDataSetChanged();

        this.query = query;
        getLoaderManager().restartLoader(LOADER_ID, null, this);

        // clearButton is set in onViewCreated, so filter must only run after the view exists.
        clearButton.setVisibility(isFiltering ? View.GONE : View.VISIBLE);
    }

    public void addMostRecentPage(boolean notify) {
        // only show most recent page when there isn't a most recent page yet.
        boolean shouldAdd = true;

        // type 3 marks the most recent page item
        if (!history.isEmpty() && history.get(0).type == SearchHistory.Type.MOST_RECENT_PAGE) {
            shouldAdd = false;
        }

        // Add the special history item on the top
        if (activity != null && callback.get() != null) {
            // The host activity decides whether a most recent page exists; shouldAdd stops a
            // second copy at the top.
            if (callback.get().hasMostRecentPage() && shouldAdd) {
                history.add(0, new SearchHistory(0, activity.getString(R.string.most_recent), SearchHistory.Type.MOST_RECENT_PAGE));
            }
        }

        // Callers that notify on their own, such as filter, pass false to avoid a second refresh.
        if (notify) {
            adapter.notifyDataSetChanged();
        }
    }

    public void clearList() {
        history.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the host activity; hasMostRecentPage controls whether the head entry is
     * added.
     */
    public interface SearchHistoryFragmentCallback {
            boolean hasMostRecentPage();
            void onItemClicked(SearchHistory item);
        }
}
