/*
 * Mirrors a WebView's progress, page title, URL and icons into the browser activity and keeps
 * stored favorites in step with them. The title, icon and touch-icon callbacks may each queue a
 * FavoriteUpdateTask on AsyncTask's shared serial executor, so those updates run in the order the
 * callbacks fire. The intent favorite only takes an icon or a touch-icon URL when it has no
 * thumbnail or is flagged for a new one, and only when its host matches the page's host.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.net.MalformedURLException;
import java.net.URL;

import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.ui.activity.BrowserActivity;

public class BrowserChromeClient extends WebChromeClient {

    final BrowserActivity activity;

    public BrowserChromeClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        BrowserActivity.getProgressBar(activity).setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        BrowserActivity.getTitleView(activity).setText(title);
        BrowserActivity.getUrlView(activity).setText(view.getUrl());
        BrowserActivity.getUrlView(activity).setVisibility(View.VISIBLE);
        // An empty title writes nothing to either favorite, so a blank title never overwrites a
        // stored one.
        if (!TextUtils.isEmpty(title)) {
            if (BrowserActivity.getFavorite(activity) != null) {
                BrowserActivity.getFavorite(activity).title = title;
                new FavoriteUpdateTask(activity.getApplicationContext(), BrowserActivity.getFavorite(activity)).startUpdate();
            }
            // The intent favorite is renamed only if it has no title yet or the page is still
            // exactly its URL, so pages reached through links do not rename it.
            if (BrowserActivity.getIntentFavorite(activity) != null && (TextUtils.isEmpty(BrowserActivity.getIntentFavorite(activity).title) || TextUtils.equals(BrowserActivity.getIntentFavorite(activity).url, view.getUrl()))) {
                BrowserActivity.getIntentFavorite(activity).title = title;
                new FavoriteUpdateTask(activity.getApplicationContext(), BrowserActivity.getIntentFavorite(activity)).startUpdate();
            }
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        BrowserActivity.setThumbnail(activity, icon);
        if (BrowserActivity.getIntentFavorite(activity) != null && (TextUtils.isEmpty(BrowserActivity.getIntentFavorite(activity).thumbnail) ||
                BrowserActivity.getIntentFavorite(activity).shouldUpdateThumbnail) && isSameHost(BrowserActivity.getIntentFavorite(activity).url, view.getUrl())) {
            // The bitmap goes to the task, which passes it to BrowserActivity.saveThumbnail before
            // writing the row.
            new FavoriteUpdateTask(activity.getApplicationContext(), BrowserActivity.getIntentFavorite(activity)).startUpdate(icon);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
        BrowserActivity.setCurrentUrl(activity, url);
        if (BrowserActivity.getIntentFavorite(activity) != null && (TextUtils.isEmpty(BrowserActivity.getIntentFavorite(activity).thumbnail) || BrowserActivity.getIntentFavorite(activity).shouldUpdateThumbnail)
                && isSameHost(BrowserActivity.getIntentFavorite(activity).url, view.getUrl())) {
            BrowserActivity.getIntentFavorite(activity).thumbnail = url;
            // Clearing the flag, with the thumbnail now set, means later icons for the same page
            // no longer pass the check above.
            BrowserActivity.getIntentFavorite(activity).shouldUpdateThumbnail = false;
            new FavoriteUpdateTask(activity.getApplicationContext(), BrowserActivity.getIntentFavorite(activity)).startUpdate();
        }
    }

    private boolean isSameHost(String url1, String url2) {
        url1 = withScheme(url1);
        url2 = withScheme(url2);

        boolean sameHost = false;

        try {
            URL url_1 = new URL(url1);
            URL url_2 = new URL(url2);
            sameHost = TextUtils.equals(url_1.getHost(), url_2.getHost());
        } catch (MalformedURLException e) {
            Utils.printStackTrace(e);
        }

        return sameHost;
    }

    private String withScheme(String url) {
        // Only text that looks like a web address but has no valid scheme gets the prefix;
        // addresses that already have a scheme pass through unchanged.
        if (Patterns.WEB_URL.matcher(url).matches() && !URLUtil.isValidUrl(url)) {
            url = "http://" + url;
        }
        return url;
    }

}
