// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayer
// (not served by any reachable registry). The implementation is YouTubePlayerView.Player.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** The player turns the screen to landscape in fullscreen and back. */
    int FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1;
    /** The player hides the system UI in fullscreen. */
    int FULLSCREEN_FLAG_CONTROL_SYSTEM_UI = 2;
    /** The player goes fullscreen whenever the screen is in landscape. */
    int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 4;
    /** The app lays itself out for fullscreen (in its OnFullscreenListener). */
    int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 8;

    void setFullscreenControlFlags(int flags);

    void setPlayerStyle(PlayerStyle style);

    void setShowFullscreenButton(boolean show);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    /** Loads the video without playing it. */
    void cueVideo(String videoId);

    boolean isPlaying();

    void play();

    void pause();

    void seekToMillis(int millis);

    int getCurrentTimeMillis();

    void setFullscreen(boolean fullscreen);

    /** Frees the player; it calls no listener afterwards. */
    void release();

    /** What can hand out a player: YouTubePlayerView. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    enum PlayerStyle {
        DEFAULT, MINIMAL, CHROMELESS
    }

    enum ErrorReason {
        NOT_PLAYABLE, NETWORK_ERROR, INTERNAL_ERROR
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }
}
