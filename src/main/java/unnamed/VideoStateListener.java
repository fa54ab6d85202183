/*
 * Updates the tutorial video's overlay from YouTube player state changes. Loading shows only the
 * spinner. A loaded video shows the replay image, the play view and the end view. Start and end
 * swap the icon between pause and play, and an error leaves only the play view. Ads are ignored.
 * VideoPlaybackListener changes the same views from playback events, so whichever callback fires
 * last decides what is on screen.
 */
package unnamed;

import android.view.View;

import com.google.android.youtube.player.YouTubePlayer;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.ui.activity.TutorialVideoActivity;

public class VideoStateListener implements YouTubePlayer.PlayerStateChangeListener {

    final TutorialVideoActivity activity;

    public VideoStateListener(TutorialVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading() {
        TutorialVideoActivity.getReplayImage(activity).setVisibility(View.INVISIBLE);
        TutorialVideoActivity.getPlayView(activity).setVisibility(View.INVISIBLE);
        TutorialVideoActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaded(String videoId) {
        TutorialVideoActivity.getProgressBar(activity).setVisibility(View.INVISIBLE);
        TutorialVideoActivity.getReplayImage(activity).setVisibility(View.VISIBLE);
        TutorialVideoActivity.getPlayView(activity).setVisibility(View.VISIBLE);
        // The end view is only made visible here; no method in this class hides it again.
        TutorialVideoActivity.getEndView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdStarted() {
        // ignore
    }

    @Override
    public void onVideoStarted() {
        TutorialVideoActivity.getReplayImage(activity).setVisibility(View.VISIBLE);
        TutorialVideoActivity.getPlayView(activity).setVisibility(View.VISIBLE);
        TutorialVideoActivity.getReplayImage(activity).setImageResource(R.drawable.ic_pause_circle_filled_white_24dp);
    }

    @Override
    public void onVideoEnded() {
        // The pause icon set when the video started or played becomes a play icon once the video
        // ends.
        TutorialVideoActivity.getReplayImage(activity).setImageResource(R.drawable.ic_play_circle_filled_white_24dp);

    }

    @Override
    public void onError(YouTubePlayer.ErrorReason error) {
        TutorialVideoActivity.getReplayImage(activity).setVisibility(View.INVISIBLE);
        TutorialVideoActivity.getPlayView(activity).setVisibility(View.VISIBLE);
        TutorialVideoActivity.getProgressBar(activity).setVisibility(View.INVISIBLE);
    }

}
