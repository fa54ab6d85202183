// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayerView
// (not served by any reachable registry). It shows no video: a black area, and a player (Player below)
// that keeps cued/playing/position/fullscreen state and calls the listeners as a player would.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * initialize() reports to its listener on the main looper, never within the call: success with a new
 * {@link Player} (wasRestored false), or the result set by {@link #failNextInitialization}.
 * Tests and the start command reach the player through {@link #getPlayer()} and end the video
 * with {@link Player#playToEnd()}.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private static YouTubeInitializationResult sNextFailure;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Player mPlayer;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Any Context is taken here; the real view throws unless its context is an Activity that
        // extends YouTubeBaseActivity.
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * For tests: the next initialize() of any view reports this failure (e.g. SERVICE_MISSING,
     * user-recoverable; NETWORK_ERROR, not); later ones succeed again.
     */
    public static void failNextInitialization(YouTubeInitializationResult result) {
        sNextFailure = result;
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // The developerKey is ignored here; the real view checks it through the YouTube app and
        // can report DEVELOPER_KEY_INVALID.
        final YouTubeInitializationResult failure = sNextFailure;
        sNextFailure = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onInitializationFailure(YouTubePlayerView.this, failure);
                } else {
                    mPlayer = new Player();
                    listener.onInitializationSuccess(YouTubePlayerView.this, mPlayer, false);
                }
            }
        });
    }

    /** The player last handed out by initialize(); null before. */
    public Player getPlayer() {
        return mPlayer;
    }

    /**
     * A player without video. Listeners are called within the calls that change the state. The
     * position runs with SystemClock.uptimeMillis while playing; the video has no known length and
     * ends only through {@link #playToEnd()}. Style, fullscreen flags and the fullscreen button
     * change nothing here: it draws no controls and lays out nothing.
     */
    public static class Player implements YouTubePlayer {
        private OnFullscreenListener mFullscreenListener;
        private PlaybackEventListener mPlaybackEventListener;
        private PlayerStateChangeListener mPlayerStateChangeListener;
        private String mVideoId;
        private boolean mPlaying;
        private boolean mStarted;
        private boolean mFullscreen;
        private int mPositionMillis;
        private long mPlayingSince;

        @Override
        public void setFullscreenControlFlags(int flags) {
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            mFullscreenListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            mPlaybackEventListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            mPlayerStateChangeListener = listener;
        }

        /** onLoading, then onLoaded(videoId); a playing video stops first. */
        @Override
        public void cueVideo(String videoId) {
            if (mPlaying) {
                mPlaying = false;
                if (mPlaybackEventListener != null) {
                    mPlaybackEventListener.onStopped();
                }
            }
            mVideoId = videoId;
            mStarted = false;
            mPositionMillis = 0;
            if (mPlayerStateChangeListener != null) {
                mPlayerStateChangeListener.onLoading();
                mPlayerStateChangeListener.onLoaded(videoId);
            }
        }

        @Override
        public boolean isPlaying() {
            return mPlaying;
        }

        /** onVideoStarted the first time after a cue or an end, then onPlaying; nothing before a cue. */
        @Override
        public void play() {
            if (mVideoId == null || mPlaying) {
                return;
            }
            mPlaying = true;
            mPlayingSince = SystemClock.uptimeMillis();
            if (!mStarted) {
                mStarted = true;
                if (mPlayerStateChangeListener != null) {
                    mPlayerStateChangeListener.onVideoStarted();
                }
            }
            if (mPlaybackEventListener != null) {
                mPlaybackEventListener.onPlaying();
            }
        }

        @Override
        public void pause() {
            if (!mPlaying) {
                return;
            }
            mPositionMillis = getCurrentTimeMillis();
            mPlaying = false;
            if (mPlaybackEventListener != null) {
                mPlaybackEventListener.onPaused();
            }
        }

        @Override
        public void seekToMillis(int millis) {
            mPositionMillis = millis;
            mPlayingSince = SystemClock.uptimeMillis();
            if (mPlaybackEventListener != null) {
                mPlaybackEventListener.onSeekTo(millis);
            }
        }

        private int getCurrentTimeMillis() {
            return mPlaying ? mPositionMillis + (int) (SystemClock.uptimeMillis() - mPlayingSince) : mPositionMillis;
        }

        /** onFullscreen when the state changes. */
        @Override
        public void setFullscreen(boolean fullscreen) {
            if (fullscreen == mFullscreen) {
                return;
            }
            mFullscreen = fullscreen;
            if (mFullscreenListener != null) {
                mFullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void release() {
            mPlaying = false;
            mVideoId = null;
            mFullscreenListener = null;
            mPlaybackEventListener = null;
            mPlayerStateChangeListener = null;
        }

        /** For tests: the cued video plays to its end: onVideoEnded, then onStopped. */
        public void playToEnd() {
            if (mVideoId == null) {
                return;
            }
            mPositionMillis = getCurrentTimeMillis();
            mPlaying = false;
            mStarted = false;
            if (mPlayerStateChangeListener != null) {
                mPlayerStateChangeListener.onVideoEnded();
            }
            if (mPlaybackEventListener != null) {
                mPlaybackEventListener.onStopped();
            }
        }
    }
}
