/*
 * Converts NearbyAlertRequest objects to and from a Parcel by numbered fields: ids 1 and 2 are
 * ints, 3 and 4 are nested filter objects, 5 is a boolean and 1000 is the version code. The static
 * writer a and the reader zzeC must map ids to the same accessors and constructor arguments.
 * createFromParcel and newArray only delegate to zzeC and zzgZ.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

/**
 * Parcelable creator that reads and writes NearbyAlertRequest objects.
 * @see NearbyAlertRequest
 */
public class zze implements Parcelable.Creator {
    /**
     * The caller's flags are passed on only for ids 3 and 4, the two nested Parcelable fields;
     * every write must stay between the zzak and zzH calls.
     */
    static void a(NearbyAlertRequest request, Parcel dest, int flags) {
        int tmp = com.google.android.gms.common.internal.safeparcel.zzb.zzak(dest);
        com.google.android.gms.common.internal.safeparcel.zzb.zzc(dest, 1, request.zzvW());
        com.google.android.gms.common.internal.safeparcel.zzb.zzc(dest, 1000, request.getVersionCode());
        com.google.android.gms.common.internal.safeparcel.zzb.zzc(dest, 2, request.zzvZ());
        com.google.android.gms.common.internal.safeparcel.zzb.zza(dest, 3, request.zzwa(), flags, false);
        com.google.android.gms.common.internal.safeparcel.zzb.zza(dest, 4, request.zzwb(), flags, false);
        com.google.android.gms.common.internal.safeparcel.zzb.zza(dest, 5, request.zzwc());
        com.google.android.gms.common.internal.safeparcel.zzb.zzH(dest, tmp);
    }

    @Override
    public Object createFromParcel(Parcel src) {
        return zzeC(src);
    }

    @Override
    public Object[] newArray(int size) {
        return zzgZ(size);
    }

    public NearbyAlertRequest zzeC(Parcel src) {
        int trigger = 0;
        // Only transitions starts at -1 instead of 0, so a parcel without id 2 builds a request
        // whose transitions is -1 while trigger, missing too, stays 0.
        int transitions = -1;
        PlaceFilter filter = null;
        NearbyAlertFilter nearby_filter = null;
        boolean update = false;
        int version_code = 0;

        int tmp = zza.zzaj(src);
        while(src.dataPosition() < tmp) {
            int keyId = zza.zzai(src);
            switch (zza.zzbH(keyId)) {
                case 1:
                    trigger = zza.zzg(src, keyId);
                    break;
                case 2:
                    transitions = zza.zzg(src, keyId);
                    break;
                case 3:
                    // Nested objects are rebuilt by the CREATOR of their own class inside this
                    // loop, so a PlaceFilter or NearbyAlertFilter field is read completely before
                    // the next id is read.
                    filter = zza.zza(src, keyId, PlaceFilter.CREATOR);
                    break;
                case 4:
                    nearby_filter = zza.zza(src, keyId, NearbyAlertFilter.CREATOR);
                    break;
                case 5:
                    update = zza.zzc(src, keyId);
                    break;
                case 1000:
                    version_code = zza.zzg(src, keyId);
                    break;
                default:
                    zza.zzb(src, keyId);
                    break;
            }
        }
        // If reading ends past tmp, zza$zza is thrown instead of returning a partly read request.
        if(src.dataPosition() != tmp) {
            throw new zza$zza("Overread allowed size end=" + tmp, src);
        } else {
            return new NearbyAlertRequest(version_code, trigger, transitions, filter, nearby_filter, update);
        }
    }

    public NearbyAlertRequest[] zzgZ(int size) {
        return new NearbyAlertRequest[size];
    }
}
