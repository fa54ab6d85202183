/*
 * Creates and opens the app's SQLite file holding search history, image history and favorites,
 * which the content provider reaches through getReadableDatabase or getWritableDatabase. On first
 * open SQLiteOpenHelper runs onCreate once to build all three tables. The column names come from
 * the table interfaces, so those constants and the model cursor readers must stay in step with
 * this schema.
 */
package net.beltevia.android.uww.io.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.beltevia.android.uww.io.database.table.FavoriteTable;
import net.beltevia.android.uww.io.database.table.ImageHistoryTable;
import net.beltevia.android.uww.io.database.table.SearchHistoryTable;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "uww.db";
    /**
     * Stored in the database file; raising it makes SQLiteOpenHelper call onUpgrade on existing
     * installs instead of onCreate.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Timestamp columns hold epoch milliseconds set by the provider's insert and update; a row
        // without content is rejected by NOT NULL.
        db.execSQL("CREATE TABLE " + SearchHistoryTable.NAME + " ("
                + SearchHistoryTable.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + SearchHistoryTable.COL_UPDATED_AT + " INTEGER,"
                + SearchHistoryTable.COL_CREATED_AT + " INTEGER,"
                + SearchHistoryTable.COL_CONTENT + " TEXT NOT NULL"
                + ")");

        db.execSQL("CREATE TABLE " + ImageHistoryTable.NAME + " ("
                + ImageHistoryTable.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + ImageHistoryTable.COL_UPDATED_AT + " INTEGER,"
                + ImageHistoryTable.COL_CREATED_AT + " INTEGER,"
                + ImageHistoryTable.COL_SOURCE + " INTEGER,"
                + ImageHistoryTable.COL_CONTENT + " TEXT NOT NULL"
                + ")");

        db.execSQL("CREATE TABLE " + FavoriteTable.NAME + " ("
                + FavoriteTable.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + FavoriteTable.COL_UPDATED_AT + " INTEGER,"
                + FavoriteTable.COL_CREATED_AT + " INTEGER,"
                + FavoriteTable.COL_URL + " TEXT NOT NULL,"
                + FavoriteTable.COL_TITLE + " TEXT,"
                + FavoriteTable.COL_THUMBNAIL + " TEXT,"
                + FavoriteTable.COL_SHOULD_UPDATE_THUMBNAIL + " INTEGER DEFAULT 0,"
                + FavoriteTable.COL_IS_NEW + " INTEGER DEFAULT 0"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing as yet.
    }
}
