/*
 * Drives the contextual action bar for the image history list. It inflates the history menu, fills
 * in the title through the activity, and sends select-all and delete clicks to the image history
 * fragment. On exit it clears the activity's action-mode reference, the fragment's selections and
 * the drawer lock. The title, selected and total values are fixed at construction and are only
 * used when the mode is first created.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.ui.activity.MainActivity;

public class ActionModeCallback implements ActionMode.Callback {

    final MainActivity activity;
    final String title;
    final int selected;
    final int total;

    public ActionModeCallback(MainActivity activity, String title, int selected, int total) {
        this.activity = activity;
        this.title = title;
        this.selected = selected;
        this.total = total;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.image_history_menu, menu);
        activity.updateActionModeTitle(mode, menu, title, selected, total);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean handled = false;
        // Select-all runs on into the default branch, so only delete makes the method return true.
        switch (item.getItemId()) {
            case R.id.select_all:
                MainActivity.getImageHistoryFragment(activity).toggleAllItems();
            default:
                break;
            case R.id.delete:
                MainActivity.getImageHistoryFragment(activity).deleteSelectedItems();
                handled = true;
                break;
        }
        return handled;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        MainActivity.setActionMode(activity, null);
        MainActivity.getImageHistoryFragment(activity).clearSelections();
        activity.unlockDrawer();
    }

}
