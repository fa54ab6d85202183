/*
 * Closes the browser's options popup when the menu key reaches the view this listener is set on,
 * and consumes both the press and the release. Every other key returns false and is passed on.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import net.beltevia.android.uww.ui.activity.BrowserActivity;

public class MenuKeyListener implements View.OnKeyListener {

    final BrowserActivity activity;

    public MenuKeyListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                BrowserActivity.getOptionsPopup(activity).dismiss();
                handled = true;
                break;
        }
        return handled;
    }

}
