/*
 * Exercises the app's content provider through a ContentResolver. Three rows are inserted into
 * each of search history, image history and favourites. They are then listed newest first, paged
 * with limit and offset query parameters, updated and deleted by id. Ids and row order from
 * earlier queries feed the later ones, so the steps must run in this order.
 */
package net.beltevia.android.uww.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;


import net.beltevia.android.uww.io.database.model.Favorite;
import net.beltevia.android.uww.io.database.model.ImageHistory;
import net.beltevia.android.uww.io.database.model.SearchHistory;
import net.beltevia.android.uww.io.database.table.FavoriteTable;
import net.beltevia.android.uww.io.database.table.SearchHistoryTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UWWProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Always adds the limit parameter and adds the offset only when it is non-null. For example,
     * limit 2 with a null offset asks for the first page alone.
     */
    private Uri page(Uri uri, String limit, String offset) {
        Uri.Builder builder = uri.buildUpon().appendQueryParameter(UWWProvider.PARAMETER_LIMIT, limit);
        if (offset != null) {
            builder.appendQueryParameter(UWWProvider.PARAMETER_OFFSET, offset);
        }
        return builder.build();
    }

    @Test
    public void rowsAreListedNewestFirstInPagesUpdatedAndDeletedById() {
        // Each round inserts one row into all three tables, so row i of each table is inserted
        // after row i-1.
        for (int i = 1; i <= 3; i++) {
            ContentValues values = new ContentValues();
            values.put(SearchHistoryTable.COL_CONTENT, "query " + i);
            assertNotNull(resolver.insert(UWWProvider.URI_SEARCH_HISTORY, values));
            assertNotNull(ImageHistory.insert(resolver, "/sdcard/" + i + ".png", ImageHistory.Source.CAMERA));
            values = new ContentValues();
            values.put(FavoriteTable.COL_URL, "http://example.com/" + i);
            values.put(FavoriteTable.COL_TITLE, "site " + i);
            assertNotNull(resolver.insert(UWWProvider.URI_FAVORITE, values));
        }

        List<SearchHistory> searches = SearchHistory.createListFromCursor(
                resolver.query(page(UWWProvider.URI_SEARCH_HISTORY, "2", null), null, null, null, null));
        assertEquals(2, searches.size());
        assertEquals("query 3", searches.get(0).content);
        assertEquals("query 2", searches.get(1).content);
        // The offset passed is the id of the last row on the first page. With it, the second page
        // holds only the remaining, older row.
        searches = SearchHistory.createListFromCursor(resolver.query(
                page(UWWProvider.URI_SEARCH_HISTORY, "2", String.valueOf(searches.get(1).id)), null, null, null, null));
        assertEquals(1, searches.size());
        assertEquals("query 1", searches.get(0).content);

        List<ImageHistory> images = ImageHistory.createListFromCursor(
                resolver.query(UWWProvider.URI_IMAGE_HISTORY, null, null, null, null));
        assertEquals("/sdcard/3.png", images.get(0).content);
        assertEquals(ImageHistory.Source.CAMERA, images.get(0).source);

        List<Favorite> favorites = Favorite.createListFromCursor(
                resolver.query(UWWProvider.URI_FAVORITE, null, null, null, null));
        // The list is newest first, so its last entry is the first favourite inserted; its id
        // builds a single-row URI.
        Uri first = ContentUris.withAppendedId(UWWProvider.URI_FAVORITE, favorites.get(favorites.size() - 1).id);
        Cursor cursor = resolver.query(first, null, null, null, null);
        cursor.moveToFirst();
        long createdAt = cursor.getLong(cursor.getColumnIndex(FavoriteTable.COL_CREATED_AT));
        long updatedAt = cursor.getLong(cursor.getColumnIndex(FavoriteTable.COL_UPDATED_AT));
        cursor.close();
        // The 5 ms pause lets the update's timestamp be strictly later than the insert's, so the
        // greater-than check below does not tie.
        SystemClock.sleep(5);
        ContentValues values = new ContentValues();
        values.put(FavoriteTable.COL_TITLE, "renamed");
        assertEquals(1, resolver.update(first, values, null, null));
        cursor = resolver.query(first, null, null, null, null);
        assertEquals("renamed", Favorite.firstInstanceFromCursor(cursor).title);
        // The cursor is positioned explicitly again before the timestamps are read, rather than
        // relying on where firstInstanceFromCursor left it.
        cursor.moveToFirst();
        // an update sets updatedAt and keeps createdAt
        assertEquals(createdAt, cursor.getLong(cursor.getColumnIndex(FavoriteTable.COL_CREATED_AT)));
        assertTrue(cursor.getLong(cursor.getColumnIndex(FavoriteTable.COL_UPDATED_AT)) > updatedAt);
        cursor.close();

        // After one favourite and one image entry are deleted by id, each of those tables lists 2
        // of its 3 rows.
        assertEquals(1, resolver.delete(first, null, null));
        assertEquals(1, resolver.delete(ContentUris.withAppendedId(UWWProvider.URI_IMAGE_HISTORY, images.get(0).id), null, null));
        assertEquals(2, Favorite.createListFromCursor(resolver.query(UWWProvider.URI_FAVORITE, null, null, null, null)).size());
        assertEquals(2, ImageHistory.createListFromCursor(resolver.query(UWWProvider.URI_IMAGE_HISTORY, null, null, null, null)).size());
    }
}
