/*
 * In-app web browser that opens a typed URL or search query, a stored favorite, or a saved WebView
 * state. From its options popup the user can bookmark or unbookmark the page, copy or externally
 * open the link, reload or stop, and go forward. Long-pressed images can be viewed or sent to the
 * wallpaper editor. onCreate wires the UWWWebView to its client classes, registers on the Otto bus
 * and builds the popup. Bookmark inserts finish asynchronously and come back through onBookmarked,
 * while deletes go straight to the content provider and post a DeletedFavorite event. WebView
 * state travels in bundles under KEY_CURRENT_STATE: in saved instance state, in launch extras and
 * in the result returned to the caller.
 */
package net.beltevia.android.uww.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.utils.OttoBusProvider;
import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.io.database.model.Favorite;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.activity.abs.BaseActivity;
import net.beltevia.android.uww.ui.widget.SnackBar;
import net.beltevia.android.uww.ui.widget.UWWWebView;
import net.beltevia.android.uww.utils.AnalyticsManager;
import net.beltevia.android.uww.utils.FileUtils;

import unnamed.BrowserChromeClient;
import unnamed.BrowserWebViewClient;
import unnamed.FavoriteInsertTask;
import unnamed.MenuKeyListener;

public class BrowserActivity extends BaseActivity implements UWWWebView.UWWWebViewCallback {
    /**
     * One key serves three bundles: the saved instance state, the launch extras from
     * startFromSavedState, and the result intent from setResultWithState.
     */
    public static final String KEY_CURRENT_STATE = "current_state";
    private PopupWindow optionsPopup;
    /**
     * Both clients are constructed with this when the activity object is created, before onCreate
     * has found any views.
     */
    private WebViewClient webViewClient = new BrowserWebViewClient(this);
    private WebChromeClient webChromeClient = new BrowserChromeClient(this);
    private TextView titleView;
    private TextView urlView;
    private ProgressBar progressBar;
    private UWWWebView webView;
    /**
     * Written only through setLoading; reload reads it to decide between stopping and reloading.
     */
    private boolean loading;

    private ImageButton bookmarkButton, forwardButton, reloadButton;

    private int unbookmarkedColor, bookmarkedColor, secondaryColor;

    /**
     * Written through setCurrentUrl and stored as the fourth Favorite field when bookmarking,
     * alongside webView.getUrl().
     */
    private String currentUrl;
    /**
     * favorite is the bookmark row for the shown page, or null, and drives the bookmark toggle and
     * icon; intentFavorite is the favorite this activity was launched with.
     */
    private Favorite favorite, intentFavorite;
    /**
     * Written through setThumbnail and handed to FavoriteInsertTask when a new bookmark is made.
     */
    private Bitmap thumbnail;
    private boolean bookmarkPending;

    /**
     * The static accessors below expose private fields to code that holds only the activity; each
     * setter returns the value it stored.
     */
    public static PopupWindow getOptionsPopup(BrowserActivity activity) {
        return activity.optionsPopup;
    }

    public static TextView getTitleView(BrowserActivity activity) {
        return activity.titleView;
    }

    public static TextView getUrlView(BrowserActivity activity) {
        return activity.urlView;
    }

    public static ProgressBar getProgressBar(BrowserActivity activity) {
        return activity.progressBar;
    }

    public static boolean setLoading(BrowserActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    public static ImageButton getForwardButton(BrowserActivity activity) {
        return activity.forwardButton;
    }

    public static String setCurrentUrl(BrowserActivity activity, String currentUrl) {
        activity.currentUrl = currentUrl;
        return currentUrl;
    }

    public static Favorite getFavorite(BrowserActivity activity) {
        return activity.favorite;
    }

    public static Favorite setFavorite(BrowserActivity activity, Favorite favorite) {
        activity.favorite = favorite;
        return favorite;
    }

    public static Favorite getIntentFavorite(BrowserActivity activity) {
        return activity.intentFavorite;
    }

    public static Bitmap setThumbnail(BrowserActivity activity, Bitmap thumbnail) {
        activity.thumbnail = thumbnail;
        return thumbnail;
    }

    /**
     * The "limit" query parameter of 1 and the bound "url=?" selection ask the provider for at
     * most one favorite matching the URL exactly; the cursor is closed before returning.
     */
    public Favorite queryFavoriteByUrl(String url) {
        Uri.Builder uriBuilder = UWWProvider.URI_FAVORITE.buildUpon()
                .appendQueryParameter("limit", String.valueOf(1));
        Cursor cursor = getContentResolver().query(uriBuilder.build(), null, "url=?",
                new String[]{url}, null);
        Favorite favorite = Favorite.firstInstanceFromCursor(cursor);
        cursor.close();
        return favorite;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_browser);

        unbookmarkedColor = getResources().getColor(R.color.icon);
        secondaryColor = getResources().getColor(R.color.surface);
        bookmarkedColor = getResources().getColor(R.color.primary_accent);

        titleView = (TextView) findViewById(R.id.title);
        urlView = (TextView) findViewById(R.id.url);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        webView = (UWWWebView) findViewById(R.id.web_view);
        webView.setCallback(this);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // On API 18 and below, the legacy WebIconDatabase is opened on a cache subdirectory;
        // mkdirs' result is ignored because it is also false when the directory already exists.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            File iconsPath = new File(getCacheDir(), "webview_favicons");
            //noinspection ResultOfMethodCallIgnored
            iconsPath.mkdirs();
            WebIconDatabase.getInstance().open(iconsPath.getPath());
        }

