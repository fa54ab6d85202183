/*
 * Routes a click on the settings screen's back control to the activity's onBackPressed, so it
 * behaves like the system back key.
 */
package unnamed;

import android.view.View;

import net.beltevia.android.uww.ui.activity.SettingsActivity;

public class SettingsBackClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    public SettingsBackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
