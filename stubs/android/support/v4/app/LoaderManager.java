// Stand-in for android.support.v4.app.LoaderManager (support library, not served). Fragments get
// the framework's android.app.LoaderManager from getLoaderManager(); these callbacks plug into it
// and take the support Loader types. restartLoader builds a new loader and delivers its data
// through onLoadFinished without calling onLoaderReset; onLoaderReset runs when a loader that
// delivered data is destroyed (destroyLoader, or the fragment's end).
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

/**
 * Unlike the support class, it declares no initLoader or restartLoader.
 */
public abstract class LoaderManager {

    public interface LoaderCallbacks<D> extends android.app.LoaderManager.LoaderCallbacks<D> {
        @Override
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);

        @Override
        default void onLoadFinished(android.content.Loader<D> loader, D data) {
            onLoadFinished((Loader<D>) loader, data);
        }

        @Override
        default void onLoaderReset(android.content.Loader<D> loader) {
            onLoaderReset((Loader<D>) loader);
        }
    }
}
