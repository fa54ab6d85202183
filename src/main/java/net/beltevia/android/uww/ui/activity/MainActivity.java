/*
 * Runs the app's main screen: a tab pager whose pages 0 and 1 match the wallpaper source and
 * minimal options drawer items, a navigation drawer, a search toolbar, and two overlay fragments
 * (search history and image history) that are shown and hidden above the pager. A drawer click is
 * only cached when it happens and is acted on once the drawer has finished closing.
 * currentVisibleFragment records which overlay is open (0 none, 1 search history, 2 image history)
 * and is saved with the instance state so onResume can reopen it after recreation. Gallery,
 * camera, wallpaper editor and browser results return through onActivityResult and lead to
 * WallpaperEditorActivity, BrowserActivity or a restored layout. Event bus subscribers react to
 * wallpaper and error events and recolour the drawer.
 */
package net.beltevia.android.uww.ui.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.api.WearableAPI;
import net.beltevia.android.uww.commons.api.model.WeatherUnavailable;
import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.commons.watchface.Minimal;
import net.beltevia.android.uww.io.api.WeatherManager;
import net.beltevia.android.uww.io.database.model.Favorite;
import net.beltevia.android.uww.io.database.model.SearchHistory;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.activity.abs.WearableApiActivity;
import net.beltevia.android.uww.ui.adapter.MainViewPagerAdapter;
import net.beltevia.android.uww.ui.dialog.ClearBrowsingDataDialog;
import net.beltevia.android.uww.ui.fragment.ImageHistoryFragment;
import net.beltevia.android.uww.ui.fragment.MinimalOptionsFragment;
import net.beltevia.android.uww.ui.fragment.SearchHistoryFragment;
import net.beltevia.android.uww.ui.fragment.WallpaperSourceListFragment;
import net.beltevia.android.uww.ui.fragment.abs.ToolbarFragment;
import net.beltevia.android.uww.ui.widget.SearchToolbar;
import net.beltevia.android.uww.ui.widget.SlidingTabLayout;
import net.beltevia.android.uww.ui.widget.WatchFacePreview;
import net.beltevia.android.uww.ui.widget.abs.WatchFaceView;
import net.beltevia.android.uww.utils.AnalyticsManager;
import net.beltevia.android.uww.utils.FileUtils;
import net.beltevia.android.uww.utils.PrefUtils;

import unnamed.MainPageChangeListener;
import unnamed.PaletteColorListener;
import unnamed.ExpandRunnable;
import unnamed.ClearDataTask;
import unnamed.ActionModeCallback;
import unnamed.WearableSaveCallback;

/**
 * Acts as the callback target for the drawer, the search toolbar, each hosted fragment and the
 * clear-data dialog, so most user actions on this screen arrive here.
 */
