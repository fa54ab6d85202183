// Stand-in for Play services' com.google.android.gms.wearable.Asset: a binary blob kept beside a
// DataMap. The stand-in keeps the bytes inside the asset (and inside the DataMap's byte form);
// DataApi.getFdForAsset streams them back.
package com.google.android.gms.wearable;

public class Asset {
    private final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    public static Asset createFromBytes(byte[] assetData) {
        return new Asset(assetData);
    }

    public byte[] getData() {
        return data;
    }
}
