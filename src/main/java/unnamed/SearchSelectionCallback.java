package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import net.beltevia.android.uww.ui.widget.SearchToolbar;

/**
 * Text selection mode of the search field: keeps the system's cut, copy and paste items and lets
 * the field handle them.
 */
public class SearchSelectionCallback implements ActionMode.Callback {
    final SearchToolbar toolbar;

    public SearchSelectionCallback(SearchToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // True lets the mode start, with the system's items already in the menu.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False: the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // False leaves every item to the field's own handling.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