public class MainActivity extends WearableApiActivity implements NavigationView.OnNavigationItemSelectedListener,
        DrawerLayout.DrawerListener, ClearBrowsingDataDialog.ClearBrowsingDataDialogCallback,
        ImageHistoryFragment.ImageHistoryFragmentCallback, MinimalOptionsFragment.MinimalOptionsFragmentCallback,
        SearchHistoryFragment.SearchHistoryFragmentCallback, WallpaperSourceListFragment.WallpaperSourceListFragmentCallback,
        ToolbarFragment.ToolbarFragmentCallback, SearchToolbar.SearchToolbarCallback {

    /**
     * Which overlay is open: 0 for none, 1 for expanded search history, 2 for image history; saved
     * in onSaveInstanceState and read back in onResume.
     */
    private int currentVisibleFragment;
    /**
     * The overlay last shown through showFragment, or null while the pager is uncovered;
     * onBackPressed and hideCurrentFragment depend on it.
     */
    private Fragment currentFragment;

    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private NavigationView navigationView;
    private ImageView wallpaperPreview;
    private SlidingTabLayout tabLayout;
    private SearchToolbar searchToolbar;

    private MainViewPagerAdapter pagerAdapter;
    private WatchFacePreview watchFacePreview;
    private ActionMode actionMode;
    private SearchHistoryFragment searchHistoryFragment;
    private ImageHistoryFragment imageHistoryFragment;

    private int colorPrimary;
    private int colorSecondary;
    private int colorIndicator;

    /**
     * Id of the drawer item clicked while the drawer was open; 0 means nothing is pending.
     */
    private int selectedMenuItemId;

    /**
     * Empty file created before the camera is launched; it survives recreation through the saved
     * state so the camera result can still find it.
     */
    private File takenPhotoFile;
    /**
     * Browser state bundle returned by BrowserActivity; a non-null value is what makes the most
     * recent page entry available.
     */
    private Bundle currentState;
    /**
     * Set on restore and consumed once by the next onResume.
     */
    private boolean isStateRestored;

    /**
     * These static accessors expose private state to code that holds a MainActivity reference
     * instead of being an inner class.
     */
    public static int getColorPrimary(MainActivity activity) {
        return activity.colorPrimary;
    }

    public static int getColorSecondary(MainActivity activity) {
        return activity.colorSecondary;
    }

    public static int getColorIndicator(MainActivity activity) {
        return activity.colorIndicator;
    }

    public static SearchToolbar getSearchToolbar(MainActivity activity) {
        return activity.searchToolbar;
    }

    public static SlidingTabLayout getTabLayout(MainActivity activity) {
        return activity.tabLayout;
    }

    public static ImageHistoryFragment getImageHistoryFragment(MainActivity activity) {
        return activity.imageHistoryFragment;
    }

    public static SearchHistoryFragment getSearchHistoryFragment(MainActivity activity) {
        return activity.searchHistoryFragment;
    }

    /**
     * Returns the value it stores, so callers can assign and use it in one expression.
     */
    public static ActionMode setActionMode(MainActivity activity, ActionMode actionMode) {
        activity.actionMode = actionMode;
        return actionMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Without a finished tutorial the activity finishes before initToolbar, so no view is
        // looked up; onDestroy's null check relies on this.
        if (PrefUtils.isTutorialWelcomeFinished(this)) {
            initToolbar();
        } else {
            startActivity(new Intent(this, TutorialActivity.class));
            finish();
        }
    }

    @SuppressWarnings("deprecation")
    private void initToolbar() {
        // Colours are read before initViews because the tab indicator at setup already needs
        // colorIndicator.
        colorPrimary = getResources().getColor(R.color.colorPrimary);
        colorSecondary = getResources().getColor(R.color.colorPrimaryDark);
        colorIndicator = getResources().getColor(R.color.colorAccent);

        initViews();
    }

    /**
     * SearchToolbar
     * SearchHistoryFragment
     * ImageHistoryFragment
     * NavigationView
     * ViewPager
     * TabLayout
     */
    private void initViews() {
        searchToolbar = (SearchToolbar) findViewById(R.id.search_toolbar);
        searchToolbar.setCallback(this);

        watchFacePreview = (WatchFacePreview) findViewById(R.id.preview);
        // Paired with unregisterReceivers in onDestroy.
        watchFacePreview.registerReceivers();

        imageHistoryFragment = (ImageHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.imageHistoryFragment);
        searchHistoryFragment = (SearchHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.searchHistoryFragment);
        // Both overlays start hidden and are later revealed by onExpand or showFragment.
        getSupportFragmentManager().beginTransaction().hide(searchHistoryFragment).hide(imageHistoryFragment).commit();

        pagerAdapter = new MainViewPagerAdapter(this, getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs_host);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setSelectedIndicatorColor(colorIndicator);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new MainPageChangeListener(this));

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The listener is what turns a drawer close into the deferred handling of the cached
        // click.
        drawerLayout.setDrawerListener(this);
        navigationView.setNavigationItemSelectedListener(this);

        wallpaperPreview = (ImageView) navigationView.findViewById(R.id.wallpaper_image);
    }

    /**
     * 同步页面的选择到侧滑菜单
     */
    public void selectCurrentPageMenuItem() {
        // Page indices other than 0 and 1 leave the drawer's checked item unchanged.
        switch (viewPager.getCurrentItem()) {
            case 0:
                checkMenuItem(R.id.menu_wallpaper_source);
                break;
            case 1:
                checkMenuItem(R.id.menu_minimal_options);
                break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void checkMenuItem(int resId) {
        MenuItem menuItem = navigationView.getMenu().findItem(resId);
        // Only items in controls_group can show as checked, and an id with no item, such as 0, is
        // silently ignored.
        if (menuItem != null && menuItem.getGroupId() == R.id.controls_group) {
            menuItem.setChecked(true);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // 缓存点击的菜单,以便当侧滑菜单关闭后进行处理
        selectedMenuItemId = item.getItemId();
        // The click is not handled here; onDrawerClosed runs handleNavigationItem once the close
        // animation ends.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // empty
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // empty
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // Starting a drag drops any pending click, so closing the drawer again after dragging it
        // open does not replay an earlier selection.
        if (newState == DrawerLayout.STATE_DRAGGING) {
            selectedMenuItemId = 0;
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Also runs after closes with no click; the id is then 0 and matches no case.
        handleNavigationItem(selectedMenuItemId);
    }

    /**
     * 处理侧滑菜单中被点击的菜单项
     */
    private void handleNavigationItem(int resId) {
        switch (resId) {
            case R.id.menu_wallpaper_source:
                // Any overlay is hidden first so the chosen pager page is actually visible.
                hideCurrentFragment();
                viewPager.setCurrentItem(0);
                break;
            case R.id.menu_minimal_options:
                hideCurrentFragment();
                viewPager.setCurrentItem(1);
                break;
            case R.id.menu_image_history:
                // Recorded before showing so a recreation restores image history in onResume.
                currentVisibleFragment = 2;
                showFragment(imageHistoryFragment);
                break;
            case R.id.menu_rate:
                Utils.openGooglePlay(this, getPackageName());
                AnalyticsManager.sendScreenView(getString(R.string.screen_rate));
                break;
            case R.id.menu_feedback:
                sendFeedbackEmail();
                AnalyticsManager.sendScreenView(getString(R.string.screen_feedback));
                break;
            case R.id.menu_settings:
                startActivityGrowFromRight(new Intent(this, SettingsActivity.class));
                break;
        }

        // Checks the clicked item and then clears the id, so a later close with no click does
        // nothing.
        checkMenuItem(selectedMenuItemId);
        selectedMenuItemId = 0;
    }

    private void hideCurrentFragment() {
        // Does nothing when no overlay is tracked; otherwise it fades out, and the state returns
        // to 0 and null.
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.fragment_enter_fade_in, R.anim.fragment_exit_fade_out)
                    .hide(currentFragment).commit();
            currentVisibleFragment = 0;
            currentFragment = null;
        }
    }

    private void showFragment(Fragment fragment) {
        // With no overlay tracked, the fragment is shown unless it is already visible. This covers
        // the first image history open after the hide in initViews.
        if (currentFragment == null && !fragment.isVisible()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.fragment_enter_fade_in, R.anim.fragment_exit_fade_out)
                    .show(fragment).commit();
        } else if (currentFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.fragment_enter_fade_in, R.anim.fragment_exit_fade_out,
                            R.anim.fragment_enter_fade_in, R.anim.fragment_exit_fade_out)
                    .hide(currentFragment);
            if (!fragment.isVisible()) {
                transaction.show(fragment);
            }
            transaction.commit();
        }

        // Recorded even when nothing was committed, such as when the same overlay is requested
        // twice.
        currentFragment = fragment;
    }

    /**
     * 创建邮件信息,发送邮件
     */
    private void sendFeedbackEmail() {
        String deviceManufacturer = Build.MANUFACTURER;
        String deviceBrand = Build.BRAND;
        String deviceProduct = Build.PRODUCT;
        String deviceModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        int apiVersion = Build.VERSION.SDK_INT;
        String systemLanguage = Locale.getDefault().getDisplayLanguage();
        String systemLanguageCode = Locale.getDefault().toString();
        String appVersion = "1.0.4";
        int appVersionCode = 5;

        String feedbackTemp = getString(R.string.feedback_temp);

        // Argument order must match the placeholders in the feedback_temp string, or values land
        // in the wrong slots or formatting fails.
        String feedbackMessage = String.format(feedbackTemp, deviceManufacturer, deviceBrand,
                deviceProduct, deviceModel, osVersion, apiVersion, systemLanguage, systemLanguageCode,
                appVersion, appVersionCode);
        // The last argument is passed as null, so the mail carries no extra content.
        Utils.sendEmail(this, getString(R.string.email_support),
                getString(R.string.title_send_feedback), feedbackMessage, null);
    }

    @Override
    public void onNavigationButtonClick(ToolbarFragment fragment) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Takes a View so it can act as a click handler for a view.
     */
    public void openDrawer(View view) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The base class handles the connection first; the three fetches then restore synced app
        // settings, wallpaper and minimal options.
        super.onConnected(connectionHint);
        // 从数据同步中恢复AppSettings,Wallpaper和MinimalOptions
        fetchAppSettings();
        fetchWallpaper();
        fetchMinimalOptions();
    }

    /**
     * 处理事件总线传递过来的Wallpaper
     */
    @Subscribe
    public void onWallpaperChange(WatchFaceView.Wallpaper wallpaper) {
        // Events without a bitmap are ignored.
        if (wallpaper.bitmap != null) {
            updateWallpaperPreview(wallpaper.bitmap);
        }
    }

    /**
     * 利用Palette从Bitmap图片中获取颜色并设置将侧滑菜单主题
     */
    private void updateWallpaperPreview(@NonNull final Bitmap bitmap) {
        // A recycled bitmap cannot be drawn, so the preview and palette are left as they are.
        if (!bitmap.isRecycled()) {
            wallpaperPreview.setImageBitmap(bitmap);
            wallpaperPreview.setBackgroundColor(Color.BLACK);
            // Palette.generate with a listener works in the background and reports the swatches to
            // PaletteColorListener later.
            Palette.from(bitmap).generate(new PaletteColorListener(this));
        }
    }

    public void tintNavigationItems(int color) {
        // ColorStateList takes the first state set that matches, so the empty set must come last
        // as the default; a checked item gets color, a plain item gets textSecondary.
        int[][] states = {new int[]{android.R.attr.state_checked}, new int[]{android.R.attr.state_activated},
                new int[]{android.R.attr.state_selected}, new int[0]};

        int[] colors = new int[]{color, color, color, getResources().getColor(R.color.textSecondary)};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        navigationView.setItemTextColor(colorStateList);
        navigationView.setItemIconTintList(colorStateList);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The photo file, overlay index and browser bundle are saved together so all three can be
        // rebuilt after recreation.
        if (outState != null) {
            outState.putInt("current_visible_fragment", currentVisibleFragment);
            outState.putBundle("current_state", currentState);
            // The camera's photo file outlives this instance when it is recreated meanwhile.
            outState.putSerializable("taken_photo_file", takenPhotoFile);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The platform calls this after onStart and before onResume, so the flag is seen by the
        // very next onResume.
        isStateRestored = true;
        currentVisibleFragment = savedInstanceState.getInt("current_visible_fragment", 0);
        currentState = savedInstanceState.getBundle("current_state");
        // Yields null if no photo file was saved.
        takenPhotoFile = (File) savedInstanceState.getSerializable("taken_photo_file");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Weather is requested again on every resume, not only the first.
        WeatherManager.retrieveWeather(this);

        // The flag is cleared first so the restore runs once per recreation.
        if (isStateRestored) {
            isStateRestored = false;
            switch (currentVisibleFragment) {
                case 1:
                    // Expansion is posted to the toolbar's message queue instead of running
                    // directly in onResume.
                    searchToolbar.post(new ExpandRunnable(this));
                    break;
                case 2:
                    // Reopens image history and re-checks its drawer item, since the drawer
                    // otherwise comes back unchecked.
                    showFragment(imageHistoryFragment);
                    checkMenuItem(R.id.menu_image_history);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the startActivityForResult calls: 1 gallery, 2 camera; 3 and 4 come
        // from the wallpaper editor and the browser.
        switch (requestCode) {
            case 1: // 相册
                handlePickPhotoResult(resultCode, data);
                break;
            case 2: // 拍照
                handleTakePhotoResult(resultCode, data);
                break;
            case 3: // 编辑壁纸
                handleWallpaperEditResult(resultCode);
                break;
            case 4: // 搜索
                handleSearchResult(resultCode, data);
                break;
        }
    }

    private void handlePickPhotoResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK is handled, so a cancelled pick is silent; an OK result with no data
            // string shows the error toast.
            if (data != null && !TextUtils.isEmpty(data.getDataString())) {
                WallpaperEditorActivity.start(this, true, data.getDataString(), 1);
            } else {
                Toast.makeText(this, R.string.error_pick_photo, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void handleTakePhotoResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A camera that honours EXTRA_OUTPUT writes to the file created empty in onTakePhoto.
            // A camera that ignores it leaves the file empty and may instead return a small bitmap
            // in the "data" extra, handled in the next branch.
            if (takenPhotoFile != null && takenPhotoFile.length() > 0) {
                // Uri.fromFile gives a file URI; the media scan lets the gallery index the photo,
                // and the path is kept as the last camera picture.
                Uri imageUri = Uri.fromFile(takenPhotoFile);
                scanMediaFile(imageUri);
                PrefUtils.setLastPictureTookByCamera(this, imageUri.getPath());
                WallpaperEditorActivity.start(this, true, imageUri.toString(), 3);

                // Refresh the header showing the last taken photo
                if (pagerAdapter.getItem(0) instanceof WallpaperSourceListFragment) {
                    ((WallpaperSourceListFragment) pagerAdapter.getItem(0)).refreshHeaderView();
                }
            } else if (data != null && data.getExtras() != null && data.getExtras().containsKey("data")) {
                // Taken photo is delivered as extra
                WallpaperEditorActivity.start(this, true, (Bitmap) data.getExtras().get("data"), 3);
            } else {
                Toast.makeText(this, R.string.error_take_photo, Toast.LENGTH_LONG).show();
            }
        } else if (takenPhotoFile != null) {
            // On cancel or failure the empty file made in onTakePhoto is deleted so it does not
            // linger in storage.
            takenPhotoFile.delete();
        }
    }

    private void scanMediaFile(@NonNull Uri imageUri) {
        // Asks the system media scanner to index this one file.
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(imageUri);
        sendBroadcast(scan);
    }

    private void handleSearchResult(int resultCode, Intent data) {
        // With no data nothing changes, not even the saved browser state.
        if (data != null) {
            // Storing the bundle makes hasMostRecentPage true and lets a MOST_RECENT_PAGE click
            // resume the same page.
            currentState = data.getBundleExtra(BrowserActivity.KEY_CURRENT_STATE);
            // The history entry is added for any result code once data exists.
            searchHistoryFragment.addMostRecentPage(true);
            if (resultCode == RESULT_OK) {
                // onActivityResult runs before onResume, so clearing the flag here stops a pending
                // restore from reopening the search overlay after a completed search.
                isStateRestored = false;
                searchToolbar.collapse();
                selectCurrentPageMenuItem();
            }
        }
    }

    private void handleWallpaperEditResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            // Same reasoning as the search result: a successful edit cancels any pending restore
            // and returns the screen to the plain pager.
            isStateRestored = false;
            hideCurrentFragment();
            selectCurrentPageMenuItem();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes layers in order: drawer, expanded search, overlay fragment, then the
        // activity itself.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (searchToolbar.isExpanded()) {
            searchToolbar.collapse();
        } else if (currentFragment != null) {
            hideCurrentFragment();
            selectCurrentPageMenuItem();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The preview is null when onCreate finished early for the tutorial, and unregistering
        // then is skipped.
        if (watchFacePreview != null) {
            watchFacePreview.unregisterReceivers();
        }
    }

    @Override
    public void onExpand() {
        // While search history is shown the drawer is locked closed; onCollapse unlocks it.
        currentVisibleFragment = 1;
        lockDrawer();
        // Only an enter animation is given, since this transaction never removes anything.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.search_history_enter, 0)
                .show(searchHistoryFragment).commit();
    }

    @Override
    public void onCollapse() {
        // Collapsing also re-checks the drawer item for the current page, since the overlay index
        // is back at 0.
        currentVisibleFragment = 0;
        unlockDrawer();
        selectCurrentPageMenuItem();
        // The null check covers a collapse reported before initViews has looked up the
        // fragment.
        if (searchHistoryFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(0, R.anim.search_history_exit)
                    .hide(searchHistoryFragment).commit();
        }
    }

    @Override
    public void onSearch(String query) {
        // A typed query is stored in history and then treated like a click on that entry, which
        // opens the browser.
        searchHistoryFragment.insert(query);
        onItemClicked(new SearchHistory(query));
    }

    @Override
    public void onTextChanged(String query) {
        searchHistoryFragment.filter(query);
    }

    @Override
    public void onItemClicked(SearchHistory searchHistory) {
        // A MOST_RECENT_PAGE entry reopens the saved browser bundle; any other entry starts a new
        // browse from its content.
        if (searchHistory.type == SearchHistory.Type.MOST_RECENT_PAGE) {
            BrowserActivity.startFromSavedState(this, currentState);
        } else {
            BrowserActivity.startFromSearchHistory(this, searchHistory.content);
        }
        // The text is cleared after the browser is launched, so the next expand starts empty.
        searchToolbar.clearText();
    }

    @Override
    public void onClearBrowsingData(ArrayList<Integer> selected) {
        // When the selection contains 2 the WebView cache is also cleared here on the main thread,
        // where a WebView must be created; the remaining work runs in ClearDataTask.
        if (selected.contains(2)) {
            new WebView(this).clearCache(true);
        }
        new ClearDataTask(this, selected).execute();
    }

    @Override
    public boolean hasMostRecentPage() {
        // The most recent page entry exists only after a browser result has stored a bundle.
        return currentState != null;
    }

    @Override
    public void onPickPhoto() {
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        // Before KitKat ACTION_GET_CONTENT is used; later ACTION_OPEN_DOCUMENT with
        // CATEGORY_OPENABLE limits the list to documents whose content can be opened.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            galleryIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        }

        // Request code 1 sends the result to handlePickPhotoResult.
        startActivityForResult(Intent.createChooser(galleryIntent, null), 1);
        addVerticalAnimation();
    }

    @Override
    public void onTakePhoto() {
        Intent takeCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app nothing is launched, yet the analytics event below is still sent.
        if (takeCameraIntent.resolveActivity(getPackageManager()) != null) {
            takenPhotoFile = createCameraPhotoFile();
            // If the file could not be created the camera runs without EXTRA_OUTPUT, so only a
            // bitmap in the data extra can come back.
            if (takenPhotoFile != null) {
                takeCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takenPhotoFile));
            }
            startActivityForResult(takeCameraIntent, 2);
        }
        AnalyticsManager.sendEvent(WallpaperSourceListFragment.class.getSimpleName(), "onTakePhoto", null);
    }

    @Nullable
    private File createCameraPhotoFile() {
        File photoFile = FileUtils.getCameraPhotoFile();
        // A file is returned only if it did not exist and createNewFile succeeded; an existing
        // file or an IOException gives null.
        if (photoFile != null && !photoFile.exists()) {
            try {
                if (photoFile.createNewFile()) {
                    return photoFile;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Utils.printStackTrace(e);
            }
        }

        return null;
    }

    @Override
    public void onUsePhoto(String lastPicture) {
        // An empty or null path is ignored and no event is sent.
        if (!TextUtils.isEmpty(lastPicture)) {
            WallpaperEditorActivity.start(this, true, lastPicture, 1);
            AnalyticsManager.sendEvent(WallpaperSourceListFragment.class.getSimpleName(), "onUsePhoto", null);
        }
    }

    @Override
    public void onOpenBuiltInBrowser(Favorite favorite) {
        BrowserActivity.startFromFavorite(this, favorite);
    }

    @Override
    public void onOpenExternalBrowser(Favorite favorite) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        // The favourite's URL is handed to whichever app handles ACTION_VIEW for it.
        browserIntent.setData(Uri.parse(favorite.url));
        startActivityGrowFromBottom(browserIntent);
    }

    @Override
    public int onDelete(Favorite favorite) {
        // Deletes the row whose id is appended to the favourites URI and returns the provider's
        // count of deleted rows.
        return getContentResolver().delete(ContentUris.withAppendedId(UWWProvider.URI_FAVORITE,
                favorite.id), null, null);
    }

    @Override
    public void onSelectionChange(int selected, int total) {
        // Selection changes are ignored until the image history fragment is attached.
        if (imageHistoryFragment.isAdded()) {
            // Any selection locks the drawer and starts or updates the action mode; the title is
            // title_selected filled with the count, such as 3.
            if (selected > 0) {
                lockDrawer();
                String title = String.format(getString(R.string.title_selected), selected);
                if (actionMode == null) {
                    actionMode = startActionMode(new ActionModeCallback(this, title, selected, total));
                } else {
                    updateActionModeTitle(actionMode, actionMode.getMenu(), title, selected, total);
                }
            } else {
                actionMode.finish();
                actionMode = null;
                unlockDrawer();
            }
        }
    }

    private void lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * The select-all item switches to "select none" once every item is chosen, such as 5 of 5, and
     * back to "select all" otherwise.
     */
    public void updateActionModeTitle(@NonNull ActionMode actionMode, @NonNull Menu menu, String title, int selected, int total) {
        actionMode.setTitle(title);
        menu.findItem(R.id.select_all).setTitle(selected == total ? R.string.menu_select_none : R.string.menu_select_all);
    }

    @Override
    public void onSelectedItemsDeleted() {
        // Ends the action mode after a delete so the next selection starts a new one.
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public void onMinimalOptionsChanged(@NonNull Minimal.Options options) {
        // Options are written through the inherited client, and WearableSaveCallback receives both
        // the activity and the options for the save result.
        WearableAPI.putMinimalOptions(mGoogleApiClient, options, new WearableSaveCallback(this, options));
    }

    @Override
    @Subscribe
    public void onWearableApiUnavailable(@NonNull WearableAPI.Error error) {
        // Bus errors are passed on to the base class's shared handling.
        handleWearableApiUnavailable(error);
    }

    @Override
    @Subscribe
    public void onWeatherUnavailable(@NonNull WeatherUnavailable error) {
        handleWeatherUnavailable(error);
    }

    /**
     * Status changes are received from the bus but cause no action on this screen.
     */
    @Override
    @Subscribe
    public void onWearableAPIStatusChanged(WearableApiActivity.WearableAPIStatus status) {
    }
}
