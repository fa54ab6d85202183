// Stand-in for android.support.v4.app.DialogFragment (support library, not served): hands on to
// android.app.DialogFragment; show() also takes the support FragmentManager.
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {

    public void show(FragmentManager manager, String tag) {
        show(manager.manager, tag);
    }
}
