// Stand-in for android.support.v7.app.AppCompatActivity (support library, not served): a plain
// android.app.Activity. The support fragment manager wraps the framework one, and the support
// action bar is the framework's Toolbar action bar (the theme must have no window action bar).
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
    private FragmentManager supportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Returns the framework ActionBar, not the support ActionBar type.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
