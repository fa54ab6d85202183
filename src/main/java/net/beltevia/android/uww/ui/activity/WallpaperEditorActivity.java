/*
 * Shows a background image in an editor view, optionally with a watch-face overlay, and lets the
 * user crop it, encode it and upload it over the Wearable data layer. Callers launch it with one
 * of the start overloads, passing either a Bitmap or an image path. prepareActivity then shows the
 * bitmap at once, loads the path asynchronously, or shows an error snackbar with a close button.
 * The public static accessors give the listener and task objects built with this activity access
 * to its private fields. Done starts a crop task tracked in mPendingEncoder, a cropped bitmap left
 * pending is uploaded from onConnected, and connection or wearable errors hide the progress UI.
 */
package net.beltevia.android.uww.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.DataApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.otto.Subscribe;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.api.model.WeatherUnavailable;
import net.beltevia.android.uww.io.api.WeatherManager;
import net.beltevia.android.uww.ui.activity.abs.BaseActivity;
import net.beltevia.android.uww.ui.activity.abs.WearableApiActivity;
import net.beltevia.android.uww.ui.widget.SnackBar;
import net.beltevia.android.uww.ui.widget.WallpaperEditorView;
import net.beltevia.android.uww.utils.ImageLoaderUtils;
import net.beltevia.android.uww.utils.PrefUtils;

import unnamed.WallpaperLoadListener;
import unnamed.WallpaperProgressListener;
import unnamed.WallpaperBackClickListener;
import unnamed.WallpaperEditorPositionCallback;
import unnamed.WallpaperEditorTutorialDismissListener;
import unnamed.WallpaperEditorCloseListener;
import unnamed.WallpaperEditorCancelListener;
import unnamed.WallpaperCropTask;
import unnamed.WallpaperEncodeTask;

/**
 * Also acts as the listener for the show-time checkbox, wired up at the end of manageLayout.
 */
