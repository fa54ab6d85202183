package net.beltevia.android.uww.ui.widget;

/**
 * Callback for when the banner's action button is used.
 */
public interface SnackBar$OnButtonClickListener {
	void onDismiss();
}
