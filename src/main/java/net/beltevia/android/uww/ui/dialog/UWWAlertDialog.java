package net.beltevia.android.uww.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import unnamed.UWWAlertPositiveListener;
import unnamed.UWWAlertShowListener;

/**
 * Confirmation dialog with a title, a message and two buttons; only the positive button reports
 * back, through the callback set with setCallback.
 */
public class UWWAlertDialog extends DialogFragment {
    /**
     * Not kept in the arguments: a dialog recreated by the fragment manager has no callback until
     * setCallback is called again.
     */
    private UWWAlertDialogCallback callback;

    // Accessor used by the button listener, which lives outside this class.
    public static UWWAlertDialogCallback getCallback(UWWAlertDialog dialog) {
        return dialog.callback;
    }

    /**
     * All four texts are read back from the arguments in onCreateDialog, so they survive a
     * recreation.
     */
    public static UWWAlertDialog newInstance(String title, String message, String positive, String negative) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positive);
        args.putString("negative", negative);

        UWWAlertDialog dialog = new UWWAlertDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setCallback(UWWAlertDialogCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The negative button only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("positive"), new UWWAlertPositiveListener(this))
                .setNegativeButton(args.getString("negative"), null)
                .create();
        // Set after create, as AlertDialog.Builder has no show listener setter.
        dialog.setOnShowListener(new UWWAlertShowListener(this));
        return dialog;
    }

    public interface UWWAlertDialogCallback {
        void onPositiveButtonClicked();
    }
}
