package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import net.beltevia.android.uww.ui.widget.SearchToolbar;

/**
 * Shows the back button and the search field as the toolbar widens; once it is wide, focuses the
 * field, opens the keyboard and tells the callback.
 */
public class SearchExpandAnimatorListener extends AnimatorListenerAdapter {
    final SearchToolbar toolbar;

    public SearchExpandAnimatorListener(SearchToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Made visible at the start so they are revealed as the toolbar widens.
        SearchToolbar.getBackButton(toolbar).setVisibility(View.VISIBLE);
        SearchToolbar.getEditText(toolbar).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        EditText editText = SearchToolbar.getEditText(toolbar);
        // Focus comes after the widening; showSoftInput acts on the view that has focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) toolbar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made directly by the user.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

        // The callback is optional.
        if (SearchToolbar.getCallbackOf(toolbar) != null) {
            SearchToolbar.getCallbackOf(toolbar).onExpand();
        }
    }
}
