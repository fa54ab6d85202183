/*
 * Routes a click on the tutorial video screen's back control to the activity's onBackPressed,
 * giving it the same handling as the system back key.
 */
package unnamed;

import android.view.View;

import net.beltevia.android.uww.ui.activity.TutorialVideoActivity;

public class TutorialVideoBackClickListener implements View.OnClickListener {

    final TutorialVideoActivity activity;

    public TutorialVideoBackClickListener(TutorialVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
