// Stand-in for the Wearable support library's android.support.wearable.watchface.WatchFaceStyle
// (not served by any reachable registry): how the watch should show its own UI over the face.
// Only the settings listed here exist; the stand-in host keeps the style and draws no system UI.
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {

    /** Notification cards peek by a single line. */
    public static final int PEEK_MODE_SHORT = 0;
    /** Notification cards peek as far as their content needs. */
    public static final int PEEK_MODE_VARIABLE = 1;

    /** The face's background shows behind a peeking card only briefly. */
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;

    private final int mCardPeekMode;
    private final int mBackgroundVisibility;
    private final boolean mShowSystemUiTime;

    private WatchFaceStyle(Builder builder) {
        mCardPeekMode = builder.mCardPeekMode;
        mBackgroundVisibility = builder.mBackgroundVisibility;
        mShowSystemUiTime = builder.mShowSystemUiTime;
    }

    /**
     * The service is not kept in this stub; the library's builder records it as the style's
     * component.
     */
    public static class Builder {
        private int mCardPeekMode = PEEK_MODE_VARIABLE;
        private int mBackgroundVisibility = BACKGROUND_VISIBILITY_INTERRUPTIVE;
        private boolean mShowSystemUiTime = false;

        /** The service is the watch face the style belongs to. */
        public Builder(Service service) {
        }

        /** {@link #PEEK_MODE_SHORT} or {@link #PEEK_MODE_VARIABLE}. */
        public Builder setCardPeekMode(int cardPeekMode) {
            mCardPeekMode = cardPeekMode;
            return this;
        }

        /** {@link #BACKGROUND_VISIBILITY_INTERRUPTIVE}. */
        public Builder setBackgroundVisibility(int backgroundVisibility) {
            mBackgroundVisibility = backgroundVisibility;
            return this;
        }

        /** Whether the system draws its own clock over the face. */
        public Builder setShowSystemUiTime(boolean showSystemUiTime) {
            mShowSystemUiTime = showSystemUiTime;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(this);
        }
    }
}
