package net.beltevia.android.uww.commons.api;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.DataMap;

import net.beltevia.android.uww.commons.utils.OttoBusProvider;

/**
 * An abstract class to handle callback for data layer methods
 */
public abstract class WearableAPI$Callback {
    /**
     * Callback when operation succeeds
     * @param dataMap can be null if the data is not in data layer
     */
    public abstract void onSuccess(@Nullable final DataMap dataMap);

    /**
     * Callback when operation fails
     * @param status the error status
     */
    public void onError(final Status status) {
        // The default error handling posts the status on the shared event bus. Subclasses may
        // override this to handle errors themselves.
        OttoBusProvider.getInstance().post(new WearableAPI$Error(status));
    }
}
