/*
 * Configures a WebView with JavaScript, gesture zoom without on-screen controls, a wide viewport,
 * DOM storage and web databases, and turns off saved passwords and form data. Long-pressing an
 * image inflates a browser context menu. Downloads that look like images and have a valid web URL
 * go to the registered callback; any other download, or any download while no callback is set, is
 * loaded in the view itself and reported as an analytics event.
 */
package net.beltevia.android.uww.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.regex.Pattern;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.utils.AnalyticsManager;

public class UWWWebView extends WebView implements DownloadListener {
	/**
	 * Must match the whole string, case-sensitively, with at least one character before the
	 * extension: "a.png" matches, while "a.PNG" and "a.png?x=1" do not.
	 */
	private static final Pattern imagePattern = Pattern.compile(".+(jpg|gif|png|bmp|webp)$");
	private UWWWebView.UWWWebViewCallback callback;

	public UWWWebView(Context context) {
		super(context);
		configureSettings();
	}

	public UWWWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configureSettings();
	}

	public UWWWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		configureSettings();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configureSettings() {
		setDownloadListener(this);

		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);

		//HTML5
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Only before KitKat is an explicit database path set, a file in the app's database
		// directory; later versions get none.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			webSettings.setDatabasePath(getContext().getDatabasePath("uww_webview.db").getPath());
		}
	}

	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		super.onCreateContextMenu(menu);

		final HitTestResult result = getHitTestResult();
		// Only plain images and linked images get the menu; for a plain image the download item is
		// hidden, so it appears only for image links.
		if (result.getType() == HitTestResult.IMAGE_TYPE || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			MenuInflater inflater = new MenuInflater(getContext());
			inflater.inflate(R.menu.context_menu_browser, menu);
			if (result.getType() == HitTestResult.IMAGE_TYPE) {
				menu.findItem(R.id.download).setVisible(false);
			}
		}
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		// contentDisposition may be null here, as many servers send none.
		boolean isImage = imagePattern.matcher(url).matches() || (contentDisposition != null && imagePattern.matcher(contentDisposition).matches()) || (!TextUtils.isEmpty(mimeType) && mimeType.startsWith("image/"));

		// Any one of three conditions falls back to loading the URL: no callback, a URL that
		// Patterns.WEB_URL rejects, or content judged not an image by URL, disposition or MIME
		// type.
		if (callback == null || !Patterns.WEB_URL.matcher(url).matches() || !isImage) {
			loadUrl(url);

			// Null arguments are concatenated as the text null.
			String parameters = "[URL:" + url + "][userAgent:" + userAgent + "][contentDisposition:" + contentDisposition + "][mimeType:" + mimeType + "][contentLength:" + contentLength + "]";
			AnalyticsManager.sendEvent(UWWWebView.class.getSimpleName(), "UnableToDownload", parameters);
		} else {
			callback.onDownloadImage(url);
		}
	}

	public void setCallback(UWWWebView.UWWWebViewCallback callback) {
		this.callback = callback;
	}

    public interface UWWWebViewCallback {
    	void onDownloadImage(String url);
    }
}
