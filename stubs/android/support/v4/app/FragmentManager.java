// Stand-in for android.support.v4.app.FragmentManager (support library, not served): wraps the
// activity's android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment findFragmentById(int id) {
        // A framework fragment that is not this Fragment throws ClassCastException here.
        return (Fragment) manager.findFragmentById(id);
    }
}
