/*
 * Robolectric test of the search toolbar on the main screen, driven through real views. startMain
 * seeds the search history through the app's content provider and launches MainActivity. The test
 * then expands search, filters the history, clears the filter and submits a query from the
 * keyboard, which should open BrowserActivity. It then taps Back and checks that the search
 * collapses and the drawer stays shut. rows reads the visible history texts and idleUntil pumps
 * the main looper while background loads finish; both are public static, so other tests can reuse
 * them.
 */
package net.beltevia.android.uww.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.activity.BrowserActivity;
import net.beltevia.android.uww.ui.activity.MainActivity;
import net.beltevia.android.uww.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The main screen's search toolbar over the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchToolbarTest {

    /** The main screen with these searches stored (oldest first). */
    public static MainActivity startMain(String... searches) {
        Context context = RuntimeEnvironment.getApplication();
        // Each search is inserted in turn, so the last argument is the newest; the screen lists
        // them newest first, so ("cats", "red cars", "dogs") shows as dogs, red cars, cats.
        for (String search : searches) {
            ContentValues values = new ContentValues();
            values.put("content", search);
            context.getContentResolver().insert(UWWProvider.URI_SEARCH_HISTORY, values);
        }
        PrefUtils.setTutorialWelcome(context, true);
        // The package's launch intent starts the activity as the launcher would, and setup() takes
        // it through create, start, resume and visible before returning it.
        return Robolectric.buildActivity(MainActivity.class, context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName())).setup().get();
    }

    /** The texts of the history rows on screen. */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of view are not in the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.item_search_history_text)).getText().toString());
        }
        return rows;
    }

    /** Runs the main looper until the condition holds, giving background loads up to 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        // Each round gives the main looper 20 ms of queued work and sleeps 20 ms of real time, so
        // background threads can deliver; 500 rounds allow about 10 s.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling; the final assertion still decides
                // the outcome.
                Thread.currentThread().interrupt();
            }
        }
        // Fails the test if the condition still does not hold after all 500 rounds.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void expandFilterClearSearchAndCollapse() {
        MainActivity main = startMain("cats", "red cars", "dogs");
        SearchToolbar toolbar = (SearchToolbar) main.findViewById(R.id.search_toolbar);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.search_history_recycler_view);
        EditText edit = (EditText) main.findViewById(R.id.edittext);
        assertFalse(list.isShown());
        View search = main.findViewById(R.id.expand_button);
        int[] before = new int[2];
        // The SEARCH button's screen position is kept, so the end of the test can check it returns
        // there after collapsing.
        search.getLocationOnScreen(before);

        search.performClick();
        idleUntil(() -> list.isShown() && rows(list).equals(Arrays.asList("dogs", "red cars", "cats")));
        assertTrue(toolbar.isExpanded());
        assertTrue(edit.isShown() && edit.hasFocus());

        // Typing filters the history, the typed text first; clearing is offered only unfiltered.
        edit.setText("ca");
        // With "ca" typed, the typed text comes first, then the matches newest first; "dogs" drops
        // out because it lacks "ca".
        idleUntil(() -> rows(list).equals(Arrays.asList("ca", "red cars", "cats")));
        assertFalse(main.findViewById(R.id.search_history_clear).isShown());
        main.findViewById(R.id.clear_button).performClick();
        assertEquals("", edit.getText().toString());
        idleUntil(() -> rows(list).equals(Arrays.asList("dogs", "red cars", "cats")));
        assertTrue(main.findViewById(R.id.search_history_clear).isShown());

        // The keyboard's search stores the query and opens the browser on it.
        edit.setText("birds");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("birds", browser.getStringExtra("content"));
        idleUntil(() -> rows(list).equals(Arrays.asList("birds", "dogs", "red cars", "cats")));
        assertEquals("", edit.getText().toString());

        // A tap on Back, which lies where the drawer's MENU button is, closes the search alone.
        int[] at = new int[2];
        main.findViewById(R.id.back_button).getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The touch goes through the decor view rather than performClick, so it reaches
            // whichever view is on top at that point. That shows Back, not the drawer's MENU
            // button, takes it. The +10 offsets move the touch inside the button.
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + 10, 0));
        }
        idleUntil(() -> !list.isShown());
        assertFalse(toolbar.isExpanded());
        // The drawer stays closed, so the tap did not fall through to the MENU button.
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        assertEquals(View.GONE, edit.getVisibility());
        // Collapsed, SEARCH is back where it was before the first search.
        int[] after = new int[2];
        // Polled rather than read once, since the button can take a few frames to settle back into
        // place.
        idleUntil(() -> {
            search.getLocationOnScreen(after);
            return Arrays.equals(before, after);
        });
    }
}
