package net.beltevia.android.uww.io.database.model;

/**
 * Values for ImageHistory.source, counting up from GALLERY = 1.
 */
public interface ImageHistory$Source {
    int GALLERY = 1;
    int INTERNET = GALLERY + 1;
    int CAMERA = INTERNET + 1;
}
