// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayer
// (not served by any reachable registry). The implementation is YouTubePlayerView.Player.
package com.google.android.youtube.player;

public interface YouTubePlayer {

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

    void setFullscreen(boolean fullscreen);

    /** Frees the player; it calls no listener afterwards. */
    void release();

    /** What can hand out a player: YouTubePlayerView. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /**
     * Only MINIMAL exists here, while the YouTube Android Player API also has DEFAULT and
     * CHROMELESS.
     */
    enum PlayerStyle {
        MINIMAL
    }

    /** The stand-in player never fails, so it names no reason. */
    enum ErrorReason {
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
