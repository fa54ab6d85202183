/*
 * Once the wearable API reports a successful save, posts the settings activity's current app
 * settings object on the Otto bus; the returned DataMap is not read.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.google.android.gms.wearable.DataMap;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.ui.activity.SettingsActivity;

public class SettingsSaveCallback extends WearableAPI.Callback {

    final SettingsActivity activity;

    public SettingsSaveCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@Nullable DataMap resultData) {
        OttoBusProvider.getInstance().post(SettingsActivity.getAppSettings(activity));
    }

}
