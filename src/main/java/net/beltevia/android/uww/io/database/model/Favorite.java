/*
 * Holds one favorite row and converts it two ways: from cursors over the favorite table and across
 * Parcels. The cursor readers turn the integer flag columns into booleans, with 1 as true.
 * writeToParcel and the private Parcel constructor share one field order, so the two must change
 * together.
 */
package net.beltevia.android.uww.io.database.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.LinkedList;

import net.beltevia.android.uww.io.database.table.FavoriteTable;

import unnamed.FavoriteCreator;

public class Favorite extends BaseModel implements Parcelable {
    public String title;
    public String url;
    public String thumbnail;
    public boolean shouldUpdateThumbnail;
    public boolean isNew;

    public static final Parcelable.Creator<Favorite> CREATOR = new FavoriteCreator();

    // Lets FavoriteCreator reach the private parcel constructor.
    public Favorite(Parcel in, FavoriteCreator creator) {
        this(in);
    }

    /**
     * Convenience form for rows that are not new: isNew is passed as false.
     */
    public Favorite(long id, String title, String url, String thumbnail, boolean shouldUpdateThumbnail) {
        this(id, title, url, thumbnail, shouldUpdateThumbnail, false);
    }

    public Favorite(long id, String title, String url, String thumbnail, boolean shouldUpdateThumbnail, boolean isNew) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.thumbnail = thumbnail;
        this.shouldUpdateThumbnail = shouldUpdateThumbnail;
        this.isNew = isNew;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: the private Parcel constructor reads id, title,
        // url, thumbnail and then the two flag bytes in exactly this order, so adding or
        // reordering a field needs the same change in both places.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(thumbnail);
        dest.writeByte(shouldUpdateThumbnail ? (byte) 1 : (byte) 0);
        dest.writeByte(isNew ? (byte) 1 : (byte) 0);
    }

    private Favorite(Parcel in) {
        id = in.readLong();
        title = in.readString();
        url = in.readString();
        thumbnail = in.readString();
        // Only byte 1 reads as true, matching how writeToParcel encodes the flags.
        shouldUpdateThumbnail = in.readByte() == 1;
        isNew = in.readByte() == 1;
    }

    /**
     * Builds one Favorite per row and never returns null: a null, empty or closed cursor, or one
     * missing any of the six columns, yields an empty list. It walks from the first row to the
     * last and leaves the cursor open past its end, so the caller still closes it.
     */
    @NonNull
    public static LinkedList<Favorite> createListFromCursor(Cursor cursor) {
        LinkedList<Favorite> list = new LinkedList<>();

        if (cursor != null && cursor.getCount() > 0 && !cursor.isClosed()) {
            final int columnIndexId = cursor.getColumnIndex(FavoriteTable.COL_ID);
            final int columnIndexTitle = cursor.getColumnIndex(FavoriteTable.COL_TITLE);
            final int columnIndexUrl = cursor.getColumnIndex(FavoriteTable.COL_URL);
            final int columnIndexThumbnail = cursor.getColumnIndex(FavoriteTable.COL_THUMBNAIL);
            final int columnIndexShouldUpdateThumbnail = cursor.getColumnIndex(FavoriteTable.COL_SHOULD_UPDATE_THUMBNAIL);
            final int columnIndexIsNew = cursor.getColumnIndex(FavoriteTable.COL_IS_NEW);

            // getColumnIndex returns -1 for an absent column; all six must be present, and
            // moveToFirst must succeed, before any row is read.
            if (columnIndexId > -1 && columnIndexTitle > -1
                    && columnIndexUrl > -1 && columnIndexThumbnail > -1
                    && columnIndexShouldUpdateThumbnail > -1 && columnIndexIsNew > -1 && cursor.moveToFirst()) {
                do {
                    // A flag is true only when the stored integer is exactly 1; for example 0 or 2
                    // both become false.
                    list.add(new Favorite(
                            cursor.getLong(columnIndexId),
                            cursor.getString(columnIndexTitle),
                            cursor.getString(columnIndexUrl),
                            cursor.getString(columnIndexThumbnail),
                            cursor.getInt(columnIndexShouldUpdateThumbnail) == 1,
                            cursor.getInt(columnIndexIsNew) == 1));
                } while (cursor.moveToNext());
            }
        }

        return list;
    }

    /**
     * Reads only the first row and ignores the rest, returning null when the cursor is null or has
     * no rows. It expects the cursor to carry all six favorite columns.
     */
    public static Favorite firstInstanceFromCursor(Cursor cursor) {
        Favorite favorite = null;

        if (cursor != null && cursor.moveToFirst()) {
            final int columnIndexId = cursor.getColumnIndex(FavoriteTable.COL_ID);
            final int columnIndexTitle = cursor.getColumnIndex(FavoriteTable.COL_TITLE);
            final int columnIndexUrl = cursor.getColumnIndex(FavoriteTable.COL_URL);
            final int columnIndexThumbnail = cursor.getColumnIndex(FavoriteTable.COL_THUMBNAIL);
            final int columnIndexShouldUpdateThumbnail = cursor.getColumnIndex(FavoriteTable.COL_SHOULD_UPDATE_THUMBNAIL);
            final int columnIndexIsNew = cursor.getColumnIndex(FavoriteTable.COL_IS_NEW);

            favorite = new Favorite(
                    cursor.getLong(columnIndexId),
                    cursor.getString(columnIndexTitle),
                    cursor.getString(columnIndexUrl),
                    cursor.getString(columnIndexThumbnail),
                    cursor.getInt(columnIndexShouldUpdateThumbnail) == 1,
                    cursor.getInt(columnIndexIsNew) == 1);
        }

        return favorite;
    }
}
