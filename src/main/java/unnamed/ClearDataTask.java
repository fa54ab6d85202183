/*
 * Clears the data types the user picked while a cancelable progress dialog is shown. onPreExecute
 * opens the dialog and links cancelling it to this task. The background step clears each selected
 * type in list order. onPostExecute refreshes the search history list and closes the dialog. Type
 * 0 deletes search history rows, type 1 removes WebView cookies and web storage, and other values
 * are skipped.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import java.util.ArrayList;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.provider.UWWProvider;
import net.beltevia.android.uww.ui.activity.MainActivity;

public class ClearDataTask extends AsyncTask<Void, Void, Integer> {

    final MainActivity activity;
    final ArrayList<Integer> selected;
    private ProgressDialog progressDialog;

    public ClearDataTask(MainActivity activity, ArrayList<Integer> selected) {
        this.activity = activity;
        this.selected = selected;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.message_clear_history), true, true);
        progressDialog.setOnCancelListener(new ClearDataCancelListener(this));
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return clearData(params);
    }

    protected Integer clearData(Void... params) {
        // Only the search history delete sets this, so it holds that row count; selecting only
        // type 1 returns 0.
        int result = 0;
        for (Integer type : selected) {
            // Checked before each type, so a cancel lets the current type finish but skips the
            // rest.
            if (isCancelled()) {
                break;
            }
            switch (type) {
                case 0:
                    // search history
                    result = activity.getContentResolver().delete(UWWProvider.URI_SEARCH_HISTORY, null, null);
                    break;
                case 1:
                    // WebView cookies and web storage
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookies(null);
                        cookieManager.flush();
                    } else {
                        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(activity);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookie();
                        cookieSyncManager.sync();
                    }
                    WebStorage.getInstance().deleteAllData();
                    break;
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        onClearDone(integer);
    }

    protected void onClearDone(Integer result) {
        // Example: deleting 12 history rows gives 12, so the fragment's list is cleared; 0 rows
        // leave the list as it is.
        if (result > 0) {
            MainActivity.getSearchHistoryFragment(activity).clearList();
        }
        progressDialog.dismiss();
    }
}
