package unnamed;

import android.view.View;

import net.beltevia.android.uww.ui.fragment.abs.ToolbarFragment;

/**
 * Hands a tap on the toolbar's navigation button to the fragment's host.
 */
public class ToolbarNavigationClickListener implements View.OnClickListener {
    final ToolbarFragment fragment;

    public ToolbarNavigationClickListener(ToolbarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment decides nothing; its host's callback handles the tap.
        ToolbarFragment.getCallback(fragment).onNavigationButtonClick(fragment);
    }
}
