package net.beltevia.android.uww.commons.api.model;

import android.graphics.Bitmap;

/**
 * Bus event on the watch: a new wallpaper was decoded. redraw asks the face to draw it at once.
 */
public class WallpaperChange {

    public final Bitmap bitmap;
    public final boolean redraw;

    /**
     * The fields are final, so a posted event keeps the bitmap reference and flag it was built
     * with.
     */
    public WallpaperChange(Bitmap bitmap, boolean redraw) {
        this.bitmap = bitmap;
        this.redraw = redraw;
    }
}
