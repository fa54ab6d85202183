package unnamed;

import android.support.annotation.Nullable;

import com.google.android.gms.wearable.DataMap;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.commons.watchface.Minimal;

/**
 * Watch side: turns the stored Minimal options data map into an Options event on the bus; null
 * maps are ignored.
 */
public class OptionsMinimalCallback extends WearableAPI.Callback {

    @Override
    public void onSuccess(@Nullable DataMap data) {
        // A null map means nothing is stored yet; the face keeps its current options.
        if (data != null) {
            Minimal.Options options = WearableAPI.loadMinimalOptionsFromDataMap(data);
            OttoBusProvider.getInstance().post(options);
        }
    }
}
