// Stand-in for Play services' com.google.android.gms.common.GoogleApiAvailability: tells the user
// about a connection error in a plain framework dialog (there is no Play services app to update).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Shows a dialog naming the error code; returns false, showing nothing, for SUCCESS. The
     * request code would be used by a resolution activity, which the stand-in does not have.
     */
    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return false;
        }
        // Shown for any code but SUCCESS here; the library returns false for errors the user
        // cannot resolve.
        new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
