package net.beltevia.android.uww.commons.api;

import com.google.android.gms.common.api.Status;

/**
 * An error class to be posted in otto event bus
 */
public class WearableAPI$Error {
    public Status status;
    /**
     * This is the event type posted on the bus by WearableAPI$Callback.onError.
     */
    public WearableAPI$Error(Status status) {
        this.status = status;
    }
}
