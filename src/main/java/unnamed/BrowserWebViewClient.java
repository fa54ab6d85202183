package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import net.beltevia.android.uww.ui.activity.BrowserActivity;

/**
 * Follows the browser's page loads: the loading flag that reload reads, the progress bar, the url
 * label, the bookmark state and icons of the page being opened and the forward button once a page
 * is done.
 */
public class BrowserWebViewClient extends WebViewClient {

    final BrowserActivity activity;

    public BrowserWebViewClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        BrowserActivity.setLoading(activity, true);
        BrowserActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        // Shows the url whose load is starting, which may differ from the one typed.
        BrowserActivity.getUrlView(activity).setText(url);
        // A new page starts without icons: the chrome client sets the ones this page has.
        BrowserActivity.setCurrentUrl(activity, null);
        BrowserActivity.setThumbnail(activity, null);
        // The bookmark button toggles the favorite saved under this exact url, if there is one.
        BrowserActivity.setFavorite(activity, activity.queryFavoriteByUrl(url));
        activity.updateBookmarkIcon();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        BrowserActivity.setLoading(activity, false);
        // INVISIBLE keeps the bar's space, so the layout does not shift between loads.
        BrowserActivity.getProgressBar(activity).setVisibility(View.INVISIBLE);
        ImageButton forwardButton = BrowserActivity.getForwardButton(activity);
        // The forward state is only refreshed when a page finishes loading.
        forwardButton.setEnabled(view.canGoForward());
        // An alpha of 97 out of 255, about 38%, dims the icon while the button is disabled.
        forwardButton.setImageAlpha(view.canGoForward() ? 255 : 97);
    }

}
