/*
 * Plays the setup tutorial video in an embedded YouTube player and offers play, pause, replay,
 * fullscreen and skip controls. Because it extends YouTubeBaseActivity rather than the app's base
 * activity, it sets up its own toolbar and colors. onCreate starts player initialization, and the
 * result arrives in onInitializationSuccess or onInitializationFailure. Only success sets player,
 * so every control checks it for null. Player events go to separate listener objects that receive
 * this activity, and static accessors expose the private views and the fullscreen flag.
 */
package net.beltevia.android.uww.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import net.beltevia.android.uww.utils.PrefUtils;

import unnamed.TutorialVideoBackClickListener;
import unnamed.VideoFullscreenListener;
import unnamed.VideoPlaybackListener;
import unnamed.VideoStateListener;

/*
 * Shows a video player tutorial of how to setup the watch face.
 */
public class TutorialVideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Public, so code outside the class can reach the toolbar.
     */
    public Toolbar mToolbar;
    private YouTubePlayerView playerView;
    private View controlsView;
    private View playView;
    private ImageView replayImage;
    private ProgressBar progressBar;
    private View endView;
    /**
     * Null until initialization succeeds; released in onDestroy.
     */
    private YouTubePlayer player;
    /**
     * Read once in onCreate; it decides whether a view is hidden and which exit transition
     * onBackPressed uses.
     */
    private boolean welcomeFinished;
    /**
     * Written only through setIsFullscreen and read by onBackPressed.
     */
    private boolean isFullscreen;

    public static View getControlsView(TutorialVideoActivity activity) {
        return activity.controlsView;
    }

    /**
     * Static setter that returns the value it stored.
     */
    public static boolean setIsFullscreen(TutorialVideoActivity activity, boolean isFullscreen) {
        activity.isFullscreen = isFullscreen;
        return isFullscreen;
    }

    public static ProgressBar getProgressBar(TutorialVideoActivity activity) {
        return activity.progressBar;
    }

    public static ImageView getReplayImage(TutorialVideoActivity activity) {
        return activity.replayImage;
    }

    public static View getPlayView(TutorialVideoActivity activity) {
        return activity.playView;
    }

    public static View getEndView(TutorialVideoActivity activity) {
        return activity.endView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968604);
        // The toolbar and its container get the same stored color.
        int color = PrefUtils.getCurrentToolBarColor(this);
        findViewById(2131689610).setBackgroundColor(color);
        mToolbar = (Toolbar) findViewById(2131689595);
        mToolbar.setBackgroundColor(color);
        mToolbar.setTitleTextColor(getResources().getColor(2131624041));
        mToolbar.setSubtitleTextColor(getResources().getColor(2131623992));
        mToolbar.setNavigationOnClickListener(new TutorialVideoBackClickListener(this));
        playerView = (YouTubePlayerView) findViewById(2131689612);
        // Initialization is asynchronous; the outcome comes back to this activity's listener
        // methods.
        playerView.initialize(getString(2131230882), this);
        controlsView = findViewById(2131689613);
        replayImage = (ImageView) findViewById(2131689615);
        playView = findViewById(2131689614);
        endView = findViewById(2131689617);
        progressBar = (ProgressBar) findViewById(2131689616);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // When the welcome is already finished, a view is made invisible, which keeps its space in
        // the layout.
        welcomeFinished = PrefUtils.isTutorialWelcomeFinished(this);
        if (welcomeFinished) {
            findViewById(2131689611).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Request code 1 matches the error dialog shown in onInitializationFailure; initialization
        // is retried whatever resultCode reports.
        if (requestCode == 1) {
            playerView.initialize(getString(2131230882), this);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        //set the fullscreen control flags
        player.setFullscreenControlFlags(13);
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.setShowFullscreenButton(false);
        player.setOnFullscreenListener(new VideoFullscreenListener(this));
        player.setPlaybackEventListener(new VideoPlaybackListener(this));
        player.setPlayerStateChangeListener(new VideoStateListener(this));
        // When the player has restored its own state, cueing again would reset it, so the video is
        // cued only on a fresh start; cueVideo loads the video without starting playback.
        if (!wasRestored) {
            player.cueVideo(getString(2131230869));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Recoverable errors get the library's error dialog, whose result returns with request
        // code 1; any other error only shows the result text.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, 1).show();
        } else {
            Toast.makeText(this, result.toString(), Toast.LENGTH_LONG).show();
        }
    }

    public void skip(View v) {
        // Marks the welcome finished before closing, then opens MainActivity with the same
        // transition pair that the not-finished back path uses.
        PrefUtils.setTutorialWelcome(this, true);
        finish();
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(2131034122, 2131034124);
    }

    public void play(View v) {
        if (player != null) {
            // Toggles between pause and play based on the player's current state.
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
        }
    }

    public void replay(View v) {
        if (player != null) {
            // Rewinds to the start before playing and swaps the replay button image.
            player.seekToMillis(0);
            player.play();
            replayImage.setImageResource(2130837627);
        }
    }

    public void fullscreen(View v) {
        if (player != null) {
            player.setFullscreen(true);
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen; otherwise the activity finishes with a
        // transition that depends on whether the welcome was finished.
        if (isFullscreen && player != null) {
            player.setFullscreen(false);
        } else {
            finish();
            if (welcomeFinished) {
                overridePendingTransition(2131034123, 2131034125);
            } else {
                overridePendingTransition(2131034122, 2131034124);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // The player is released only if initialization succeeded.
            player.release();
        }
    }
}
