package net.beltevia.android.uww;

import android.app.Application;

import com.parse.Parse;

import net.beltevia.android.uww.utils.ImageLoaderUtils;

/**
 * Sets up the libraries the app uses everywhere: the image loader and the Parse backend.
 */
public class UWWApplication extends Application {

    /**
     * Parse keeps its set-up for the whole process and refuses a second one, which an application
     * created again in the same process (as each Robolectric test does) would ask for.
     */
    private static boolean parseInitialized;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs on every onCreate, outside the guard below.
        ImageLoaderUtils.init(this);
        if (!parseInitialized) {
            Parse.initialize(new Parse.Configuration.Builder(this)
                    .applicationId(getString(R.string.parse_application_id))
                    .clientKey(getString(R.string.parse_client_key))
                    .server(getString(R.string.parse_server_url))
                    .build());
            // Set only after initialize returns, so if it throws the flag stays false and the next
            // onCreate tries again.
            parseInitialized = true;
        }
    }
}
