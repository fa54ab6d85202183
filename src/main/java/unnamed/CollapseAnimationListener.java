/*
 * Sequences the toolbar collapse: when the back button's view animation ends, this listener hides
 * the button and then starts the given animator set.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Animation;

import net.beltevia.android.uww.ui.widget.SearchToolbar;

/**
 * Once the back button has shrunk away, hides it and starts narrowing the toolbar.
 */
public class CollapseAnimationListener implements Animation.AnimationListener {
    final SearchToolbar toolbar;
    final AnimatorSet collapseAnimator;

    public CollapseAnimationListener(SearchToolbar toolbar, AnimatorSet collapseAnimator) {
        this.toolbar = toolbar;
        this.collapseAnimator = collapseAnimator;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the button's space in the layout while the width animation runs, and
        // only the end of the shrink starts it, so the two never overlap.
        SearchToolbar.getBackButton(toolbar).setVisibility(View.INVISIBLE);
        collapseAnimator.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
