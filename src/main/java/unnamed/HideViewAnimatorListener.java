package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import net.beltevia.android.uww.ui.widget.SearchToolbar;

/**
 * Removes the clear button from the layout once it has shrunk away.
 */
public class HideViewAnimatorListener extends AnimatorListenerAdapter {
    final SearchToolbar toolbar;

    public HideViewAnimatorListener(SearchToolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Runs only after the shrink ends, so the button stays visible while it scales; GONE also
     * frees its space.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        SearchToolbar.getClearButton(toolbar).setVisibility(View.GONE);
    }
}
