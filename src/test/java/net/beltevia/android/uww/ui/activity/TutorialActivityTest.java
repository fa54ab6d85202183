/*
 * Robolectric test of the tutorial screen's shape spinner and its two panels, with two helpers
 * that TutorialVideoActivityTest reuses to start the tutorial and press its buttons. tap finds a
 * view by its displayed string and then advances the main looper one second so panel animations
 * end before visibility is checked.
 */
package net.beltevia.android.uww.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Taps the view showing text and lets its animations end. */
    static void tap(Activity activity, int text) {
        // Only the first match is clicked; if no view shows the text, get(0) throws
        // IndexOutOfBoundsException.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static TutorialActivity startTutorial(Context context) {
        return Robolectric.buildActivity(TutorialActivity.class, new Intent(context, TutorialActivity.class)).setup().get();
    }

    @Test
    public void shapeSpinnerAndPanels() {
        // Stored before start, so position 2 at first proves that the spinner reads the
        // preference.
        PrefUtils.setSettingsWatchFaceShape(context, 2);
        TutorialActivity tutorial = startTutorial(context);
        Spinner shape = (Spinner) tutorial.findViewById(R.id.tutorial_shape);
        assertEquals(2, shape.getSelectedItemPosition());
        shape.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PrefUtils.getSettingsWatchFaceShape(context));

        View question = tutorial.findViewById(R.id.tutorial_video_container);
        View back = tutorial.findViewById(R.id.tutorial_back);
        // Next moves to the second panel, which shows the video container and the back button.
        tap(tutorial, R.string.next);
        assertTrue(question.isShown());
        assertTrue(back.isShown());
        // Back first returns to the welcome panel, then closes the screen.
        tutorial.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(question.isShown());
        assertFalse(back.isShown());
        // The first back press is consumed by the panel change, so the activity must not be
        // finishing yet.
        assertFalse(tutorial.isFinishing());
        tutorial.onBackPressed();
        assertTrue(tutorial.isFinishing());
    }
}
