package net.beltevia.android.uww.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Set-up of Universal Image Loader.
 */
public class ImageLoaderUtils {

    /**
     * Initialises the shared ImageLoader; later calls do nothing.
     */
    public static void init(Context context) {
        // The loader is a process-wide singleton, so only the first call configures it. The
        // application context keeps no activity alive.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(
                    new ImageLoaderConfiguration.Builder(context.getApplicationContext()).build());
        }
    }

    /**
     * Options that also keep images in the disk cache.
     */
    public static DisplayImageOptions.Builder createDefaultDisplayImageOptions(boolean cacheInMemory) {
        return createDefaultDisplayImageOptions(cacheInMemory, true);
    }

    /**
     * Options that turn photos upright by their EXIF orientation, to be completed by the caller.
     */
    public static DisplayImageOptions.Builder createDefaultDisplayImageOptions(boolean cacheInMemory,
                                                                               boolean cacheOnDisk) {
        // The Builder is returned unbuilt so callers can add settings before build().
        return new DisplayImageOptions.Builder()
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk)
                .considerExifParams(true);
    }
}
