/*
 * Cancelling the progress dialog cancels its ClearDataTask with interruption, which stops the loop
 * before the next data type.
 */
package unnamed;

import android.content.DialogInterface;

class ClearDataCancelListener implements DialogInterface.OnCancelListener {

    final ClearDataTask task;

    ClearDataCancelListener(ClearDataTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }

}
