package net.beltevia.android.uww.ui.activity.abs;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.utils.AnalyticsManager;
import net.beltevia.android.uww.utils.PrefUtils;

/**
 * Base for all activities. On creation it tints the status bar from preferences and records a
 * screen view.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tintStatusBar();
        AnalyticsManager.sendScreenView(getClass().getSimpleName());
    }

    /** Method that tints the status bar with the current status bar color from the preferences */
    public void tintStatusBar() {
        setStatusBarColor(PrefUtils.getCurrentStatusBarColor(this));
    }

    /**
     * Only applies on Lollipop and later, where a window status bar color exists; on older
     * versions the call has no effect.
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && getWindow() != null) {
            getWindow().setStatusBarColor(color);
        }
    }

    /** Starts a new activity, growing from the bottom.<br>
     * Works with {@link #finishActivityShrinkToBottom()} */
    public void startActivityGrowFromBottom(@NonNull Intent startIntent) {
        startActivity(startIntent);
        addVerticalAnimation();
    }

    /** Finishes this activity, shrinking to the bottom.<br>
     * Works with {@link #startActivityGrowFromBottom(Intent)} */
    public void finishActivityShrinkToBottom() {
        // The transition is overridden after finish() so it applies to the closing animation.
        finish();
        overridePendingTransition(R.anim.shrink_bottom_enter, R.anim.shrink_bottom_exit);
    }

    /** Method that adds the vertical animation to the activity transitions */
    public void addVerticalAnimation() {
        overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
    }

    /** Starts a new activity, growing from the right side of the screen.
     * Works with {@link #finishActivityShrinkToRight()} */
    public void startActivityGrowFromRight(@NonNull Intent startIntent) {
        startActivity(startIntent);
        addHorizontalAnimation();
    }

    /** Finishes this activity, shrinking to the right side of the screen.
     * Works with {@link #startActivityGrowFromRight(Intent)} */
    public void finishActivityShrinkToRight() {
        finish();
        overridePendingTransition(R.anim.shrink_right_enter, R.anim.shrink_right_exit);
    }

    /** Method that adds the horizontal animation to the activity transitions */
    public void addHorizontalAnimation() {
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
