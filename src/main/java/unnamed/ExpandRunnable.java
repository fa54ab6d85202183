/*
 * Expands the main activity's search toolbar each time it runs; the call touches views, so it must
 * run on the UI thread.
 */
package unnamed;

import net.beltevia.android.uww.ui.activity.MainActivity;

public class ExpandRunnable implements Runnable {

    final MainActivity activity;

    public ExpandRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.getSearchToolbar(activity).expand();
    }

}
