/*
 * Names the favorite table and its columns; the flag columns hold 1 or 0.
 */
package net.beltevia.android.uww.io.database.table;

import android.content.ContentResolver;

public interface FavoriteTable extends BaseTable {
    String NAME = "favorite";
    /**
     * MIME type that the provider's getType returns for the favorite list URI.
     */
    String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + FavoriteTable.class.getSimpleName();

    String COL_TITLE = "title";
    String COL_URL = "url";
    String COL_THUMBNAIL = "thumbnail";
    String COL_SHOULD_UPDATE_THUMBNAIL = "should_update_thumbnail"; // 1: true, 0: false.
    String COL_IS_NEW = "is_new"; // 1: true, 0: false.
}
