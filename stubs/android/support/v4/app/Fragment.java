// Stand-in for android.support.v4.app.Fragment (support library, not served): the framework's
// android.app.Fragment does the work, so fragments declared with <fragment> in layouts, the
// lifecycle, getLoaderManager() and getChildFragmentManager() are the framework's own.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
