package unnamed;

import android.view.View;

import net.beltevia.android.uww.ui.widget.SnackBar;

/**
 * Close button: dismisses the banner without running its action.
 */
public class SnackBarDismissClickListener implements View.OnClickListener {
    final SnackBar snackBar;

    public SnackBarDismissClickListener(SnackBar snackBar) {
        this.snackBar = snackBar;
    }

    @Override
    public void onClick(View v) {
        // The listener set on the banner is not run here.
        snackBar.dismiss(true);
    }
}
