package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import net.beltevia.android.uww.io.database.model.Favorite;

/**
 * Favorite.CREATOR: rebuilds a Favorite from the parcel that Favorite.writeToParcel wrote.
 */
public class FavoriteCreator implements Parcelable.Creator<Favorite> {
    @Override
    public Favorite createFromParcel(Parcel in) {
        // The constructor must read the fields in the same order that Favorite.writeToParcel wrote
        // them.
        return new Favorite(in, this);
    }

    @Override
    public Favorite[] newArray(int size) {
        // The array holds only nulls; the caller fills it.
        return new Favorite[size];
    }
}
