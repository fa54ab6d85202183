package com.google.android.gms.location.places;

import android.os.RemoteException;

import com.google.android.gms.location.places.internal.zzg$zza;

/**
 * Binder stub that forwards place photo results to the callback it was created with.
 */
public class zzf extends zzg$zza {

    /**
     * Only one of the two callbacks is set, depending on which constructor ran; the other stays
     * null.
     */
    private final zzf$zza b;
    private final zzf$zzb a;

    public zzf(zzf$zza callback) {
        b = callback;
        a = null;
    }

    public zzf(zzf$zzb callback) {
        b = null;
        a = callback;
    }

    /**
     * Calling this on an instance built with a zzf$zza callback dereferences null, so each result
     * type must go to the matching constructor.
     */
    @Override
    public void zza(PlacePhotoMetadataResult res) throws RemoteException {
        a.zza(res);
    }

    /**
     * Likewise, this needs an instance built with a zzf$zza callback.
     */
    @Override
    public void zza(PlacePhotoResult res) throws RemoteException {
        b.zza(res);
    }
}
