/*
 * Writes a favorite's title, thumbnail and refresh flag back to its provider row, which it finds
 * by appending the favorite's id to the favorites Uri. It posts the same Favorite object on the
 * Otto bus when at least one row changed. startUpdate runs the task on AsyncTask's shared serial
 * executor, so updates queued one after another run in that order. The url column is never
 * written.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.io.database.model.Favorite;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.activity.BrowserActivity;

public class FavoriteUpdateTask extends AsyncTask<Bitmap, Void, Integer> {

    private Context context;
    private Favorite favorite;

    public FavoriteUpdateTask(@NonNull Context context, @NonNull Favorite favorite) {
        this.context = context.getApplicationContext();
        this.favorite = favorite;
    }

    @Override
    protected Integer doInBackground(Bitmap... params) {
        return updateFavorite(params);
    }

    protected Integer updateFavorite(Bitmap... params) {
        // The optional bitmap goes to saveThumbnail before the values are read, so anything that
        // call sets on the favorite ends up in the row.
        if (params.length > 0) {
            BrowserActivity.saveThumbnail(context, favorite, params[0]);
        }
        ContentValues values = new ContentValues();
        values.put("title", favorite.title);
        values.put("thumbnail", favorite.thumbnail);
        values.put("should_update_thumbnail", (favorite.shouldUpdateThumbnail ? 1 : 0));
        return context.getContentResolver().update(ContentUris.withAppendedId(UWWProvider.URI_FAVORITE, favorite.id), values, null, null);
    }

    @Override
    protected void onPostExecute(Integer result) {
        deliverUpdateResult(result);
    }

    protected void deliverUpdateResult(Integer result) {
        // Zero changed rows, for example an id that matches no row, posts nothing.
        if (result > 0) {
            OttoBusProvider.getInstance().post(favorite);
        }
    }

    public void startUpdate(Bitmap... params) {
        executeOnExecutor(SERIAL_EXECUTOR, params);
    }

}
