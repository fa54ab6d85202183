/*
 * Orders the tutorial's fade-in: the shape panel becomes visible as the animation starts, and the
 * tutorial frame only when it ends. This is the reverse of TutorialFadeOutListener's order.
 * Repeats do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import net.beltevia.android.uww.ui.activity.TutorialActivity;

public class TutorialFadeInListener implements Animation.AnimationListener {

    final TutorialActivity activity;

    public TutorialFadeInListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        TutorialActivity.getShapePanel(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        TutorialActivity.getTutorialFrame(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
