// Stand-in for Play services' com.google.android.gms.wearable.DataEvent: one change of a data item.
package com.google.android.gms.wearable;

public interface DataEvent {
    int TYPE_CHANGED = 1;

    int getType();

    DataItem getDataItem();
}
