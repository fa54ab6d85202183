package net.beltevia.android.uww.commons.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Static helpers shared by the phone app and the watch face: logging, Play Store and e-mail
 * intents, and unit conversion.
 */
public class Utils {

    private static final String TAG = "UWW";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void printStackTrace(Throwable throwable) {
        // String.valueOf gives "null" for an exception without a message.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    /**
     * Logs an error that has no more detail than where it happened; the caller tells the user.
     */
    public static void generalError(Object source) {
        Log.e(TAG, "General error in " + (source == null ? "null" : source.getClass().getName()));
    }

    /**
     * Opens the package's page in the Play Store app, or in a browser when no store app is
     * installed.
     */
    public static void openGooglePlay(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // If no app handles the https link either, this call throws ActivityNotFoundException
            // to the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Opens an e-mail app with the message filled in. With a chooser title, the user picks the
     * app from a chooser. Nothing happens when no e-mail app is installed.
     */
    public static void sendEmail(Context context, String to, String subject, String body,
                                 String chooserTitle) {
        // Uri.encode escapes each part, so an & or ? in the subject or body does not split the
        // mailto query.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(to)
                + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body)));
        // The same fields also go in as extras, for apps that read extras rather than the mailto
        // query.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            // Without a chooser title the system's default app handling applies.
            context.startActivity(chooserTitle == null ? intent : Intent.createChooser(intent, chooserTitle));
        } catch (ActivityNotFoundException e) {
            printStackTrace(e);
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
