// Stand-in for android.support.v4.content.Loader (support library, not served): the framework's
// android.content.Loader, so support loaders run under the framework LoaderManager.
package android.support.v4.content;

import android.content.Context;

public class Loader<D> extends android.content.Loader<D> {

    public Loader(Context context) {
        super(context);
    }
}
