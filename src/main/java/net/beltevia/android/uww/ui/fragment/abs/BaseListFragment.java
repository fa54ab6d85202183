/*
 * Base for list screens fed by a Cursor loader: each instance builds a LoadMoreScrollListener
 * around itself at construction, and once the host activity exists it starts loader LOADER_ID with
 * this fragment as the loader callbacks, so subclasses supply loader creation and result handling.
 */
package net.beltevia.android.uww.ui.fragment.abs;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;

import unnamed.LoadMoreScrollListener;

public abstract class BaseListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    protected final static int LOADER_ID = 0;

    protected static final int ITEM_PER_PAGE = 50;

    public LinearLayoutManager mLayoutManager;

    public RecyclerView mRecyclerView;
    public OnScrollListener mOnScrollListener;
    public boolean mShouldLoadMore;

    public BaseListFragment() {
        mOnScrollListener = new LoadMoreScrollListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // LoaderManager reuses a loader already registered under this id, so a recreated fragment
        // reconnects to it instead of starting a new one.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }
}
