package unnamed;

import android.support.annotation.Nullable;

import com.google.android.gms.wearable.DataMap;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.api.model.AppSettings;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;

/**
 * Watch side: turns the stored settings data map into an AppSettings event on the bus.
 */
public class AppSettingsCallback extends WearableAPI.Callback {

    @Override
    public void onSuccess(@Nullable DataMap data) {
        // Null data posts nothing on the bus.
        if (data != null) {
            AppSettings appSettings = WearableAPI.loadAppSettingsFromDataMap(data);
            OttoBusProvider.getInstance().post(appSettings);
        }
    }
}
