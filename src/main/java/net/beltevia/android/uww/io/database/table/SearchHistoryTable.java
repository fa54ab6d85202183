/*
 * Names the search history table, its content column, and the list MIME type returned by getType.
 */
package net.beltevia.android.uww.io.database.table;

import android.content.ContentResolver;

public interface SearchHistoryTable extends BaseTable {
    String NAME = "search_history";
    String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + SearchHistoryTable.class.getSimpleName();

    String COL_CONTENT = "content";
}
