/*
 * Handles the result of the query for favorites newer than the stored date. Fetched objects go to
 * WallpaperSourceListFragment.startSyncFor, while errors and empty results only hide the loading
 * indicator.
 */
package unnamed;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.ui.fragment.WallpaperSourceListFragment;

class FavoriteQueryFindCallback implements FindCallback<ParseObject> {

    final NewestFavoriteQueryCallback parentCallback;

    FavoriteQueryFindCallback(NewestFavoriteQueryCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void done(List<ParseObject> list, ParseException e) {
        if (e != null) {
            Utils.printStackTrace(e);
            parentCallback.fragment.mAdapter.hideLoading();
            return;
        }

        // A null activity leaves no application context to sync with, so it ends the load the same
        // way an empty result does.
        if (list == null || list.isEmpty() || parentCallback.fragment.activity == null) {
            parentCallback.fragment.mAdapter.hideLoading();
        } else {
            WallpaperSourceListFragment.startSyncFor(parentCallback.fragment, list, parentCallback.fragment.activity.getApplicationContext());
        }
    }

}
