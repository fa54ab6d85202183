/*
 * Column names and 1/0 boolean values shared by every table.
 */
package net.beltevia.android.uww.io.database.table;

public interface BaseTable {
    int TRUE = 1;
    int FALSE = 0;

    String COL_ID = "_id";
    String COL_UPDATED_AT = "updatedAt";
    String COL_CREATED_AT = "createdAt";
}
