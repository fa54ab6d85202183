/*
 * Robolectric test of the clear-browsing-data dialog opened from the search history in
 * MainActivity, using SearchToolbarTest's startMain to seed searches and its idleUntil to wait.
 * open presses the clear button and checks that the dialog offers three choices with only the
 * first checked. The test first clears just the second choice, which removes a stored cookie and
 * leaves the history, then opens the dialog again and clears the default, the search history.
 */
package net.beltevia.android.uww.ui.dialog;

import static net.beltevia.android.uww.ui.widget.SearchToolbarTest.idleUntil;
import static net.beltevia.android.uww.ui.widget.SearchToolbarTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ListView;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Clearing browsing data from the search history: the dialog's choices and what they clear. */
@RunWith(RobolectricTestRunner.class)
public class ClearBrowsingDataDialogTest {

    private static ListView open(MainActivity main) {
        main.findViewById(R.id.search_history_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The choices are read from the dialog's list view, whose checked states are the user's
        // selection.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, items.getCount());
        // Each time only the search history is chosen at first.
        assertTrue(items.isItemChecked(0) && !items.isItemChecked(1) && !items.isItemChecked(2));
        return items;
    }

    @Test
    public void clearsWhatWasChosen() {
        // A cookie is set before the activity starts so that its removal can be checked.
        CookieManager.getInstance().setCookie("https://example.org", "id=1");
        // Seeds two searches; expanding the panel is needed before the recycler view lays out
        // their rows.
        MainActivity main = startMain("cats", "dogs");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.search_history_recycler_view);
        main.findViewById(R.id.expand_button).performClick();
        idleUntil(() -> list.getChildCount() == 2);

        ListView items = open(main);
        Button ok = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        // Unchecking the only checked choice leaves nothing selected, which disables OK; checking
        // the second choice enables it again.
        shadowOf(items).performItemClick(0);
        assertFalse(ok.isEnabled());
        shadowOf(items).performItemClick(1);
        assertTrue(ok.isEnabled());
        ok.performClick();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(CookieManager.getInstance().getCookie("https://example.org"));
        // Both history rows survive because the search-history choice was unchecked.
        assertEquals(2, list.getChildCount());

        // Reopening shows the default selection again, search history only, so pressing OK now
        // clears it.
        open(main);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getChildCount() == 0);
        // The provider's table is empty as well, not just the list on screen.
        assertEquals(0, main.getContentResolver().query(UWWProvider.URI_SEARCH_HISTORY, null, null, null, null).getCount());
    }
}
