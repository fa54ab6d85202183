/*
 * Each event reads the edit text, clear button and callback through SearchToolbar's static
 * accessors, so it acts on whatever the toolbar holds at that moment rather than on views captured
 * when the listener was built.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import net.beltevia.android.uww.ui.widget.SearchToolbar;

/**
 * Hides the search field, its clear button and the keyboard as the toolbar narrows; once it is
 * narrow, tells the callback.
 */
public class SearchCollapseAnimatorListener extends AnimatorListenerAdapter {
    final SearchToolbar toolbar;

    public SearchCollapseAnimatorListener(SearchToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        SearchToolbar.getEditText(toolbar).setVisibility(View.GONE);
        SearchToolbar.getClearButton(toolbar).setVisibility(View.GONE);
        // The keyboard is closed through the toolbar's window token, because the edit text has
        // just been hidden; flag 0 adds no extra conditions on hiding.
        InputMethodManager imm = (InputMethodManager) toolbar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The callback is optional; without one the collapse ends with no notification.
        if (SearchToolbar.getCallbackOf(toolbar) != null) {
            SearchToolbar.getCallbackOf(toolbar).onCollapse();
        }
    }
}
