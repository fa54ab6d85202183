// Stand-in for Play services' com.google.android.gms.wearable.DataApi: data items shared by the
// phone and watch nodes of the in-process link (see Wearable).
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.InputStream;

public interface DataApi {
    /** Puts the item under wear://<the client's node>/<path>; listeners hear of a change. */
    PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request);

    /** The item at the uri, or a null item when there is none. */
    PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri);

    PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, Asset asset);

    PendingResult<Status> addListener(GoogleApiClient client, DataListener listener);

    PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener);

    interface DataItemResult extends Result {
        DataItem getDataItem();
    }

    interface GetFdForAssetResult extends Result {
        /** A new stream of the asset's bytes, or null when the asset could not be read. */
        InputStream getInputStream();
    }

    interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }
}
