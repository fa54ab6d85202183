package net.beltevia.android.uww.commons.api;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.DataApi$DataItemResult;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;

/**
 * The result callback for data layer getDataItem method.
 * Extracts the DataMap from the DataItem and execute the
 * given callback method
 */
public class WearableAPI$DataItemResultCallback implements ResultCallback<DataApi$DataItemResult> {

    private WearableAPI$Callback callback;
    private String path;

    public WearableAPI$DataItemResultCallback(WearableAPI$Callback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void onResult(DataApi$DataItemResult dataItemResult) {
        final Status status = dataItemResult.getStatus();

        if (status.isSuccess()) {
            // A successful lookup with no item means nothing is stored yet, so the caller gets the
            // path's defaults, which may be null for unknown paths.
            if(dataItemResult.getDataItem() == null) {
                callback.onSuccess(WearableAPI.defaultDataMapForPath(path));
            } else {
                DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItemResult.getDataItem());
                final DataMap dataMap = dataMapItem.getDataMap();
                callback.onSuccess(dataMap);
            }
        } else {
            // Failures go to onError, which by default posts a WearableAPI$Error on the event bus.
            callback.onError(status);
        }
    }
}
