package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;

import net.beltevia.android.uww.ui.widget.SnackBar;

/**
 * Takes the banner off the screen once its exit animation has run.
 */
public class SnackBarAnimationListener implements Animation.AnimationListener {
    final SnackBar snackBar;
    final boolean animate;

    public SnackBarAnimationListener(SnackBar snackBar, boolean animate) {
        this.snackBar = snackBar;
        this.animate = animate;
    }

    /**
     * Nothing to do at start or on repeat; only the end matters.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * If the banner has already left its parent, nothing is removed.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // The view posts this callback, so the banner is not removed while it is being drawn.
        if (snackBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) snackBar.getParent()).removeView(snackBar);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
