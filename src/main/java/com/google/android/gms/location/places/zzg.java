/*
 * Converts PlaceFilter objects to and from a Parcel by numbered fields: id 1 is an Integer list, 3
 * a boolean, 4 a UserDataType list, 6 a String list and 1000 the version code. Ids 2 and 5 are
 * neither written nor read. The static writer a and the reader zzeD must stay in step on these
 * ids. createFromParcel and newArray only delegate to zzeD and zzha.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

import java.util.ArrayList;

/**
 * Parcelable creator that reads and writes PlaceFilter objects.
 * @see PlaceFilter
 */
public class zzg implements Parcelable.Creator {
    /**
     * The boolean filter.c is the only field written without the trailing false argument.
     */
    static void a(PlaceFilter filter, Parcel dest, int flags) {
        int tmp = com.google.android.gms.common.internal.safeparcel.zzb.zzak(dest);
        com.google.android.gms.common.internal.safeparcel.zzb.zza(dest, 1, filter.b, false);
        com.google.android.gms.common.internal.safeparcel.zzb.zzc(dest, 1000, filter.a);
        com.google.android.gms.common.internal.safeparcel.zzb.zza(dest, 3, filter.c);
        com.google.android.gms.common.internal.safeparcel.zzb.zzc(dest, 4, filter.d, false);
        com.google.android.gms.common.internal.safeparcel.zzb.zzb(dest, 6, filter.e, false);
        com.google.android.gms.common.internal.safeparcel.zzb.zzH(dest, tmp);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return zzeD(source);
    }

    @Override
    public Object[] newArray(int size) {
        return zzha(size);
    }

    public PlaceFilter zzeD(Parcel source) {
        // Missing fields keep these values; for example, a parcel holding only id 3 set to true
        // gives a filter with collect_general_address true, version code 0 and all three lists
        // null.
        int version_code = 0;
        ArrayList<Integer> place_types = null;
        boolean collect_general_address = false;
        ArrayList<UserDataType> user_data_types = null;
        ArrayList<String> place_ids = null;
        int tmp = zza.zzaj(source);
        while(source.dataPosition() < tmp) {
            int keyId = zza.zzai(source);
            switch (zza.zzbH(keyId)) {
                case 1:
                    place_types = zza.zzB(source, keyId);
                    break;
                case 3:
                    collect_general_address = zza.zzc(source, keyId);
                    break;
                case 4:
                    user_data_types = zza.zzc(source, keyId, UserDataType.CREATOR);
                    break;
                case 6:
                    place_ids = zza.zzC(source, keyId);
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
            // The argument order differs from the id order: place_ids from id 6 is passed before
            // user_data_types from id 4.
            return new PlaceFilter(version_code, place_types, collect_general_address, place_ids, user_data_types);
        }
    }

    public PlaceFilter[] zzha(int size) {
        return new PlaceFilter[size];
    }
}
