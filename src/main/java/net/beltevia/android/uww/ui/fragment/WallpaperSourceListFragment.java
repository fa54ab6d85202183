/*
 * Lists saved favorites from the content provider in pages and keeps that list current through
 * Otto bus events for updated, inserted and deleted items. When the network is up, it asks the
 * Parse backend for the newest "favorite" object by creation time, handing the result to
 * NewestFavoriteQueryCallback; startSyncFor lets code outside the class launch FavoriteSyncTask
 * with newer objects. The favorites list is shared with the adapter, query callback and sync task
 * through static accessors. Registration on the bus in onCreate is paired with unregistering in
 * onDestroy, which also cancels the pending query and sync task. The host activity must implement
 * WallpaperSourceListFragmentCallback, since onAttach casts it.
 */
package net.beltevia.android.uww.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.io.database.model.Favorite;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.activity.BrowserActivity;
import net.beltevia.android.uww.ui.fragment.abs.BaseListFragment;
import net.beltevia.android.uww.ui.widget.DividerItemDecoration;
import net.beltevia.android.uww.utils.NetworkUtils;
import net.beltevia.android.uww.utils.NetworkUtils.NetworkAvailable;

import unnamed.FavoriteSyncTask;
import unnamed.NewestFavoriteQueryCallback;
import unnamed.SourceListAdapter;

public class WallpaperSourceListFragment extends BaseListFragment {
    private WeakReference<WallpaperSourceListFragment.WallpaperSourceListFragmentCallback> callback;

    public SourceListAdapter mAdapter;
    /**
     * A synchronized wrapper locks each single call, but iteration still needs an explicit
     * synchronized block, as onFavoriteItemDeleted uses.
     */
    private List<Favorite> favorites;

    /**
     * Kept so onDestroy can cancel it; fetchFirstFavorite replaces it on each run.
     */
    private ParseQuery<ParseObject> query;

    /**
     * The last started sync, kept only so onDestroy can cancel it.
     */
    private AsyncTask syncTask;

    // Accessors used by the adapter, query callback and sync task, which live outside this class.
    public static ParseQuery<ParseObject> getQuery(WallpaperSourceListFragment fragment) {
        return fragment.query;
    }

    /**
     * Stores the query and returns the same object.
     */
    public static ParseQuery<ParseObject> setQuery(WallpaperSourceListFragment fragment, ParseQuery<ParseObject> query) {
        fragment.query = query;
        return query;
    }

    public static void startSyncFor(WallpaperSourceListFragment fragment, List<ParseObject> newer, Context context) {
        fragment.startSync(newer, context);
    }

    public static List<Favorite> getFavorites(WallpaperSourceListFragment fragment) {
        return fragment.favorites;
    }

    public static WeakReference<WallpaperSourceListFragment.WallpaperSourceListFragmentCallback> getCallback(WallpaperSourceListFragment fragment) {
        return fragment.callback;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement the callback interface.
        callback = new WeakReference<>((WallpaperSourceListFragment.WallpaperSourceListFragmentCallback) activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OttoBusProvider.getInstance().register(this);
        favorites = Collections.synchronizedList(new LinkedList<Favorite>());
        mAdapter = new SourceListAdapter(this);
        mAdapter.setHasStableIds(true);
        mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_helper, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the adapter re-queries its latest picture each time the
        // fragment returns to the foreground.
        SourceListAdapter.queryLatestPictureFor(mAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.helper_recycler_view);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Offline, the header is hidden and no query starts; a later NetworkAvailable event shows
        // the header and fetches.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            mAdapter.hideHeader();
        } else {
            fetchFirstFavorite();
        }
    }

    @Subscribe
    public void onNetworkAvailable(NetworkAvailable event) {
        mAdapter.showHeader();
        // Each event starts a fresh query and replaces the stored one.
        fetchFirstFavorite();
    }

