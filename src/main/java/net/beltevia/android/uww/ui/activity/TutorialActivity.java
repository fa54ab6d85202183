/*
 * Runs the first-run tutorial: a welcome panel, then a shape panel whose spinner writes the chosen
 * watch-face shape to PrefUtils at once. The button handlers animate between the two panels, start
 * the video tutorial, or mark the welcome finished and open MainActivity. A shared-preference
 * listener is registered in onCreate and removed in onDestroy, and it finishes the activity when
 * the welcome is reported finished.
 */
package net.beltevia.android.uww.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import net.beltevia.android.uww.ui.activity.abs.BaseActivity;
import net.beltevia.android.uww.utils.PrefUtils;

import unnamed.TutorialFadeInListener;
import unnamed.TutorialFadeOutListener;

public class TutorialActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, AdapterView.OnItemSelectedListener {
    private View welcomePanel;
    private View shapePanel;
    private View tutorialFrame;

    /**
     * Static accessor that exposes the private shape panel to other classes.
     */
    public static View getShapePanel(TutorialActivity activity) {
        return activity.shapePanel;
    }

    public static View getTutorialFrame(TutorialActivity activity) {
        return activity.tutorialFrame;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968603);
        welcomePanel = findViewById(2131689607);
        shapePanel = findViewById(2131689609);
        tutorialFrame = findViewById(2131689606);
        Spinner shapeSpinner = (Spinner) findViewById(2131689608);
        shapeSpinner.setAdapter(ArrayAdapter.createFromResource(this, 2131558404, 2130968629));
        // The stored shape index becomes the initial selection, so this screen and the settings
        // screen start on the same shape.
        shapeSpinner.setSelection(PrefUtils.getSettingsWatchFaceShape(this));
        shapeSpinner.setOnItemSelectedListener(this);
        // Registering here lets the activity finish itself when another screen marks the welcome
        // finished.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    /*
     * Close the tutorial panel because they have finished the welcome and setup.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Both the key and the stored value are checked, so writing false to that key does not
        // close the tutorial.
        if ("tutorial_welcome".equals(key) && PrefUtils.isTutorialWelcomeFinished(this)) {
            finish();
        }
    }

    /*
     * Set the watch face shape.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the shape spinner is handled; selections from any other id are ignored.
        switch (parent.getId()) {
            case 2131689608:
                PrefUtils.setSettingsWatchFaceShape(this, position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /*
     * Show a video view of how the watch face is setup.
     */
    public void showVideoView(View v) {
        Animation welcomePanelToLeft = AnimationUtils.loadAnimation(this, 2131034138);
        Animation shapeViewFadeIn = AnimationUtils.loadAnimation(this, 2131034137);
        // The listener receives this activity, and the welcome and shape panel animations start
        // together.
        shapeViewFadeIn.setAnimationListener(new TutorialFadeInListener(this));
        welcomePanel.startAnimation(welcomePanelToLeft);
        shapePanel.startAnimation(shapeViewFadeIn);
    }

    /*
     * Starts video tutorial
     */
    public void watchVideo(View v) {
        startActivityGrowFromBottom(new Intent(this, TutorialVideoActivity.class));
    }

    /*
     * Doesn't watch video, closes the tutorial panel.
     */
    public void notWatchVideo(View v) {
        // The flag is written before the activity closes and MainActivity starts, so preference
        // listeners and later reads already see the welcome as finished.
        PrefUtils.setTutorialWelcome(this, true);
        finishActivityShrinkToBottom();
        startActivityGrowFromBottom(new Intent(this, MainActivity.class));
    }

    public void showShapeView(View v) {
        // Runs the reverse of showVideoView with different animations, fading the shape panel out
        // to return to the welcome step.
        Animation welcomePanelToLeft = AnimationUtils.loadAnimation(this, 2131034136);
        Animation shapeViewFadeOut = AnimationUtils.loadAnimation(this, 2131034139);
        shapeViewFadeOut.setAnimationListener(new TutorialFadeOutListener(this));
        welcomePanel.startAnimation(welcomePanelToLeft);
        shapePanel.startAnimation(shapeViewFadeOut);
    }

    @Override
    public void onBackPressed() {
        // While the shape panel is shown, back returns to the welcome step instead of leaving.
        if (shapePanel.isShown()) {
            showShapeView(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed activity no longer receives
        // preference changes.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
