package net.beltevia.android.uww.ui.widget;

/**
 * Receives the URL of an image the web view was asked to download.
 */
public interface UWWWebView$UWWWebViewCallback {
	void onDownloadImage(String url);
}
