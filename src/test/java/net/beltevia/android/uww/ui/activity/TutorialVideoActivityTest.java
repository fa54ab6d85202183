/*
 * Robolectric tests of the tutorial video screen, which drives a YouTubePlayerView through play,
 * pause, replay, fullscreen and skip controls. Tests read the view's player and the play button's
 * icon resource to check that the controls and the player stay in step. Failures are forced with
 * YouTubePlayerView.failNextInitialization before the activity is built: one kind is handled
 * through a dialog and an activity result, another only by a toast. The last two tests enter the
 * screen from the tutorial and from settings, where the welcome-finished preference decides
 * whether skip is shown.
 */
package net.beltevia.android.uww.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.google.android.gms.wearable.Wearable;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerView;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TutorialVideoActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private TutorialVideoActivity start(Intent intent) {
        return Robolectric.buildActivity(TutorialVideoActivity.class, intent).setup().get();
    }

    /**
     * Returns null until initialisation succeeds, which the failure test relies on.
     */
    private static YouTubePlayerView.Player player(Activity video) {
        return ((YouTubePlayerView) video.findViewById(R.id.tutorial_video_player)).getPlayer();
    }

    /**
     * The play button's drawable is compared by the resource it was created from, so a pause icon
     * identifies the playing state.
     */
    private static int icon(Activity video) {
        return shadowOf(((ImageView) video.findViewById(R.id.tutorial_video_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playerFollowsTheControls() {
        TutorialVideoActivity video = start(new Intent(context, TutorialVideoActivity.class));
        YouTubePlayerView.Player player = player(video);
        // Cued: the controls replace the spinner.
        assertTrue(video.findViewById(R.id.tutorial_video_play).isShown());
        assertTrue(video.findViewById(R.id.tutorial_video_fullscreen).isShown());
        assertFalse(video.findViewById(R.id.tutorial_video_progress).isShown());
        video.findViewById(R.id.tutorial_video_play).performClick();
        // One click starts playback and swaps the icon to pause; a second click pauses and
        // restores the play icon.
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause_circle_filled_white_24dp, icon(video));
        video.findViewById(R.id.tutorial_video_play).performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play_circle_filled_white_24dp, icon(video));
        // After the video has run to its end, replay has to start playback again and show the
        // pause icon.
        player.playToEnd();
        video.findViewById(R.id.tutorial_video_replay).performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause_circle_filled_white_24dp, icon(video));

        // Back leaves fullscreen first, then closes.
        video.findViewById(R.id.tutorial_video_fullscreen).performClick();
        // Fullscreen hides both the control container and the toolbar, and the back presses below
        // bring them back before closing.
        assertFalse(video.findViewById(R.id.tutorial_video_control_container).isShown());
        assertFalse(video.findViewById(R.id.toolbar).isShown());
        video.onBackPressed();
        assertTrue(video.findViewById(R.id.tutorial_video_control_container).isShown());
        assertTrue(video.findViewById(R.id.toolbar).isShown());
        assertFalse(video.isFinishing());
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    @Test
    public void failedInitialisation() {
        // SERVICE_MISSING is set before building, so the first initialisation fails and shows the
        // dialog instead of a player.
        YouTubePlayerView.failNextInitialization(YouTubeInitializationResult.SERVICE_MISSING);
        TutorialVideoActivity video = start(new Intent(context, TutorialVideoActivity.class));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(player(video));
        // The dialog's button asks for the fix with request 1; on return the player initialises.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent fix = shadowOf(video).getNextStartedActivityForResult().intent;
        // Returning RESULT_OK for the started fix intent makes the activity initialise the player
        // again, which now succeeds because only the next initialisation was set to fail.
        shadowOf(video).receiveResult(fix, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(player(video));

        // A NETWORK_ERROR failure produces no dialog; the toast text equals the enum's toString.
        YouTubePlayerView.failNextInitialization(YouTubeInitializationResult.NETWORK_ERROR);
        start(new Intent(context, TutorialVideoActivity.class));
        assertEquals(YouTubeInitializationResult.NETWORK_ERROR.toString(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skipFromTheTutorialEndsTheWelcome() {
        TutorialActivity tutorial = TutorialActivityTest.startTutorial(context);
        // Next and then watch_video make the tutorial start the video screen, whose recorded
        // intent is used as it stands.
        TutorialActivityTest.tap(tutorial, R.string.next);
        TutorialActivityTest.tap(tutorial, R.string.watch_video);
        TutorialVideoActivity video = start(shadowOf(tutorial).getNextStartedActivity());
        // Skip marks the welcome as finished, finishes both the video and the tutorial, and starts
        // MainActivity.
        video.findViewById(R.id.tutorial_video_skip).performClick();
        assertTrue(PrefUtils.isTutorialWelcomeFinished(context));
        assertTrue(video.isFinishing());
        assertTrue(tutorial.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSettingsRowOpensItAndOnceWelcomedSkipIsHidden() {
        // Resets the shared data layer and marks the welcome as finished before settings is built,
        // as SettingsActivityTest does in setUp.
        Wearable.resetForTests();
        PrefUtils.setTutorialWelcome(context, true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(context, SettingsActivity.class)).setup().get();
        // The row with id settings_resync_title opens the tutorial video screen.
        settings.findViewById(R.id.settings_resync_title).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(TutorialVideoActivity.class.getName(), opened.getComponent().getClassName());
        TutorialVideoActivity video = start(opened);
        assertFalse(video.findViewById(R.id.tutorial_video_skip).isShown());
    }
}
