package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import net.beltevia.android.uww.ui.fragment.abs.BaseListFragment;

/**
 * Loads the next page once the last row is shown and the fragment expects more rows.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final BaseListFragment fragment;

    public LoadMoreScrollListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = fragment.mLayoutManager;
        // With no rows, findLastVisibleItemPosition gives -1, which passes the test against -1, so
        // an empty list asks for a page too.
        if (fragment.mShouldLoadMore && layoutManager != null
                && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            // Cleared first so further scroll events do not start the same page again; the
            // fragment sets it anew when the page arrives.
            fragment.mShouldLoadMore = false;
            // Loader id 0 with the fragment as its callbacks; restarting drops the running load
            // and starts the next page.
            fragment.getLoaderManager().restartLoader(0, null, fragment);
        }
    }
}
