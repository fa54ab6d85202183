/*
 * Represents one picked image as a row of the image history table: where it came from and a
 * content string. Rows come back through the two cursor helpers, and new ones go in through
 * insert, which passes through the content provider so the provider can stamp the timestamps.
 */
package net.beltevia.android.uww.io.database.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.LinkedList;

import net.beltevia.android.uww.io.database.table.ImageHistoryTable;
import net.beltevia.android.uww.provider.UWWProvider;

public class ImageHistory extends BaseModel {
    public int source;
    public String content;
    /**
     * UI state only: not a table column, set false by the constructor and never read from a
     * cursor.
     */
    public boolean isSelected;

    public ImageHistory(long id, int source, String content) {
        this.id = id;
        this.source = source;
        this.content = content;

        this.isSelected = false;
    }

    /**
     * Returns an empty list for a null, empty or closed cursor, or when the id, source or content
     * column is absent; otherwise one object per row from first to last. The getCount check
     * guarantees moveToFirst lands on a row before the do-while reads it.
     */
    @NonNull
    public static LinkedList<ImageHistory> createListFromCursor(Cursor cursor) {
        LinkedList<ImageHistory> list = new LinkedList<>();

        if (cursor != null && cursor.getCount() > 0 && !cursor.isClosed()) {
            final int columnIndexId = cursor.getColumnIndex(ImageHistoryTable.COL_ID);
            final int columnIndexSource = cursor.getColumnIndex(ImageHistoryTable.COL_SOURCE);
            final int columnIndexContent = cursor.getColumnIndex(ImageHistoryTable.COL_CONTENT);

            if (columnIndexId > -1 && columnIndexSource > -1 && columnIndexContent > -1) {
                cursor.moveToFirst();
                do {
                    list.add(new ImageHistory(
                            cursor.getLong(columnIndexId),
                            cursor.getInt(columnIndexSource),
                            cursor.getString(columnIndexContent)));
                } while (cursor.moveToNext());
            }
        }

        return list;
    }

    /**
     * Reads only the first row; null if the cursor is null or empty.
     */
    @Nullable
    public static ImageHistory firstInstanceFromCursor(Cursor cursor) {
        ImageHistory history = null;
        if (cursor != null && cursor.moveToFirst()) {
            final int columnIndexId = cursor.getColumnIndex(ImageHistoryTable.COL_ID);
            final int columnIndexSource = cursor.getColumnIndex(ImageHistoryTable.COL_SOURCE);
            final int columnIndexContent = cursor.getColumnIndex(ImageHistoryTable.COL_CONTENT);

            history = new ImageHistory(cursor.getLong(columnIndexId),
                    cursor.getInt(columnIndexSource),
                    cursor.getString(columnIndexContent));
        }

        return history;
    }

    /**
     * Only content and source are set, and the provider adds createdAt and updatedAt. Returns the
     * new row's URI with its id appended, or null when the insert fails.
     */
    public static Uri insert(@NonNull ContentResolver resolver, @NonNull String content, int source) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ImageHistoryTable.COL_CONTENT, content);
        contentValues.put(ImageHistoryTable.COL_SOURCE, source);
        return resolver.insert(UWWProvider.URI_IMAGE_HISTORY, contentValues);
    }

    /**
     * Values stored in the source column, numbered 1, 2 and 3.
     */
    public interface Source {
        int GALLERY = 1;
        int INTERNET = GALLERY + 1;
        int CAMERA = INTERNET + 1;
    }
}
