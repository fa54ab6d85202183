/*
 * Exposes the three tables through content URIs under one authority, mapping each URI to a table
 * and, for item URIs ending in a numeric id, to a single row. A UriMatcher built once in the
 * static block turns each incoming URI into an integer code. Each operation that reaches the
 * database switches on that code and throws IllegalArgumentException for codes it does not handle.
 * One DatabaseHelper, created in onCreate, serves every operation. List queries support id-based
 * paging through offset and limit parameters and register for change notifications, while insert
 * and update stamp timestamps before writing.
 */
package net.beltevia.android.uww.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import net.beltevia.android.uww.io.database.DatabaseHelper;
import net.beltevia.android.uww.io.database.table.BaseTable;
import net.beltevia.android.uww.io.database.table.FavoriteTable;
import net.beltevia.android.uww.io.database.table.ImageHistoryTable;
import net.beltevia.android.uww.io.database.table.SearchHistoryTable;

public class UWWProvider extends ContentProvider {
    /**
     * Query parameter names read from list URIs: limit caps the row count, and offset gives an id
     * below which rows are returned.
     */
    public static final String PARAMETER_LIMIT = "limit";
    public static final String PARAMETER_OFFSET = "offset";

    public static final String AUTHORITY = "net.beltevia.android.uww.provider";

    public static final Uri URI_BASE = Uri.parse("content://" + AUTHORITY);
    public static final Uri URI_SEARCH_HISTORY = URI_BASE.buildUpon().appendPath(SearchHistoryTable.NAME).build();
    public static final Uri URI_IMAGE_HISTORY = URI_BASE.buildUpon().appendPath(ImageHistoryTable.NAME).build();
    public static final Uri URI_FAVORITE = URI_BASE.buildUpon().appendPath(FavoriteTable.NAME).build();

    /**
     * Codes follow one another from this start value, a list code and then its item code for each
     * table; they only need to be distinct and different from NO_MATCH.
     */
    public static final int URI_MATCHER_CODE_SEARCH_HISTORY = 0xE5;
    public static final int URI_MATCHER_CODE_SEARCH_HISTORY_ID = URI_MATCHER_CODE_SEARCH_HISTORY + 1;
    public static final int URI_MATCHER_CODE_IMAGE_HISTORY = URI_MATCHER_CODE_SEARCH_HISTORY_ID + 1;
    public static final int URI_MATCHER_CODE_IMAGE_HISTORY_ID = URI_MATCHER_CODE_IMAGE_HISTORY + 1;
    public static final int URI_MATCHER_CODE_FAVORITE = URI_MATCHER_CODE_IMAGE_HISTORY_ID + 1;
    public static final int URI_MATCHER_CODE_FAVORITE_ID = URI_MATCHER_CODE_FAVORITE + 1;

