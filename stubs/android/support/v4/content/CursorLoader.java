// Stand-in for android.support.v4.content.CursorLoader (support library, not served): hands on to
// android.content.CursorLoader, which queries the ContentResolver on a background thread, closes
// replaced cursors and loads again when the content changes.
package android.support.v4.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Unlike the support CursorLoader, this stub has no getters or setters for the query.
 */
public class CursorLoader extends Loader<Cursor> {
    private final android.content.CursorLoader loader;

    public CursorLoader(Context context, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        super(context);
        loader = new android.content.CursorLoader(context, uri, projection, selection, selectionArgs, sortOrder);
        loader.registerListener(0, new OnLoadCompleteListener<Cursor>() {
            @Override
            public void onLoadComplete(android.content.Loader<Cursor> inner, Cursor data) {
                deliverResult(data);
            }
        });
        loader.registerOnLoadCanceledListener(new OnLoadCanceledListener<Cursor>() {
            @Override
            public void onLoadCanceled(android.content.Loader<Cursor> inner) {
                deliverCancellation();
            }
        });
    }

    @Override
    protected void onStartLoading() {
        loader.startLoading();
    }

    @Override
    protected void onForceLoad() {
        loader.forceLoad();
    }

    @Override
    protected boolean onCancelLoad() {
        return loader.cancelLoad();
    }

    @Override
    protected void onStopLoading() {
        loader.stopLoading();
    }

    @Override
    protected void onAbandon() {
        loader.abandon();
    }

    @Override
    protected void onReset() {
        loader.reset();
    }
}
