/*
 * Visibility is set when the animation starts rather than when it ends, so the button is on screen
 * for the whole animation instead of appearing only after it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import net.beltevia.android.uww.ui.widget.SearchToolbar;

/**
 * Makes the clear button visible as it starts to grow in.
 */
public class ShowViewAnimatorListener extends AnimatorListenerAdapter {
    final SearchToolbar toolbar;

    public ShowViewAnimatorListener(SearchToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        SearchToolbar.getClearButton(toolbar).setVisibility(View.VISIBLE);
    }
}
