/*
 * Stores favorites fetched from Parse in the local favorite table on a background thread and shows
 * each stored row at the top of the fragment's list. doInBackground inserts rows and publishes
 * each new Favorite. onProgressUpdate runs on the main thread, prepends it to the fragment's
 * favorites and notifies the adapter. onPostExecute hides the loading indicator.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.parse.ParseObject;

import java.util.List;

import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.io.database.model.Favorite;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.fragment.WallpaperSourceListFragment;
import net.beltevia.android.uww.utils.PrefUtils;

public class FavoriteSyncTask extends AsyncTask<Void, Favorite, Void> {

    final WallpaperSourceListFragment fragment;
    final Context context;
    final List<ParseObject> list;

    public FavoriteSyncTask(WallpaperSourceListFragment fragment, Context context, List<ParseObject> list) {
        this.fragment = fragment;
        this.context = context;
        this.list = list;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ContentResolver cr = context.getContentResolver();
        // Walks the list from last to first. The query sorts newest first, so the oldest is stored
        // and prepended first and the newest ends up on top. Cancellation stops the loop between
        // items.
        for (int i = list.size() - 1; i >= 0 && !isCancelled(); i--) {
            ParseObject object = list.get(i);
            ContentValues cv = new ContentValues();

            String url = object.getString("url");
            // Objects without a url are neither stored nor shown.
            if (TextUtils.isEmpty(url)) {
                continue;
            }

            String thumbnail = object.getString("thumbnail");
            // A missing thumbnail marks the row as needing its thumbnail updated. The id stays 0
            // until the insert returns one.
            Favorite item = new Favorite(0, object.getString("title"), url, thumbnail, TextUtils.isEmpty(thumbnail), true);
            cv.put("url", url);
            cv.put("title", item.title);
            cv.put("thumbnail", item.thumbnail);
            cv.put("is_new", 1);
            cv.put("should_update_thumbnail", item.shouldUpdateThumbnail ? 1 : 0);

            Uri uri = cr.insert(UWWProvider.URI_FAVORITE, cv);
            // A null uri means nothing was stored, so the item is not shown and does not advance
            // the stored newest date.
            if (uri == null) {
                continue;
            }

            try {
                item.id = ContentUris.parseId(uri);
                // The created date is saved after each insert. Because items go oldest first, an
                // interrupted run makes the next query start after the last stored item.
                PrefUtils.setParseNewestItemCreatedDate(context, object.getCreatedAt().getTime());
                publishProgress(item);
            } catch (Exception e) {
                Utils.printStackTrace(e);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        fragment.mAdapter.hideLoading();
    }

    @Override
    protected void onProgressUpdate(Favorite... values) {
        WallpaperSourceListFragment.getFavorites(fragment).add(0, values[0]);
        // adapter position 0 is the header
        fragment.mAdapter.notifyItemInserted(1);
    }

}
