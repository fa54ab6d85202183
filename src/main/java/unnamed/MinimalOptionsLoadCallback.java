/*
 * Parses a wearable data reply into Minimal.Options and posts them on the shared Otto bus for
 * subscribers; all the work happens in onSuccess.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.google.android.gms.wearable.DataMap;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.commons.watchface.Minimal.Options;
import net.beltevia.android.uww.ui.activity.abs.WearableApiActivity;

public class MinimalOptionsLoadCallback extends WearableAPI.Callback {
    final WearableApiActivity activity;

    public MinimalOptionsLoadCallback(WearableApiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@Nullable DataMap data) {
        // A null reply is dropped, so no Options object is posted for it.
        if (data != null) {
            Options options = WearableAPI.loadMinimalOptionsFromDataMap(data);
            OttoBusProvider.getInstance().post(options);
        }
    }
}