public class WallpaperEditorActivity extends WearableApiActivity
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * This private field hides the public mToolbar inherited from ToolbarActivity. That one looks
     * up R.id.toolbar, while this one holds R.id.activity_editor_toolbar.
     */
    private Toolbar mToolbar;
    private WallpaperEditorView mWallpaperEditorView;
    private CheckBox mShowTimeCheckBox;
    private ProgressDialog mProgressDialog;
    private TextView mDoneTextView;
    private ProgressBar mDoneProgressBar;

    // Cropping the image
    private boolean mCanCrop;
    /**
     * Cropped result waiting to be uploaded. Each done() recycles and clears it before cropping
     * again, so onConnected never uploads an older crop.
     */
    private Bitmap mPendingCroppedBitmap;
    /**
     * The crop task or encode task started most recently. done and encodeAndUploadBitmap both
     * overwrite it, and getSaveTask exposes it.
     */
    private AsyncTask mPendingEncoder;
    /**
     * Cleared in done before a new crop starts, and written through setPendingDataItem.
     */
    private PendingResult<DataApi.DataItemResult> mPendingDataItem;

    /**
     * Comes from the should_insert extra. It is false when the extra is absent, because
     * Bundle.getBoolean defaults to false.
     */
    private boolean mShouldInsertIfEmpty;
    /**
     * Comes from the source extra, and defaults to 0 when that extra is missing.
     */
    private int mSource;
    private String mBackgroundPath;
    /**
     * Controls whether the reset menu item is enabled in onPrepareOptionsMenu.
     */
    private boolean mHasWallpaperChanged;

    /**
     * Both listeners are built when the activity is constructed and handed to ImageLoader only in
     * the path branch of prepareActivity.
     */
    private SimpleImageLoadingListener mImageLoadingListener =
            new WallpaperLoadListener(this);
    private ImageLoadingProgressListener mImageLoadProgressListener =
            new WallpaperProgressListener(this);

    /**
     * Static accessors read or write the private fields for the helper objects constructed with
     * this activity. Each setter returns the value it stored.
     */
    public static WallpaperEditorView getEditorView(WallpaperEditorActivity activity) {
        return activity.mWallpaperEditorView;
    }

    public static GoogleApiClient getGoogleApiClient(WallpaperEditorActivity activity) {
        return activity.mGoogleApiClient;
    }

    public static ProgressDialog getProgressDialog(WallpaperEditorActivity activity) {
        return activity.mProgressDialog;
    }

    public static TextView getLoadingText(WallpaperEditorActivity activity) {
        return activity.mDoneTextView;
    }

    public static ProgressBar getLoadingProgress(WallpaperEditorActivity activity) {
        return activity.mDoneProgressBar;
    }

    /**
     * Writes mCanCrop, which gates done(). For example, after setCanSave(a, false), Done does
     * nothing until a later call passes true.
     */
    public static boolean setCanSave(WallpaperEditorActivity activity, boolean canCrop) {
        activity.mCanCrop = canCrop;
        return canCrop;
    }

    public static Bitmap setPendingBitmap(WallpaperEditorActivity activity, Bitmap bitmap) {
        activity.mPendingCroppedBitmap = bitmap;
        return bitmap;
    }

    public static AsyncTask getSaveTask(WallpaperEditorActivity activity) {
        return activity.mPendingEncoder;
    }

    public static PendingResult<DataApi.DataItemResult> getPendingDataItem(WallpaperEditorActivity activity) {
        return activity.mPendingDataItem;
    }

    public static PendingResult<DataApi.DataItemResult> setPendingDataItem(WallpaperEditorActivity activity,
                                                                          PendingResult<DataApi.DataItemResult> pendingDataItem) {
        activity.mPendingDataItem = pendingDataItem;
        return pendingDataItem;
    }

    public static boolean isShouldInsert(WallpaperEditorActivity activity) {
        return activity.mShouldInsertIfEmpty;
    }

    public static int getSource(WallpaperEditorActivity activity) {
        return activity.mSource;
    }

    public static String getBackgroundPath(WallpaperEditorActivity activity) {
        return activity.mBackgroundPath;
    }

    /**
     * The reset item shows the new value only after the options menu is invalidated, as reset()
     * does, because onPrepareOptionsMenu reads it only when the menu is rebuilt.
     */
    public static boolean setCanReset(WallpaperEditorActivity activity, boolean hasWallpaperChanged) {
        activity.mHasWallpaperChanged = hasWallpaperChanged;
        return hasWallpaperChanged;
    }

    /**
     * Puts the bitmap into the Intent as a Parcelable and starts the editor for a result under
     * request code 3. The caller then plays the vertical transition, which onBackPressed mirrors
     * with its shrink animation.
     */
    public static void start(@NonNull BaseActivity activity,
                             boolean shouldInsertIfEmpty, @NonNull Bitmap bitmap, int source) {
        Intent startIntent = new Intent(
                activity, WallpaperEditorActivity.class);
        startIntent.putExtra("should_insert", shouldInsertIfEmpty);
        startIntent.putExtra("background_bitmap", bitmap);
        startIntent.putExtra("source", source);
        activity.startActivityForResult(startIntent, 3);
        activity.addVerticalAnimation();
    }

    /**
     * Path variant of start. Each overload sets only one of the two image extras; if both were
     * present, prepareActivity would use the bitmap.
     */
    public static void start(@NonNull BaseActivity activity,
                             boolean shouldInsertIfEmpty, @NonNull String backgroundPath, int source) {
        Intent startIntent = new Intent(
                activity, WallpaperEditorActivity.class);
        startIntent.putExtra("should_insert", shouldInsertIfEmpty);
        startIntent.putExtra("background_path", backgroundPath);
        startIntent.putExtra("source", source);
        activity.startActivityForResult(startIntent, 3);
        activity.addVerticalAnimation();
    }

    /**
     * The toolbar and the done loader are shown alternately. INVISIBLE rather than GONE keeps
     * their layout space, so the editor view does not shift.
     */
    public void enableCropping() {
        mToolbar.setVisibility(View.VISIBLE);

        mDoneTextView.setVisibility(View.INVISIBLE);
        mDoneProgressBar.setVisibility(View.INVISIBLE);
    }

    public void disableCroppingAndShowLoader() {
        mToolbar.setVisibility(View.INVISIBLE);

        mDoneTextView.setVisibility(View.VISIBLE);
        mDoneProgressBar.setVisibility(View.VISIBLE);
    }

    public void disableCroppingAndHideLoader() {
        mToolbar.setVisibility(View.INVISIBLE);

        mDoneTextView.setVisibility(View.INVISIBLE);
        mDoneProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_editor);
        // Runs after setContentView, so the findViewById calls in manageLayout find the inflated
        // views.
        prepareActivity();
    }

    private void prepareActivity() {
        // Views must be bound before the extras are read, because every branch below touches them.
        manageLayout();
        Bundle intentExtras = getIntent().getExtras();
        // With no extras there is nothing to edit, so only the error snackbar is shown and
        // registerReceivers is skipped. onDestroy checks the same condition before unregistering.
        if (intentExtras == null) {
            handleActivityDefaultBehavior();
        } else {
            mShouldInsertIfEmpty = intentExtras.getBoolean("should_insert");
            mSource = intentExtras.getInt("source");
            mWallpaperEditorView.setShowWatchFace(mShowTimeCheckBox.isChecked());
            mWallpaperEditorView.registerReceivers();
            Bitmap bitmap = intentExtras.getParcelable("background_bitmap");
            // A bitmap extra takes precedence, and the editor becomes croppable at once.
            if (bitmap != null) {
                // We received the bitmap itself
                mCanCrop = true;
                enableCropping();
                mWallpaperEditorView.setOriginalBitmap(bitmap);
            } else if (intentExtras.containsKey("background_path")) {
                // We received a path to load
                mBackgroundPath = intentExtras.getString("background_path");
                // The path is loaded asynchronously, and the result and progress go to the two
                // listeners built at construction. mCanCrop is not set in this branch.
                DisplayImageOptions options = ImageLoaderUtils.createDefaultDisplayImageOptions(
                        false, true)
                        .imageScaleType(ImageScaleType.EXACTLY).build();
                // Decodes to a 2000 by 2000 target with EXACTLY scaling, which bounds the bitmap
                // size for large source images.
                ImageSize targetSize = new ImageSize(2000, 2000);
                ImageLoader.getInstance().loadImage(
                        mBackgroundPath,
                        targetSize,
                        options,
                        mImageLoadingListener,
                        mImageLoadProgressListener);
            } else {
                // Nothing to load: show the error with a close button
                handleActivityDefaultBehavior();
            }
        }
    }

    private void manageLayout() {
        // Black status bar behind the editor
        setStatusBarColor(Color.BLACK);

        mToolbar = (Toolbar) findViewById(R.id.activity_editor_toolbar);
        mWallpaperEditorView = (WallpaperEditorView) findViewById(R.id.activity_editor_view);
        mShowTimeCheckBox = (CheckBox) findViewById(R.id.activity_editor_show_time_checkbox);
        mDoneTextView = (TextView) findViewById(R.id.activity_editor_done);
        mDoneProgressBar = (ProgressBar) findViewById(R.id.activity_editor_progress);

        // Tints the indeterminate spinner with the accent color.
        mDoneProgressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.chosen_accent),
                PorterDuff.Mode.SRC_IN);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(null);
        mToolbar.setNavigationOnClickListener(new WallpaperBackClickListener(this));

        // Restores the saved show-watch-face preference into both the view and the checkbox.
        boolean showWatchFace = PrefUtils.getWallpaperEditorShowWatchFace(this);
        mWallpaperEditorView.setShowWatchFace(showWatchFace);
        mShowTimeCheckBox.setChecked(showWatchFace);

        mWallpaperEditorView.setCallback(new WallpaperEditorPositionCallback(this));
        // The listener is attached last, so the setChecked call above does not trigger
        // onCheckedChanged and write the same preference back.
        mShowTimeCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests weather on every resume. Failures return through the onWeatherUnavailable
        // subscriber.
        WeatherManager.retrieveWeather(this);
    }

    public void showTutorialTip() {
        // The tip is shown only until the preference marks the editor tutorial as finished. Its
        // button gets WallpaperEditorTutorialDismissListener.
        if (!PrefUtils.isTutorialEditorFinished(this)) {
            SnackBar snackBar = SnackBar.show(
                    this,
                    Gravity.BOTTOM,
                    R.string.tutorial_editor,
                    R.string.dismiss,
                    true);
            if (snackBar != null) {
                snackBar.setOnButtonClickListener(
                        new WallpaperEditorTutorialDismissListener(this));
            }
        }
    }

    /**
     * Shown when there is no image to edit. SnackBar.show may return null, in which case no button
     * listener is attached.
     */
    public void handleActivityDefaultBehavior() {
        SnackBar snackBar = SnackBar.show(
                this,
                Gravity.TOP,
                R.string.error_background_image,
                R.string.CLOSE,
                false);
        if (snackBar != null) {
            snackBar.setOnButtonClickListener(new WallpaperEditorCloseListener(this));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checks the id, so only the show-time checkbox persists the preference and updates the
        // overlay.
        if (buttonView.getId() == R.id.activity_editor_show_time_checkbox) {
            PrefUtils.setWallpaperEditorShowWatchFace(this, isChecked);
            mWallpaperEditorView.setShowWatchFace(isChecked);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_wallpaper_editor, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Reset is enabled only after the wallpaper has changed, and Done only while the Google
        // API client is connected. This runs again after each invalidateOptionsMenu, for example
        // when a WearableAPIStatus event arrives.
        setMenuItemEnabled(menu.findItem(R.id.action_reset), mHasWallpaperChanged);
        setMenuItemEnabled(menu.findItem(R.id.action_done), mGoogleApiClient.isConnected());
        return true;
    }

    /**
     * Disabled items stay visible, with their icon tinted dark gray instead of white. Each item
     * passed in must have an icon, because getIcon is dereferenced.
     */
    private void setMenuItemEnabled(MenuItem item, boolean isEnabled) {
        if (isEnabled) {
            item.setEnabled(true);
            item.getIcon().setColorFilter(
                    Color.WHITE,
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            item.setEnabled(false);
            item.getIcon().setColorFilter(
                    Color.DKGRAY,
                    PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Restores the editor view, clears the changed flag and rebuilds the menu so Reset becomes
     * disabled.
     */
    public void reset(MenuItem menuItem) {
        mWallpaperEditorView.reset();
        mHasWallpaperChanged = false;
        invalidateOptionsMenu();
    }

    /**
     * Does nothing while mCanCrop is false. Otherwise it drops the previous data item and pending
     * bitmap first, then shows an indeterminate, cancelable progress dialog and starts the crop
     * task.
     */
    public void done(MenuItem menuItem) {
        if (mCanCrop) {
            mPendingDataItem = null;
            if (mPendingCroppedBitmap != null) {
                mPendingCroppedBitmap.recycle();
                mPendingCroppedBitmap = null;
            }
            mProgressDialog = ProgressDialog.show(
                    this, null, getString(R.string.cropping_image), true, true);
            mProgressDialog.setOnCancelListener(new WallpaperEditorCancelListener(this));
            mPendingEncoder = new WallpaperCropTask(this).execute();
        }
    }

    public void encodeAndUploadBitmap(@NonNull Bitmap bitmap) {
        // Replaces mPendingEncoder, so getSaveTask returns the encode task from here on.
        mPendingEncoder = new WallpaperEncodeTask(this).execute(bitmap);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // super clears mShouldRetry and posts a CONNECTED status, which onWearableAPIStatusChanged
        // turns into a menu refresh that enables Done.
        super.onConnected(bundle);
        fetchAppSettings();
        fetchMinimalOptions();
        // A cropped bitmap stored through setPendingBitmap is uploaded now that the client is
        // connected.
        if (mPendingCroppedBitmap != null) {
            encodeAndUploadBitmap(mPendingCroppedBitmap);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // super either prompts for installation or shows a resolution dialog. This override also
        // removes the progress dialog and hides both the toolbar and the loader.
        super.onConnectionFailed(connectionResult);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
        disableCroppingAndHideLoader();
    }

    @Override
    @Subscribe
    public void onWearableApiUnavailable(@NonNull WearableAPI.Error error) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
        disableCroppingAndHideLoader();
        // After the progress UI is hidden, the base class shows a fix or install snackbar and logs
        // an analytics event.
        handleWearableApiUnavailable(error);
    }

    @Override
    @Subscribe
    public void onWeatherUnavailable(@NonNull WeatherUnavailable weatherUnavailable) {
        handleWeatherUnavailable(weatherUnavailable);
    }

    @Override
    @Subscribe
    public void onWearableAPIStatusChanged(WearableAPIStatus status) {
        // Rebuilds the menu so the Done item follows the current connection state.
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        // Reports a canceled result to the caller, then finishes with the shrink-to-bottom
        // animation.
        setResult(RESULT_CANCELED);
        finishActivityShrinkToBottom();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceivers in prepareActivity, which runs only when there are extras.
        if (getIntent().getExtras() != null) {
            mWallpaperEditorView.unregisterReceivers();
        }
    }
}
