/*
 * Keeps the tutorial video screen in step with the YouTube player's fullscreen state. It records
 * the flag on the activity and hides the controls and the toolbar while fullscreen, then shows
 * them again when fullscreen ends.
 */
package unnamed;

import android.view.View;

import com.google.android.youtube.player.YouTubePlayer;

import net.beltevia.android.uww.ui.activity.TutorialVideoActivity;

public class VideoFullscreenListener implements YouTubePlayer.OnFullscreenListener {

    final TutorialVideoActivity activity;

    public VideoFullscreenListener(TutorialVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        TutorialVideoActivity.setIsFullscreen(activity, fullscreen);
        TutorialVideoActivity.getControlsView(activity).setVisibility(fullscreen ? View.INVISIBLE : View.VISIBLE);
        activity.mToolbar.setVisibility(fullscreen ? View.INVISIBLE : View.VISIBLE);
    }

}
