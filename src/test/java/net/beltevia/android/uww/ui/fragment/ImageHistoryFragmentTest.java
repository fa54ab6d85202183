/*
 * Drives MainActivity's wallpaper history screen end to end under Robolectric. open() starts the
 * activity, inserts ImageHistory rows through the content resolver, opens the history from the
 * drawer and keeps its RecyclerView in grid. Every test calls open() first, because item(),
 * action() and the child-count checks read grid and main. Selection is followed through the
 * activity's private actionMode field. idle() runs after each step so loaders and posted callbacks
 * finish before the next assert.
 */
package net.beltevia.android.uww.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.MenuBuilder;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.io.database.model.ImageHistory;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.activity.MainActivity;
import net.beltevia.android.uww.ui.activity.WallpaperEditorActivity;
import net.beltevia.android.uww.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The wallpaper history opened from MainActivity's drawer: grid, editor, selection, delete. */
@RunWith(RobolectricTestRunner.class)
public class ImageHistoryFragmentTest {
    private MainActivity main;
    private RecyclerView grid;

    /** Starts the main screen, then sends the given wallpapers (oldest first) and opens the history. */
    private void open(String... paths) {
        Context context = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so the preference is already stored when MainActivity
        // starts.
        PrefUtils.setTutorialWelcome(context, true);
        main = Robolectric.buildActivity(MainActivity.class, context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName())).setup().get();
        idle();
        for (String path : paths) {
            // Rows are inserted in argument order, so the last path is the newest; the grid shows
            // it at position 0.
            ImageHistory.insert(context.getContentResolver(), path, ImageHistory.Source.GALLERY);
        }
        main.openDrawer(null);
        // The drawer item is found by its label, and tap() fails unless exactly one view carries
        // that text.
        tap(main.getString(R.string.menu_image_history));
        grid = (RecyclerView) main.findViewById(R.id.image_history_list);
        assertTrue(grid.isShown());
        assertFalse(main.findViewById(R.id.image_history_loading).isShown());
        // Counts laid-out children, so this holds only while every row fits on screen, as the two
        // rows per test do.
        assertEquals(paths.length, grid.getChildCount());
    }

    /** Deletes the selection through the confirmation dialog, or cancels it. */
    private void delete(int button) {
        action(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private void tap(String text) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
        idle();
    }

    private ImageView item(int position) {
        // The selection marker inside the row at this child position; its drawable is set only
        // while the row is selected.
        return (ImageView) grid.getChildAt(position).findViewById(R.id.item_image_history_selected);
    }

    private ActionMode actionMode() {
        // Reads MainActivity's private actionMode field, which is null whenever no action mode is
        // running.
        return ReflectionHelpers.getField(main, "actionMode");
    }

    private void action(int id) {
        MenuBuilder menu = (MenuBuilder) actionMode().getMenu();
        menu.performItemAction(menu.findItem(id), 0);
        idle();
    }

    /** Runs what is posted to the main thread, giving loaders and tasks a moment to post back. */
    private static void idle() {
        // Ten rounds of 50 ms on the main looper's clock, 500 ms in all. Each round also sleeps 20
        // ms of real time so background work can post back.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A final idle runs whatever the last round posted, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOpensTheNewestWallpaperInTheEditor() {
        open("/sdcard/old.png", "/sdcard/new.png");
        // Position 0 holds new.png, the last one inserted.
        item(0).performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/new.png", editor.getStringExtra("background_path"));
        assertEquals(ImageHistory.Source.GALLERY, editor.getIntExtra("source", 0));
    }

    @Test
    public void longPressSelectsAndTheActionModeFollowsTheSelection() {
        open("/sdcard/a.png", "/sdcard/b.png");
        // Returns true only if the long press was handled; it starts the action mode with one row
        // selected.
        assertTrue(item(0).performLongClick());
        assertEquals(main.getString(R.string.title_selected, 1), actionMode().getTitle());
        assertEquals(main.getString(R.string.menu_select_all), actionMode().getMenu().findItem(R.id.select_all).getTitle());
        // While selecting, a tap toggles instead of opening the editor.
        item(1).performClick();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.title_selected, 2), actionMode().getTitle());
        // With both rows selected, the same menu item turns into select none.
        assertEquals(main.getString(R.string.menu_select_none), actionMode().getMenu().findItem(R.id.select_all).getTitle());
        assertNotNull(item(1).getDrawable());
        // Select none leaves the mode.
        action(R.id.select_all);
        // Select none clears the selection and ends the mode.
        assertNull(actionMode());

        item(1).performLongClick();
        // Ending the mode from outside must also clear the selection, as the last asserts check.
        actionMode().finish();
        // A tap before the grid is laid out again is dropped.
        item(1).performClick();
        idle();
        assertNull(actionMode());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(item(1).getDrawable());
        assertTrue(ImageHistoryFragment.getSelectedImages(MainActivity.getImageHistoryFragment(main)).isEmpty());
    }

    @Test
    public void confirmedDeleteRemovesTheSelectedRows() {
        open("/sdcard/old.png", "/sdcard/new.png");
        assertFalse(main.findViewById(R.id.image_history_empty).isShown());
        // Selects position 0, the newer new.png.
        item(0).performLongClick();
        delete(DialogInterface.BUTTON_NEGATIVE);
        // After the cancel, both rows stay.
        assertEquals(2, grid.getChildCount());
        delete(DialogInterface.BUTTON_POSITIVE);
        List<ImageHistory> left = ImageHistory.createListFromCursor(
                main.getContentResolver().query(UWWProvider.URI_IMAGE_HISTORY, null, null, null, null));
        assertEquals(1, left.size());
        // Only the older, unselected row is left in the provider.
        assertEquals("/sdcard/old.png", left.get(0).content);
        assertEquals(1, grid.getChildCount());
        assertNull(actionMode());
        assertFalse(main.findViewById(R.id.image_history_empty).isShown());

        item(0).performLongClick();
        delete(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, grid.getChildCount());
        assertTrue(main.findViewById(R.id.image_history_empty).isShown());
    }
}
