/*
 * Models a saved search entry and classifies it as a keyword or a URL. The table stores only the
 * id and the text, so the type is not persisted: each object read from a cursor gets its type
 * recomputed from content.
 */
package net.beltevia.android.uww.io.database.model;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.util.Patterns;

import java.util.LinkedList;

import net.beltevia.android.uww.io.database.table.SearchHistoryTable;

public class SearchHistory extends BaseModel {
    public String content;
    public int type;

    public SearchHistory(String content) {
        this(NO_ID, content);
    }

    public SearchHistory(long id, String content) {
        this.id = id;
        this.content = content;

        if (Patterns.WEB_URL.matcher(content).matches()) {
            this.type = Type.URL;
        } else {
            this.type = Type.KEYWORD;
        }
    }

    /**
     * Only way to set a type without inspecting content, such as MOST_RECENT_PAGE.
     */
    public SearchHistory(long id, String content, int type) {
        this.id = id;
        this.content = content;
        this.type = type;
    }

    /**
     * Empty list for a null, empty or closed cursor, or when the id or content column is absent;
     * otherwise it reads every row and leaves the cursor open.
     */
    @NonNull
    public static LinkedList<SearchHistory> createListFromCursor(Cursor cursor) {
        LinkedList<SearchHistory> list = new LinkedList<>();

        if (cursor != null && cursor.getCount() > 0 && !cursor.isClosed()) {
            final int columnIndexId = cursor.getColumnIndex(SearchHistoryTable.COL_ID);
            final int columnIndexContent = cursor.getColumnIndex(SearchHistoryTable.COL_CONTENT);

            if (columnIndexId > -1 && columnIndexContent > -1) {
                cursor.moveToFirst();
                do {
                    list.add(new SearchHistory(
                            cursor.getLong(columnIndexId),
                            cursor.getString(columnIndexContent)));
                } while (cursor.moveToNext());
            }
        }

        return list;
    }

    public static SearchHistory firstInstanceFromCursor(Cursor cursor) {
        SearchHistory history = null;
        if (cursor != null && cursor.moveToFirst()) {
            final int columnIndexId = cursor.getColumnIndex(SearchHistoryTable.COL_ID);
            final int columnIndexContent = cursor.getColumnIndex(SearchHistoryTable.COL_CONTENT);

            history = new SearchHistory(
                    cursor.getLong(columnIndexId),
                    cursor.getString(columnIndexContent));
        }

        return history;
    }

    public interface Type {
        int KEYWORD = 1;
        int URL = KEYWORD + 1;
        int MOST_RECENT_PAGE = URL + 1;
    }
}
