/*
 * Names the image history table, its content and source columns, and the list MIME type returned
 * by getType.
 */
package net.beltevia.android.uww.io.database.table;

import android.content.ContentResolver;

public interface ImageHistoryTable extends BaseTable {
    String NAME = "image_history";
    String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + ImageHistoryTable.class.getSimpleName();

    String COL_CONTENT = "content";
    String COL_SOURCE = "source";
}