        // Needed for onBookmarked to receive Uri events; the matching unregister is in onDestroy.
        OttoBusProvider.getInstance().register(this);

        // Must run before any bookmark or reload action, since it creates the popup and the
        // buttons those actions use.
        setupOptionsPopup();

        Bundle arguments = getIntent().getExtras();
        if (arguments == null) {
            showLoadError();
        } else {
            Bundle savedState;
            // Instance state from a recreation takes priority over a state passed at launch, so
            // rotating a restored browser keeps the current page.
            if (bundle != null && bundle.containsKey(KEY_CURRENT_STATE)) {
                savedState = bundle.getBundle(KEY_CURRENT_STATE);
            } else {
                savedState = arguments.getBundle(KEY_CURRENT_STATE);
            }
            if (savedState != null) {
                webView.restoreState(savedState);
            } else {
                //noinspection ConstantConditions
                if (!TextUtils.isEmpty(arguments.getString("content")) ^ getIntent().hasExtra("favorite")) {
                    String content = arguments.getString("content");
                    // Empty content here means the favorite extra was the one supplied, so its URL
                    // is used.
                    if (TextUtils.isEmpty(content)) {
                        intentFavorite = arguments.getParcelable("favorite");
                        //noinspection ConstantConditions
                        content = intentFavorite.url;
                    }
                    if (Patterns.WEB_URL.matcher(content).matches()) {
                        if (!URLUtil.isValidUrl(content)) {
                            content = "http://" + content;
                        }
                        AnalyticsManager.sendEvent(BrowserActivity.class.getSimpleName(), "URL", content);
                    } else {
                        // Text that is not a URL becomes a search: the device language code and
                        // the encoded query (for example "red sunset" becomes "red%20sunset") are
                        // formatted into the search_url string.
                        String searchUrl = String.format(getString(R.string.search_url),
                                Locale.getDefault().getLanguage(), Uri.encode(content));
                        AnalyticsManager.sendEvent(BrowserActivity.class.getSimpleName(), "Search", content);
                        content = searchUrl;
                    }
                    webView.loadUrl(content);
                } else {
                    showLoadError();
                }
            }
        }
    }

    /**
     * Load the options menu and his callbacks.
     */
    private void setupOptionsPopup() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View popupView = layoutInflater.inflate(R.layout.menu_browser, null);

        forwardButton = (ImageButton) popupView.findViewById(R.id.menu_explore_forward);
        bookmarkButton = (ImageButton) popupView.findViewById(R.id.menu_explore_bookmark);
        reloadButton = (ImageButton) popupView.findViewById(R.id.menu_browser_reload);

        optionsPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        optionsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        optionsPopup.setOutsideTouchable(true);
        optionsPopup.setClippingEnabled(true);
        optionsPopup.getContentView().setFocusableInTouchMode(true);
        optionsPopup.getContentView().setOnKeyListener(new MenuKeyListener(this));
    }

    /**
     * Used when the launch extras are missing or ambiguous; it reports the error, shows a toast
     * and closes the activity.
     */
    private void showLoadError() {
        Utils.generalError(this);
        Toast.makeText(this, R.string.message_cant_load_activity, Toast.LENGTH_LONG).show();
        finishActivityShrinkToBottom();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // A successful result for request code 3 closes this browser too, handing its current
        // WebView state back to its own caller.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            setResultWithState(RESULT_OK);
            finish();
        }
    }

    /**
     * Snapshots the WebView history into a bundle under KEY_CURRENT_STATE, which
     * startFromSavedState accepts to reopen the browser where it was.
     */
    private void setResultWithState(int resultCode) {
        Intent resultIntent = new Intent();

        Bundle savedState = new Bundle();
        webView.saveState(savedState);
        resultIntent.putExtra(KEY_CURRENT_STATE, savedState);

        setResult(resultCode, resultIntent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            Bundle bundle = new Bundle();
            webView.saveState(bundle);
            outState.putBundle(KEY_CURRENT_STATE, bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView's own onResume and onPause calls mirror the activity lifecycle.
        webView.onResume();
    }

    public void showOptionMenu(View anchor) {
        // The negative offsets move the popup left by the anchor's width and up by its height, so
        // it opens over the anchor; a 48x48 anchor gives offsets of -48 and -48.
        optionsPopup.showAsDropDown(anchor, -anchor.getWidth(), -anchor.getHeight());
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // The menu key shows the custom popup anchored at browser_options_menu_anchor in place of
        // a system menu.
        View optionsMenuAnchor = findViewById(R.id.browser_options_menu_anchor);
        showOptionMenu(optionsMenuAnchor);
        return true;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        optionsPopup.dismiss();
        super.onOptionsMenuClosed(menu);
    }


    /**
     * The popup click handlers each dismiss the popup before acting; their View argument is not
     * read.
     */
    public void forward(@SuppressWarnings("UnusedParameters") View view) {
        optionsPopup.dismiss();
        webView.goForward();
    }

    public void reload(@SuppressWarnings("UnusedParameters") View view) {
        optionsPopup.dismiss();
        // While a page is loading, the same control stops the load instead of reloading.
        if (loading) {
            webView.stopLoading();
        } else {
            webView.reload();
        }
    }

    /**
     * Toggles the bookmark; a new one is handed to FavoriteInsertTask with id 0, and favorite is
     * only set later when onBookmarked hears about the inserted row.
     */
    public void bookmark(@SuppressWarnings("UnusedParameters") View view) {
        optionsPopup.dismiss();
        if (favorite == null) {
            Favorite newFavorite = new Favorite(0, webView.getTitle(), webView.getUrl(), currentUrl, true);
            new FavoriteInsertTask(this, newFavorite).startInsert(thumbnail);
        } else {
            if (favorite.thumbnail != null) {
                // A thumbnail that is not a web URL is treated as a local file path, such as the
                // absolute path writeThumbnailFile stores, and its file is deleted.
                if (!Patterns.WEB_URL.matcher(favorite.thumbnail).matches()) {
                    //noinspection ResultOfMethodCallIgnored
                    new File(favorite.thumbnail).delete();
                }
            }
            Uri deleteUri = ContentUris.appendId(UWWProvider.URI_FAVORITE.buildUpon(), favorite.id).build();
            // The in-memory state, the icon and the toast are only updated when the provider
            // reports at least one deleted row.
            if (getContentResolver().delete(deleteUri, null, null) > 0) {
                // Tells other bus subscribers which favorite id was removed.
                OttoBusProvider.getInstance().post(new DeletedFavorite(favorite.id));
                // Ids are compared so that deleting the favorite this browser was opened with also
                // clears intentFavorite.
                if (intentFavorite != null && intentFavorite.id == favorite.id) {
                    intentFavorite = null;
                }
                favorite = null;
                updateBookmarkIcon();
                Toast.makeText(this, R.string.message_remove_bookmark_success, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void tutorial(@SuppressWarnings("UnusedParameters") View view) {
        optionsPopup.dismiss();
        SnackBar.show(this, Gravity.BOTTOM, R.string.guide_wallpaper_tip, R.string.action_understood, false);
    }

    /**
     * Otto subscriber for the Uri of a newly inserted favorite; the row is read back from the
     * provider, and the cursor is closed only when the query returned one.
     */
    @Subscribe
    public void onBookmarked(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        favorite = Favorite.firstInstanceFromCursor(cursor);
        if (cursor != null) {
            cursor.close();
        }
        updateBookmarkIcon();
        Toast.makeText(this, R.string.message_add_bookmark_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * Switches both the drawable and its tint to match whether favorite is set.
     */
    public void updateBookmarkIcon() {
        if (favorite == null) {
            bookmarkButton.setImageResource(R.drawable.ic_action_not_favorite);
            bookmarkButton.setColorFilter(unbookmarkedColor);
        } else {
            bookmarkButton.setImageResource(R.drawable.ic_action_favorite_pink);
            bookmarkButton.setColorFilter(bookmarkedColor);
        }
    }


    public void copyLink(@SuppressWarnings("UnusedParameters") View view) {
        optionsPopup.dismiss();
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The page URL is copied as plain text, labelled with the feedback_title string.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(getString(R.string.feedback_title), webView.getUrl()));
        Toast.makeText(this, R.string.message_copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }


    public void openInBrowser(@SuppressWarnings("UnusedParameters") View view) {
        optionsPopup.dismiss();
        String url = webView.getUrl();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        // Hands the current page URL to whichever app handles ACTION_VIEW.
        startActivityGrowFromBottom(browserIntent);
    }

    @SuppressWarnings("UnusedParameters")
    public void quit(View view) {
        // Even a cancelled result carries the WebView state, so the caller can reopen the same
        // page.
        setResultWithState(RESULT_CANCELED);
        finishActivityShrinkToBottom();
    }

    /**
     * The hit-test extra holds the URL of the long-pressed element, which here is taken as the
     * image URL.
     */
    public void useImage(MenuItem item) {
        onDownloadImage(webView.getHitTestResult().getExtra());
    }

    public void viewImage(MenuItem item) {
        webView.loadUrl(webView.getHitTestResult().getExtra());
    }

    @Override
    public void onDownloadImage(String url) {
        // Opens the wallpaper editor on the image URL, started with request code 2.
        WallpaperEditorActivity.start(this, true, url, 2);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and only quits once there is nowhere left
        // to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            quit(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.stopLoading();
        // The WebView is stopped and detached from its parent before destroy; the popup is
        // dismissed and the bus registration removed along with it.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
        optionsPopup.dismiss();
        OttoBusProvider.getInstance().unregister(this);
    }

    /**
     * Does nothing if any argument is null; otherwise it writes the image as PNG and sets
     * shouldUpdateThumbnail to false on success or true whenever the file could not be written.
     */
    private static void writeThumbnailFile(Context context, Favorite target, Bitmap image) {
        if (context != null && target != null && image != null) {
            FileOutputStream thumbnailStream = null;
            try {
                File thumbnail = FileUtils.getFavoriteThumbnailFile(context, target);
                // No file location, or an old file that cannot be deleted, leaves the favorite
                // flagged for a later thumbnail update and its thumbnail path unchanged.
                if (thumbnail == null) {
                    target.shouldUpdateThumbnail = true;
                    return;
                } else if (thumbnail.exists() && !thumbnail.delete()) {
                    target.shouldUpdateThumbnail = true;
                    return;
                }
                thumbnailStream = new FileOutputStream(thumbnail);

                image.compress(Bitmap.CompressFormat.PNG, 100, thumbnailStream);
                // The stored thumbnail becomes an absolute local path, which bookmark later tells
                // apart from a web URL.
                target.thumbnail = thumbnail.getAbsolutePath();
                target.shouldUpdateThumbnail = false;
            } catch (FileNotFoundException e) {
                target.shouldUpdateThumbnail = true;
                Utils.printStackTrace(e);
            } finally {
                if (thumbnailStream != null) {
                    try {
                        thumbnailStream.close();
                    } catch (IOException e) {
                        Utils.printStackTrace(e);
                    }
                }
            }
        }
    }

    /**
     * Saves a thumbnail in a favorite into a file.
     *
     * @param context   Current context of the application
     * @param favorite  Favorite to save the thumbnail from
     * @param thumbnail Thumbnail to save
     */
    public static void saveThumbnail(Context context, Favorite favorite, Bitmap thumbnail) {
        writeThumbnailFile(context, favorite, thumbnail);
    }

    /**
     * Starts the browser from a favorite.
     *
     * @param context  Current context of the application
     * @param favorite Target favorite (must be valid)
     */
    public static void startFromFavorite(@NonNull BaseActivity context, Favorite favorite) {
        // The three start methods all use request code 4 and the vertical transition; their extras
        // are the keys onCreate reads.
        Intent starter = new Intent(context, BrowserActivity.class);
        starter.putExtra("favorite", favorite);
        context.startActivityForResult(starter, 4);
        context.addVerticalAnimation();
    }

    /**
     * Starts the browser from a history query.
     *
     * @param context Current context of the application
     * @param query   Target history query
     */
    public static void startFromSearchHistory(@NonNull BaseActivity context, String query) {
        Intent starter = new Intent(context, BrowserActivity.class);
        starter.putExtra("content", query);
        context.startActivityForResult(starter, 4);
        context.addVerticalAnimation();
    }


    /**
     * Starts the browser from a saved state.
     *
     * @param context   Current context of the application
     * @param savedState Target browser saved state (must be valid)
     */
    public static void startFromSavedState(@NonNull BaseActivity context, Bundle savedState) {
        Intent starter = new Intent(context, BrowserActivity.class);
        starter.putExtra(KEY_CURRENT_STATE, savedState);
        context.startActivityForResult(starter, 4);
        context.addVerticalAnimation();
    }

    /**
     * Bus event carrying the id of a favorite row that bookmark just deleted.
     */
    public static class DeletedFavorite {
        public long id;

        public DeletedFavorite(long id) {
            this.id = id;
        }
    }

}
