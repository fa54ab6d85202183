/*
 * Drives BrowserActivity under Robolectric by feeding it intent extras and calling the shadow
 * WebView's client callbacks directly, as a real page load would. open builds each browser and
 * records its controller for teardown, load replays a page's events, tapOption works the options
 * popup, and favorite reads a favourite row back from the provider. One test covers what the
 * browser opens and how a favourite's title and icon are stored. The other covers progress and
 * title display, reload, bookmarks, popup actions and the hand-off of images to the wallpaper
 * editor.
 */
package net.beltevia.android.uww.ui.activity;

import static net.beltevia.android.uww.ui.widget.SearchToolbarTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.io.database.model.Favorite;
import net.beltevia.android.uww.provider.UWWProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The built-in browser: what it opens, its options popup, the page's events and image use. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every controller is kept because one test opens five browsers, and each of them must be torn
     * down.
     */
    private final List<ActivityController<BrowserActivity>> started = new ArrayList<>();
    private BrowserActivity browser;
    private WebView web;

    /** Destroyed browsers leave the event bus, which outlives each test. */
    @After
    public void destroy() {
        for (ActivityController<BrowserActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the browser on these extras; gives the URL it loads. */
    private String open(String content, Favorite favorite) {
        Intent intent = new Intent(context, BrowserActivity.class);
        // A null argument leaves its extra out entirely, so the bad-input cases can send neither
        // key or both keys.
        if (content != null) {
            intent.putExtra("content", content);
        }
        if (favorite != null) {
            intent.putExtra("favorite", favorite);
        }
        started.add(Robolectric.buildActivity(BrowserActivity.class, intent));
        browser = started.get(started.size() - 1).setup().get();
        web = (WebView) browser.findViewById(R.id.web_view);
        // This is null when the browser loaded nothing, which the bad-input cases assert.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** A page as the WebView reports it: it starts, gets a title and finishes. */
    private void load(String url, String title) {
        // History is filled before the callbacks so that, when the page finishes, the WebView's
        // back and forward state already includes this URL.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    /** Opens the options popup and taps the button with this id, or the row with this text. */
    private void tapOption(int idOrText) {
        browser.findViewById(R.id.browser_options_menu_anchor).performClick();
        View content = BrowserActivity.getOptionsPopup(browser).getContentView();
        ArrayList<View> found = new ArrayList<>();
        // The id lookup is tried first. A string resource id is never a view id in the popup, so
        // it falls through to the text search.
        found.add(content.findViewById(idOrText));
        if (found.get(0) == null) {
            content.findViewsWithText(found, context.getString(idOrText), View.FIND_VIEWS_WITH_TEXT);
        }
        // The last entry is taken because the failed id lookup leaves a null at index 0 and text
        // matches are appended after it.
        found.get(found.size() - 1).performClick();
        assertFalse(BrowserActivity.getOptionsPopup(browser).isShowing());
        // Runs the work the click posted, such as toasts and provider writes, before the caller
        // checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Favorite favorite(long id) {
        // Queries the single-row URI for this id. A removed favourite reads back as null, which
        // the bookmark test relies on.
        return Favorite.firstInstanceFromCursor(context.getContentResolver().query(
                ContentUris.withAppendedId(UWWProvider.URI_FAVORITE, id), null, null, null, null));
    }

    @Test
    public void opensASearchAUrlOrAFavouriteAndFinishesOnBadInput() {
        // Plain text becomes a search URL in the device language with the text percent-encoded:
        // "cats & dogs" becomes "cats%20%26%20dogs", with each space as %20 and the ampersand as
        // %26.
        assertEquals(context.getString(R.string.search_url, Locale.getDefault().getLanguage(), "cats%20%26%20dogs"),
                open("cats & dogs", null));
        assertEquals("http://example.com", open("example.com", null));
        assertFalse(browser.isFinishing());
        // Neither or both of a text and a favourite: a message, and the browser closes.
        for (String content : new String[]{null, "cats"}) {
            ShadowToast.reset();
            assertNull(open(content, content == null ? null : new Favorite(1, "A", "https://example.org/a", null, true)));
            assertTrue(browser.isFinishing());
            assertEquals(context.getString(R.string.message_cant_load_activity), ShadowToast.getTextOfLatestToast());
        }

        // A favourite opens its page; the page's title and icon become the favourite's.
        ContentValues values = new ContentValues();
        values.put("url", "https://example.org/");
        // The row starts with only a URL, so the title and thumbnail checked below can only come
        // from the page.
        long id = ContentUris.parseId(context.getContentResolver().insert(UWWProvider.URI_FAVORITE, values));
        assertEquals("https://example.org/", open(null, new Favorite(id, null, "https://example.org/", null, true)));
        load("https://example.org/", "Example Domain");
        shadowOf(web).getWebChromeClient().onReceivedIcon(web, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        // The icon is stored asynchronously, so the test waits for the thumbnail before reading
        // the row.
        idleUntil(() -> favorite(id).thumbnail != null);
        assertEquals("Example Domain", favorite(id).title);
        // A received bitmap is stored as a file path. In the other test, a touch-icon URL is
        // stored as the URL itself.
        assertTrue(new File(favorite(id).thumbnail).isFile());
        assertEquals(id, BrowserActivity.getFavorite(browser).id);
    }

    @Test
    public void pageEventsOptionsPopupAndImages() {
        open("https://example.org/a", null);
        View progress = browser.findViewById(R.id.progress_bar);
        // The page is started but not finished, so the progress bar stays visible and the reload
        // tapped below stops the load instead of reloading.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.org/a", null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Page A");
        shadowOf(web).getWebChromeClient().onReceivedTouchIconUrl(web, "https://example.org/icon.png", false);
        assertTrue(progress.isShown());
        assertEquals(40, ((ProgressBar) progress).getProgress());
        assertEquals("Page A", ((TextView) browser.findViewById(R.id.title)).getText().toString());
        assertEquals("https://example.org/a", ((TextView) browser.findViewById(R.id.url)).getText().toString());
        // While the page loads, reload stops it; once it is done, reload loads it again.
        tapOption(R.id.menu_browser_reload);
        assertEquals(0, shadowOf(web).getReloadInvocations());
        // The history entry and onPageFinished end the load. The forward button is then disabled
        // because nothing follows this page in history.
        shadowOf(web).pushEntryToHistory("https://example.org/a");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.org/a");
        assertFalse(progress.isShown());
        assertFalse(BrowserActivity.getForwardButton(browser).isEnabled());
        tapOption(R.id.menu_browser_reload);
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // Bookmark: added with the page's touch icon, then removed.
        tapOption(R.id.menu_explore_bookmark);
        // Adding a bookmark writes to the provider asynchronously, so the test waits until the
        // activity holds the new favourite.
        idleUntil(() -> BrowserActivity.getFavorite(browser) != null);
        assertEquals(context.getString(R.string.message_add_bookmark_success), ShadowToast.getTextOfLatestToast());
        long id = BrowserActivity.getFavorite(browser).id;
        // The thumbnail is the touch-icon URL reported while page A loaded.
        assertEquals("https://example.org/icon.png", favorite(id).thumbnail);
        tapOption(R.id.menu_explore_bookmark);
        assertEquals(context.getString(R.string.message_remove_bookmark_success), ShadowToast.getTextOfLatestToast());
        assertNull(favorite(id));
        // The next page has no icons: its bookmark takes none of the previous page's.
        load("https://example.org/b", "Page B");
        tapOption(R.id.menu_explore_bookmark);
        idleUntil(() -> BrowserActivity.getFavorite(browser) != null);
        assertNull(favorite(BrowserActivity.getFavorite(browser).id).thumbnail);
        // Returns to page A so the copy, open and result checks below all expect its URL.
        load("https://example.org/a", "Page A");

        // These options have no view id, so they are found by their text.
        tapOption(R.string.tips);
        assertEquals(context.getString(R.string.guide_wallpaper_tip), ((TextView) browser.findViewById(R.id.text)).getText().toString());
        tapOption(R.string.copy_link);
        assertEquals("https://example.org/a", ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        tapOption(R.string.menu_open_in_browser);
        assertEquals("https://example.org/a", shadowOf(browser).getNextStartedActivity().getDataString());

        // A long press on a linked image (the WebView shows the context menu) or an image
        // download opens the editor; an edited wallpaper returns the page.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, "https://example.org/cat.png"));
        // showContextMenu returns true only when a menu was shown. Its first list item, clicked
        // next, starts the editor with the linked image's URL.
        assertTrue(web.showContextMenu());
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        Intent editor = shadowOf(browser).getNextStartedActivity();
        assertEquals(WallpaperEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("https://example.org/cat.png", editor.getStringExtra("background_path"));
        // A download with an image MIME type is also sent to the editor, with the download URL as
        // background_path.
        shadowOf(web).getDownloadListener().onDownloadStart("https://example.org/dog.jpg", "ua", null, "image/jpeg", 100);
        editor = shadowOf(browser).getNextStartedActivity();
        assertEquals("https://example.org/dog.jpg", editor.getStringExtra("background_path"));
        // A successful editor result finishes the browser with RESULT_OK. The browser's saved
        // state, including the current page URL, is returned in a bundle under KEY_CURRENT_STATE.
        shadowOf(browser).receiveResult(editor, Activity.RESULT_OK, new Intent());
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        // The bundle is compared through toString, so only the URL's presence is checked, not
        // which key holds it.
        assertTrue(shadowOf(browser).getResultIntent().getBundleExtra(BrowserActivity.KEY_CURRENT_STATE)
                .toString().contains("https://example.org/a"));
    }
}
