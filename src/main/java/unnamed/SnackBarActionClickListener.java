package unnamed;

import android.view.View;

import net.beltevia.android.uww.ui.widget.SnackBar;

/**
 * Action button: runs the banner's listener, if one is set, and dismisses the banner.
 */
public class SnackBarActionClickListener implements View.OnClickListener {
    final SnackBar snackBar;

    public SnackBarActionClickListener(SnackBar snackBar) {
        this.snackBar = snackBar;
    }

    @Override
    public void onClick(View v) {
        // The listener, despite its name, runs only for the action button, before the banner goes.
        if (SnackBar.getButtonClickListener(snackBar) != null) {
            SnackBar.getButtonClickListener(snackBar).onDismiss();
        }
        snackBar.dismiss(true);
    }
}
