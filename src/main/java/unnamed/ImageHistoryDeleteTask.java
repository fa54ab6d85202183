/*
 * Deletes the image history entries selected in the fragment off the UI thread, behind a progress
 * dialog. onPreExecute shows the dialog, and doInBackground sends one provider delete per selected
 * entry, keyed by its id. onPostExecute then drops the same entries from the fragment's list,
 * refreshes the screen and dismisses the dialog. The selection is read on both threads, so it must
 * stay unchanged while the task runs.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.os.AsyncTask;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.io.database.model.ImageHistory;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.fragment.ImageHistoryFragment;

public class ImageHistoryDeleteTask extends
        AsyncTask<Void, Void, Void> {
    private ProgressDialog progressDialog;
    final ImageHistoryFragment fragment;

    public ImageHistoryDeleteTask(ImageHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return deleteImages(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        removeDeletedImages(aVoid);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is indeterminate and cannot be cancelled, so the user waits until
        // removeDeletedImages dismisses it at the end.
        progressDialog = ProgressDialog.show(fragment.activity, null,
                fragment.getString(R.string.msg_delete_selected_images), true, false);
    }

    protected Void deleteImages(Void... params) {
        ContentResolver cr = fragment.activity.getContentResolver();

        for (ImageHistory h : ImageHistoryFragment.getSelectedImages(fragment)) {
            cr.delete(ContentUris.withAppendedId(
                    UWWProvider.URI_IMAGE_HISTORY, h.id), null, null);
        }

        return null;
    }

    protected void removeDeletedImages(Void aVoid) {
        ImageHistoryFragment.getHistories(fragment).removeAll(ImageHistoryFragment.getSelectedImages(fragment));
        // The selection is cleared only after removeAll has used it to find the entries to drop.
        ImageHistoryFragment.getSelectedImages(fragment).clear();
        ImageHistoryFragment.getAdapter(fragment).notifyDataSetChanged();

        ImageHistoryFragment.updateEmptyState(fragment);

        if (ImageHistoryFragment.getSelectionListener(fragment) != null) {
            ImageHistoryFragment.getSelectionListener(fragment).onSelectedItemsDeleted();
        }

        progressDialog.dismiss();
    }
}
