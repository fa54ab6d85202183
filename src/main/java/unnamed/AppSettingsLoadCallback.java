/*
 * Turns a wearable data reply into app settings and broadcasts them: onSuccess parses a non-null
 * DataMap into an AppSettings object and posts it on the shared Otto bus, where subscribers
 * receive it.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.google.android.gms.wearable.DataMap;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.api.model.AppSettings;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.ui.activity.abs.WearableApiActivity;

public class AppSettingsLoadCallback extends WearableAPI.Callback {
    final WearableApiActivity activity;

    public AppSettingsLoadCallback(WearableApiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@Nullable DataMap data) {
        // A null reply is dropped, so nothing is posted for it.
        if (data != null) {
            AppSettings appSettings = WearableAPI.loadAppSettingsFromDataMap(data);
            OttoBusProvider.getInstance().post(appSettings);
        }
    }
}
