/*
 * Inserts a favorite row through the content provider off the main thread, and posts the new row's
 * Uri on the Otto bus when the insert succeeds. startInsert queues the task on AsyncTask's shared
 * serial executor, so it runs after any insert or update queued before it. The optional bitmap
 * argument is only used when the favorite has no thumbnail yet.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.io.database.model.Favorite;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.activity.BrowserActivity;

public class FavoriteInsertTask extends AsyncTask<Bitmap, Void, Uri> {

    private Context context;
    private Favorite favorite;

    public FavoriteInsertTask(@NonNull Context context, @NonNull Favorite favorite) {
        // Keeping only the application context means the queued task does not hold an Activity.
        this.context = context.getApplicationContext();
        this.favorite = favorite;
    }

    @Override
    protected Uri doInBackground(Bitmap... params) {
        return insertFavorite(params);
    }

    protected Uri insertFavorite(Bitmap... params) {
        if (TextUtils.isEmpty(favorite.thumbnail)) {
            if (params.length > 0) {
                BrowserActivity.saveThumbnail(context, favorite, params[0]);
            }
        } else {
            // A favorite that already has a thumbnail is stored with the refresh flag off, so the
            // browser's icon callbacks leave it alone.
            favorite.shouldUpdateThumbnail = false;
        }
        ContentValues values = new ContentValues();
        values.put("url", favorite.url);
        values.put("title", favorite.title);
        values.put("thumbnail", favorite.thumbnail);
        values.put("should_update_thumbnail", (favorite.shouldUpdateThumbnail ? 1 : 0));
        return context.getContentResolver().insert(UWWProvider.URI_FAVORITE, values);
    }

    @Override
    protected void onPostExecute(Uri uri) {
        deliverResult(uri);
    }

    protected void deliverResult(Uri uri) {
        // A null Uri means the provider did not insert the row, so nothing is posted.
        if (uri != null) {
            OttoBusProvider.getInstance().post(uri);
        }
    }

    public void startInsert(Bitmap... params) {
        executeOnExecutor(SERIAL_EXECUTOR, params);
    }

}
