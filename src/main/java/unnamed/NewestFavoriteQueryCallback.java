/*
 * Starts an incremental favorites sync from the result of a query for the newest remote favorite.
 * If that object is newer than the created date stored in preferences, this builds a query for
 * favorites created after the stored date, newest first. It stores that query on the fragment and
 * runs it with FavoriteQueryFindCallback. On an error or no newer object, it hides the loading
 * indicator.
 */
package unnamed;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;

import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.ui.activity.abs.BaseActivity;
import net.beltevia.android.uww.ui.fragment.WallpaperSourceListFragment;
import net.beltevia.android.uww.utils.PrefUtils;

public class NewestFavoriteQueryCallback implements GetCallback<ParseObject> {

    final WallpaperSourceListFragment fragment;

    public NewestFavoriteQueryCallback(WallpaperSourceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(ParseObject object, ParseException e) {
        if (e != null) {
            Utils.printStackTrace(e);
            fragment.mAdapter.hideLoading();
            return;
        }

        BaseActivity activity = fragment.activity;
        if (activity == null) {
            return;
        }

        // only fetch the items created after the newest one already stored
        long parseNewestItemCreatedDate = PrefUtils.getParseNewestItemCreatedDate(activity);
        // For example, with a stored date of 1000, a newest object created at 1500 runs the query
        // for createdAt > 1000. A newest object at 1000 or earlier, or none at all, ends the load.
        if (object != null && object.getCreatedAt().getTime() > parseNewestItemCreatedDate) {
            WallpaperSourceListFragment.setQuery(fragment, ParseQuery.getQuery("favorite"));
            WallpaperSourceListFragment.getQuery(fragment).orderByDescending("createdAt");
            WallpaperSourceListFragment.getQuery(fragment).whereGreaterThan("createdAt", new Date(parseNewestItemCreatedDate));
            WallpaperSourceListFragment.getQuery(fragment).findInBackground(new FavoriteQueryFindCallback(this));
        } else {
            fragment.mAdapter.hideLoading();
        }
    }

}
