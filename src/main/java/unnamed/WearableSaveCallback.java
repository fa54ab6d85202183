/*
 * After the wearable API reports a successful save, posts the watch-face options object passed to
 * the constructor on the Otto bus; the returned DataMap is ignored.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.google.android.gms.wearable.DataMap;

import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.commons.watchface.Minimal;
import net.beltevia.android.uww.ui.activity.MainActivity;

public class WearableSaveCallback extends WearableAPI.Callback {

    final MainActivity activity;
    final Minimal.Options options;

    public WearableSaveCallback(MainActivity activity, Minimal.Options options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onSuccess(@Nullable DataMap resultData) {
        OttoBusProvider.getInstance().post(options);
    }

}
