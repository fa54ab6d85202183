/*
 * Updates the tutorial video's overlay from YouTube playback events. Playing shows the replay
 * image with a pause icon and shows the play view; pausing or stopping switches the icon back to
 * play. Buffering swaps the image and the progress spinner, and seeks are ignored.
 * VideoStateListener changes the same three views.
 */
package unnamed;

import android.view.View;

import com.google.android.youtube.player.YouTubePlayer;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.ui.activity.TutorialVideoActivity;

public class VideoPlaybackListener implements YouTubePlayer.PlaybackEventListener {

    final TutorialVideoActivity activity;

    public VideoPlaybackListener(TutorialVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaying() {
        // Playing ends any loading phase, so the spinner shown by onLoading or by buffering is
        // hidden here.
        TutorialVideoActivity.getProgressBar(activity).setVisibility(View.INVISIBLE);
        TutorialVideoActivity.getReplayImage(activity).setVisibility(View.VISIBLE);
        TutorialVideoActivity.getPlayView(activity).setVisibility(View.VISIBLE);
        TutorialVideoActivity.getReplayImage(activity).setImageResource(R.drawable.ic_pause_circle_filled_white_24dp);
    }

    @Override
    public void onPaused() {
        TutorialVideoActivity.getReplayImage(activity).setImageResource(R.drawable.ic_play_circle_filled_white_24dp);
    }

    @Override
    public void onStopped() {
        TutorialVideoActivity.getReplayImage(activity).setImageResource(R.drawable.ic_play_circle_filled_white_24dp);
    }

    @Override
    public void onBuffering(boolean buffer) {
        // Buffering swaps the button for the spinner, and its end swaps them back.
        TutorialVideoActivity.getReplayImage(activity).setVisibility(buffer ? View.INVISIBLE : View.VISIBLE);
        TutorialVideoActivity.getProgressBar(activity).setVisibility(buffer ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onSeekTo(int seekTo) {
        // ignore
    }

}
