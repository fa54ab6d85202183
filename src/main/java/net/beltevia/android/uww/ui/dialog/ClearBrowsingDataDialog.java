package net.beltevia.android.uww.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.beltevia.android.uww.R;

import unnamed.ClearBrowsingDataChoiceListener;
import unnamed.ClearBrowsingDataClickListener;
import unnamed.ClearBrowsingDataShowListener;

/**
 * Lets the user choose what to clear: 0 search history, 1 cookies and web storage, 2 the WebView
 * cache. The host activity receives the chosen indices through ClearBrowsingDataDialogCallback.
 */
public class ClearBrowsingDataDialog extends DialogFragment {
    /**
     * Weak, so the dialog does not keep a finished activity alive; the reference may be cleared by
     * the time OK is clicked.
     */
    private WeakReference<Activity> callbackReference;

    private ArrayList<Integer> selectedItems;

    // Accessors used by the listeners, which live outside this class.
    public static ArrayList<Integer> getSelectedItems(ClearBrowsingDataDialog dialog) {
        // The live list, not a copy: what the choice listener changes shows here.
        return dialog.selectedItems;
    }

    public static WeakReference<Activity> getCallbackReference(ClearBrowsingDataDialog dialog) {
        return dialog.callbackReference;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is cast to ClearBrowsingDataDialogCallback only when OK is clicked.
        callbackReference = new WeakReference<>(activity);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The same instance is shown again and again: each show starts with only the search
        // history checked, in a new list, so a list handed to the callback is not changed later.
        selectedItems = new ArrayList<>();
        // Preselected to match checkedItems below; the two must change together.
        selectedItems.add(0);
        // One flag per item, in the order 0, 1, 2.
        boolean[] checkedItems = {true, false, false};

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_clear_browsing_data)
                .setMultiChoiceItems(R.array.clear_browsing_data_items, checkedItems,
                        new ClearBrowsingDataChoiceListener(this))
                .setPositiveButton(R.string.action_clear, new ClearBrowsingDataClickListener(this))
                .setNegativeButton(R.string.action_cancel, null)
                .create();
        // Set after create, as AlertDialog.Builder has no show listener setter.
        dialog.setOnShowListener(new ClearBrowsingDataShowListener(this));
        return dialog;
    }

    public interface ClearBrowsingDataDialogCallback {
        void onClearBrowsingData(ArrayList<Integer> selected);
    }
}
