package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import net.beltevia.android.uww.ui.widget.SearchToolbar;

/**
 * Leaves the expanded toolbar on its full background colour, also when the colour was changed
 * while the fade ran.
 */
public class SearchToolbarBackgroundListener extends AnimatorListenerAdapter {
    final SearchToolbar toolbar;

    public SearchToolbarBackgroundListener(SearchToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The colour is read at the end, not when the fade began, so a change made meanwhile wins.
        toolbar.setBackgroundColor(SearchToolbar.getExpandedBackgroundColor(toolbar));
    }
}
