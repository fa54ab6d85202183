package unnamed;

import net.beltevia.android.uww.ui.widget.SnackBar;

/**
 * Dismisses the banner when its time is up, or waits another period while it is being touched.
 */
public class SnackBarAutoDismissRunnable implements Runnable {
    final SnackBar snackBar;

    public SnackBarAutoDismissRunnable(SnackBar snackBar) {
        this.snackBar = snackBar;
    }

    @Override
    public void run() {
        // While touched, the check is posted again, so a held banner stays until released and a
        // period passes.
        if (SnackBar.isTouched(snackBar)) {
            SnackBar.postAutoDismiss(snackBar);
        } else {
            snackBar.dismiss(true);
        }
    }
}
