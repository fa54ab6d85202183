/*
 * Converts NearbyAlertFilter objects to and from a Parcel, one numbered field at a time: id 1000
 * holds the version code and ids 1, 2 and 3 hold its three lists. The static writer a and the
 * reader zzeB must use the same ids for the same data. createFromParcel and newArray only delegate
 * to zzeB and zzgY.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

import java.util.ArrayList;

/**
 * Parcelable creator that reads and writes NearbyAlertFilter objects.
 * @see NearbyAlertFilter
 */
public class zzd implements Parcelable.Creator {
    /**
     * The value from zzak is handed back to zzH after the last field, so every field write has to
     * stay between those two calls. Id 1000 is written second, but the reader does not depend on
     * this order because it switches on each field's id.
     */
    static void a(NearbyAlertFilter filter, Parcel dest, int flags) {
        int tmp = com.google.android.gms.common.internal.safeparcel.zzb.zzak(dest);
        com.google.android.gms.common.internal.safeparcel.zzb.zzb(dest, 1, filter.b, false);
        com.google.android.gms.common.internal.safeparcel.zzb.zzc(dest, 1000, filter.a);
        com.google.android.gms.common.internal.safeparcel.zzb.zza(dest, 2, filter.c, false);
        com.google.android.gms.common.internal.safeparcel.zzb.zzc(dest, 3, filter.d, false);
        com.google.android.gms.common.internal.safeparcel.zzb.zzH(dest, tmp);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return zzeB(source);
    }

    @Override
    public Object[] newArray(int size) {
        return zzgY(size);
    }

    public NearbyAlertFilter zzeB(Parcel source) {
        // Any id that is missing from the parcel leaves its local at this starting value, so a
        // parcel holding only id 1000 gives a filter with three null lists.
        int version_code = 0;
        ArrayList<String> place_types = null;
        ArrayList<Integer> user_data_types = null;
        ArrayList<UserDataType> user_data_type_objects = null;

        int tmp = zza.zzaj(source);
        // Reads field after field while the position is before tmp; the check after the loop
        // throws if the last field ended beyond that bound.
        while(source.dataPosition() < tmp) {
            int keyId = zza.zzai(source);
            switch (zza.zzbH(keyId)) {
                case 1:
                    place_types = zza.zzC(source, keyId);
                    break;
                case 2:
                    user_data_types = zza.zzB(source, keyId);
                    break;
                case 3:
                    user_data_type_objects = zza.zzc(source, keyId, UserDataType.CREATOR);
                    break;
                case 1000:
                    version_code = zza.zzg(source, keyId);
                    break;
                default:
                    zza.zzb(source, keyId);
                    break;
            }
        }
        if(source.dataPosition() != tmp) {
            throw new zza$zza("Overread allowed size end=" + tmp, source);
        } else {
            return new NearbyAlertFilter(version_code, place_types, user_data_types, user_data_type_objects);
        }
    }

    public NearbyAlertFilter[] zzgY(int size) {
        return new NearbyAlertFilter[size];
    }
}
