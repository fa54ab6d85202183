// Stand-in for Play services' com.google.android.gms.wearable.PutDataMapRequest: a DataMap to fill
// and put at a path.
package com.google.android.gms.wearable;

public class PutDataMapRequest {
    private final String path;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    /** Takes the map's bytes as they are now; later changes to the map are not in the request. */
    public PutDataRequest asPutDataRequest() {
        // Assets stay inside the bytes here, while Play services moves them into the request.
        return PutDataRequest.create(path).setData(dataMap.toByteArray());
    }
}