    /**
     * Shared by every instance and filled once when the class loads; # matches only a numeric path
     * segment, which keeps non-numeric ids from reaching ContentUris.parseId.
     */
    public static final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        mUriMatcher.addURI(AUTHORITY, SearchHistoryTable.NAME, URI_MATCHER_CODE_SEARCH_HISTORY);
        mUriMatcher.addURI(AUTHORITY, SearchHistoryTable.NAME + "/#", URI_MATCHER_CODE_SEARCH_HISTORY_ID);
        mUriMatcher.addURI(AUTHORITY, ImageHistoryTable.NAME, URI_MATCHER_CODE_IMAGE_HISTORY);
        mUriMatcher.addURI(AUTHORITY, ImageHistoryTable.NAME + "/#", URI_MATCHER_CODE_IMAGE_HISTORY_ID);
        mUriMatcher.addURI(AUTHORITY, FavoriteTable.NAME, URI_MATCHER_CODE_FAVORITE);
        mUriMatcher.addURI(AUTHORITY, FavoriteTable.NAME + "/#", URI_MATCHER_CODE_FAVORITE_ID);
    }

    private DatabaseHelper databaseHelper;

    @Override
    public boolean onCreate() {
        // Only builds the helper; SQLiteOpenHelper opens or creates the file on the first
        // getReadableDatabase or getWritableDatabase call.
        databaseHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Answers list URIs with rows of the matching table and item URIs with at most one row; the
     * returned cursor belongs to the caller, who must close it.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase database = databaseHelper.getReadableDatabase();
        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        final Cursor cursor;

        switch (mUriMatcher.match(uri)) {
            case URI_MATCHER_CODE_SEARCH_HISTORY:
                queryBuilder.setTables(SearchHistoryTable.NAME);
                // Paging goes by id rather than by row position: offset=50 adds _id<'50', quoted
                // and escaped, to the WHERE clause. The builder ANDs this with any caller
                // selection, so with the default newest-first order the next page starts just
                // below the last id shown.
                String offsetString = uri.getQueryParameter(PARAMETER_OFFSET);
                if (!TextUtils.isEmpty(offsetString)) {
                    queryBuilder.appendWhere(SearchHistoryTable.COL_ID + "<");
                    queryBuilder.appendWhereEscapeString(offsetString);
                }

                // With no sortOrder the order is _id DESC, and a given sortOrder is appended
                // straight after the column name. A missing limit parameter gives null, meaning no
                // limit, so limit=20&offset=50 returns up to 20 rows with ids 49 and down.
                cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, SearchHistoryTable.COL_ID
                        + (TextUtils.isEmpty(sortOrder) ? " DESC" : sortOrder), uri.getQueryParameter(PARAMETER_LIMIT));
                // Registers the list URI so observers of it hear of notifyChange calls on that
                // URI; the item cases below register nothing.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            case URI_MATCHER_CODE_SEARCH_HISTORY_ID:
                queryBuilder.setTables(SearchHistoryTable.NAME);
                // The path id is ANDed with any caller selection, so search_history/7 with
                // selection content=? becomes (_id=7) AND (content=?); limit 1 keeps the result to
                // one row.
                selection = DatabaseUtils.concatenateWhere(SearchHistoryTable.COL_ID + "=" + ContentUris.parseId(uri), selection);
                cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder, "1");
                break;
            case URI_MATCHER_CODE_IMAGE_HISTORY:
                queryBuilder.setTables(ImageHistoryTable.NAME);
                offsetString = uri.getQueryParameter(PARAMETER_OFFSET);
                if (!TextUtils.isEmpty(offsetString)) {
                    queryBuilder.appendWhere(ImageHistoryTable.COL_ID + "<");
                    queryBuilder.appendWhereEscapeString(offsetString);
                }

                cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, ImageHistoryTable.COL_ID
                        + (TextUtils.isEmpty(sortOrder) ? " DESC" : sortOrder), uri.getQueryParameter(PARAMETER_LIMIT));
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            case URI_MATCHER_CODE_IMAGE_HISTORY_ID:
                queryBuilder.setTables(ImageHistoryTable.NAME);
                selection = DatabaseUtils.concatenateWhere(ImageHistoryTable.COL_ID + "=" + ContentUris.parseId(uri), selection);
                cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder, "1");
                break;
            case URI_MATCHER_CODE_FAVORITE:
                queryBuilder.setTables(FavoriteTable.NAME);
                offsetString = uri.getQueryParameter(PARAMETER_OFFSET);
                if (!TextUtils.isEmpty(offsetString)) {
                    queryBuilder.appendWhere(FavoriteTable.COL_ID + "<");
                    queryBuilder.appendWhereEscapeString(offsetString);
                }

                cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, FavoriteTable.COL_ID
                        + (TextUtils.isEmpty(sortOrder) ? " DESC" : sortOrder), uri.getQueryParameter(PARAMETER_LIMIT));
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            case URI_MATCHER_CODE_FAVORITE_ID:
                queryBuilder.setTables(FavoriteTable.NAME);
                selection = DatabaseUtils.concatenateWhere(FavoriteTable.COL_ID + "=" + ContentUris.parseId(uri), selection);
                cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder, "1");
                break;
            default:
                // Reached by any URI outside the six registered patterns, including a different
                // authority or a non-numeric last segment.
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }

        return cursor;
    }

    /**
     * Only the three list URIs have a MIME type; item URIs fall through to the exception like
     * unknown ones.
     */
    @Override
    public String getType(Uri uri) {
        switch (mUriMatcher.match(uri)) {
            case URI_MATCHER_CODE_SEARCH_HISTORY:
                return SearchHistoryTable.CONTENT_TYPE;
            case URI_MATCHER_CODE_IMAGE_HISTORY:
                return ImageHistoryTable.CONTENT_TYPE;
            case URI_MATCHER_CODE_FAVORITE:
                return FavoriteTable.CONTENT_TYPE;
        }

        throw new IllegalArgumentException("Unknown Uri: " + uri);
    }

    /**
     * Returns null without touching the database when values is null. A missing createdAt or
     * updatedAt is set to the same current epoch milliseconds, written into the caller's
     * ContentValues.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;

        if (values != null) {
            final long now = System.currentTimeMillis();
            if (!values.containsKey(BaseTable.COL_UPDATED_AT)) {
                values.put(BaseTable.COL_UPDATED_AT, now);
            }
            if (!values.containsKey(BaseTable.COL_CREATED_AT)) {
                values.put(BaseTable.COL_CREATED_AT, now);
            }

            // Only list URIs accept inserts; an item URI throws.
            final SQLiteDatabase database = databaseHelper.getWritableDatabase();
            long insertedId;
            switch (mUriMatcher.match(uri)) {
                case URI_MATCHER_CODE_SEARCH_HISTORY:
                    insertedId = database.insert(SearchHistoryTable.NAME, null, values);

                    if (insertedId > 0) {
                        result = ContentUris.withAppendedId(uri, insertedId);
                    }
                    break;
                case URI_MATCHER_CODE_IMAGE_HISTORY:
                    insertedId = database.insert(ImageHistoryTable.NAME, null, values);

                    if (insertedId > 0) {
                        result = ContentUris.withAppendedId(uri, insertedId);
                    }
                    break;
                case URI_MATCHER_CODE_FAVORITE:
                    insertedId = database.insert(FavoriteTable.NAME, null, values);

                    if (insertedId > 0) {
                        result = ContentUris.withAppendedId(uri, insertedId);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown Uri: " + uri);
            }
        }

        return result;
    }

    /**
     * Returns the number of rows removed. On a list URI a null selection deletes every row of that
     * table; on an item URI the id is ANDed with the selection, so at most that one row goes.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase database = databaseHelper.getWritableDatabase();
        int deletedRows;

        switch (mUriMatcher.match(uri)) {
            case URI_MATCHER_CODE_SEARCH_HISTORY:
                deletedRows = database.delete(SearchHistoryTable.NAME, selection, selectionArgs);
                break;
            case URI_MATCHER_CODE_SEARCH_HISTORY_ID:
                selection = DatabaseUtils.concatenateWhere(SearchHistoryTable.COL_ID + "=" + ContentUris.parseId(uri), selection);
                deletedRows = database.delete(SearchHistoryTable.NAME, selection, selectionArgs);
                break;
            case URI_MATCHER_CODE_IMAGE_HISTORY:
                deletedRows = database.delete(ImageHistoryTable.NAME, selection, selectionArgs);
                break;
            case URI_MATCHER_CODE_IMAGE_HISTORY_ID:
                selection = DatabaseUtils.concatenateWhere(ImageHistoryTable.COL_ID + "=" + ContentUris.parseId(uri), selection);
                deletedRows = database.delete(ImageHistoryTable.NAME, selection, selectionArgs);
                break;
            case URI_MATCHER_CODE_FAVORITE:
                deletedRows = database.delete(FavoriteTable.NAME, selection, selectionArgs);
                break;
            case URI_MATCHER_CODE_FAVORITE_ID:
                selection = DatabaseUtils.concatenateWhere(FavoriteTable.COL_ID + "=" + ContentUris.parseId(uri), selection);
                deletedRows = database.delete(FavoriteTable.NAME, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }

        return deletedRows;
    }

    /**
     * Only single favorites can be updated, through favorite followed by an id; every other URI,
     * the favorite list URI included, throws. A null values returns 0 before the database is
     * opened.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (values == null) {
            return 0;
        }

        final long now = System.currentTimeMillis();
        // This fills COL_UPDATED_AT, and changes the caller's ContentValues object.
        if (!values.containsKey(BaseTable.COL_UPDATED_AT)) {
            values.put(BaseTable.COL_UPDATED_AT, now);
        }

        final SQLiteDatabase database = databaseHelper.getWritableDatabase();
        int rows;
        switch (mUriMatcher.match(uri)) {
            case URI_MATCHER_CODE_FAVORITE_ID:
                selection = DatabaseUtils.concatenateWhere(FavoriteTable.COL_ID + "=" + ContentUris.parseId(uri), selection);
                // The id condition is ANDed with the caller's selection, so the count of changed
                // rows is 0 or 1.
                rows = database.update(FavoriteTable.NAME, values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }

        return rows;
    }
}