    private void fetchFirstFavorite() {
        query = ParseQuery.getQuery("favorite");
        query.orderByDescending("createdAt");
        // Runs off the main thread; only the newest object, by createdAt descending, reaches the
        // callback.
        query.getFirstInBackground(new NewestFavoriteQueryCallback(this));
    }

    private void startSync(@NonNull List<ParseObject> newer, @NonNull Context context) {
        // execute() returns the task itself, which is kept for cancellation.
        syncTask = new FavoriteSyncTask(this, context, newer).execute();
    }

    public void refreshHeaderView() {
        // Guards calls that arrive before onCreate has built the adapter.
        if (mAdapter != null) {
            SourceListAdapter.refreshHeaderFor(mAdapter);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri.Builder uriBuilder = UWWProvider.URI_FAVORITE.buildUpon();
        uriBuilder.appendQueryParameter("limit", String.valueOf(ITEM_PER_PAGE));
        // No id check is needed here because this list holds no synthetic entries; a last id of
        // 120 gives offset=120.
        if (!favorites.isEmpty()) {
            uriBuilder.appendQueryParameter("offset", String.valueOf(favorites.get(favorites.size() - 1).id));
        }

        return activity != null ? new CursorLoader(activity, uriBuilder.build(), null, null, null, null) : null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        LinkedList<Favorite> result = Favorite.createListFromCursor(data);

        // A page shorter than ITEM_PER_PAGE stops further paging.
        mShouldLoadMore = result.size() >= ITEM_PER_PAGE;

        // The new rows start at the adapter's count before they are added.
        int start = mAdapter.getItemCount();
        favorites.addAll(result);
        // If the adapter held 21 items and 20 rows arrive, this reports positions 21 to 40 as
        // inserted.
        mAdapter.notifyItemRangeInserted(start, result.size());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        favorites.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onFavoriteItemUpdated(Favorite updated) {
        // Only the first item with a matching id is changed; its fields are copied in place, so
        // the adapter keeps the same object. With no match, the list is unchanged but still
        // refreshed.
        for (int index = 0; index < favorites.size(); index++) {
            Favorite item = favorites.get(index);
            if (item.id == updated.id) {
                item.thumbnail = updated.thumbnail;
                item.title = updated.title;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onFavoriteItemInserted(Uri uri) {
        // Only Uris for a single favorite are handled; any other Uri posted on the bus is ignored.
        if (activity != null && uri != null && UWWProvider.mUriMatcher.match(uri) == UWWProvider.URI_MATCHER_CODE_FAVORITE_ID) {
            Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
            // The row is read before the cursor is closed.
            Favorite favorite = Favorite.firstInstanceFromCursor(cursor);
            if (cursor != null) {
                cursor.close();
            }
            // The newly inserted favorite goes to the top of the list.
            favorites.add(0, favorite);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onFavoriteItemDeleted(BrowserActivity.DeletedFavorite deleted) {
        // The lock covers the whole iteration; only the first item with a matching id is removed.
        synchronized (favorites) {
            Iterator<Favorite> iter = favorites.iterator();
            while (iter.hasNext()) {
                Favorite item = iter.next();
                if (item.id == deleted.id) {
                    iter.remove();
                    break;
                }
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (query != null) {
            // Cancelling the pending Parse query keeps its callback from delivering a result after
            // the fragment is gone.
            query.cancel();
        }

        OttoBusProvider.getInstance().unregister(this);

        if (syncTask != null) {
            // cancel(false) lets a running background step finish; the task is only marked
            // cancelled, so onCancelled runs in place of onPostExecute.
            syncTask.cancel(false);
        }
    }

    /**
     * Implemented by the host activity; onAttach casts the activity to this type.
     */
    public interface WallpaperSourceListFragmentCallback {
            int onDelete(Favorite favorite);
            void onPickPhoto();
            void onTakePhoto();
            void onUsePhoto(String photo);
            void onOpenBuiltInBrowser(Favorite favorite);
            void onOpenExternalBrowser(Favorite favorite);
        }
}
