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
import android.provider.Settings;

public enum YouTubeInitializationResult {
    SUCCESS,
    /** The YouTube app is not installed; the user can install it. */
    SERVICE_MISSING,
    /** The YouTube app is disabled; the user can enable it. */
    SERVICE_DISABLED,
    NETWORK_ERROR,
    INTERNAL_ERROR;

    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING || this == SERVICE_DISABLED;
    }

    /**
     * A dialog whose button takes the user where the error is mended (the store page or the app's
     * settings) with startActivityForResult(.., requestCode); null when the user cannot mend it.
     */
    public Dialog getErrorDialog(final Activity activity, final int requestCode) {
        if (!isUserRecoverableError()) {
            return null;
        }
        final Intent intent;
        String message;
        String action;
        if (this == SERVICE_MISSING) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + YOUTUBE_PACKAGE));
            message = "This video needs the YouTube app, which is not installed.";
            action = "Get YouTube";
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + YOUTUBE_PACKAGE));
            message = "This video needs the YouTube app, which is disabled.";
            action = "Enable YouTube";
        }
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(action, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
