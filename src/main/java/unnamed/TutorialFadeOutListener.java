/*
 * Orders the tutorial's fade-out: the tutorial frame is hidden as the animation starts, and the
 * shape panel only when it ends, so the frame disappears first. INVISIBLE keeps the layout space
 * of both views. Repeats do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import net.beltevia.android.uww.ui.activity.TutorialActivity;

public class TutorialFadeOutListener implements Animation.AnimationListener {

    final TutorialActivity activity;

    public TutorialFadeOutListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        TutorialActivity.getTutorialFrame(activity).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        TutorialActivity.getShapePanel(activity).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
