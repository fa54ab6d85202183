// Stand-in for the YouTube Android Player API's
// com.google.android.youtube.player.YouTubeInitializationResult (not served by any reachable
// registry): why a player could not be initialised. YouTubePlayerView.failNextInitialization picks one.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Only two reasons exist here, while the YouTube Android Player API also has SERVICE_DISABLED,
 * SERVICE_VERSION_UPDATE_REQUIRED and others.
 */
public enum YouTubeInitializationResult {
    /** The YouTube app is not installed; the user can install it. */
    SERVICE_MISSING,
    NETWORK_ERROR;

    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    /**
     * A dialog whose button takes the user where the error is mended (the store page) with startActivityForResult(.., requestCode); null when the user cannot mend it.
     */
    public Dialog getErrorDialog(final Activity activity, final int requestCode) {
        if (!isUserRecoverableError()) {
            return null;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + YOUTUBE_PACKAGE));
        return new AlertDialog.Builder(activity)
                .setMessage("This video needs the YouTube app, which is not installed.")
                .setPositiveButton("Get YouTube", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
