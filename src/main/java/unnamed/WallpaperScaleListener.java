/*
 * Each event applies one scale factor both to the stored scale and to the matrix, so the two stay
 * in step; the matrix is then clamped and the view redrawn.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import net.beltevia.android.uww.ui.widget.WallpaperEditorView;

/**
 * Zooms the wallpaper about the pinch's focus point, keeping it from leaving the edit box.
 */
public class WallpaperScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final WallpaperEditorView view;

    public WallpaperScaleListener(WallpaperEditorView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // The factor is relative to the previous event: steps of 1.1 and 1.1 take a scale of 1.0
        // to 1.21.
        WallpaperEditorView.setScale(view, WallpaperEditorView.getScale(view) * scaleFactor);
        WallpaperEditorView.getWallpaperMatrix(view).postScale(scaleFactor, scaleFactor,
                detector.getFocusX(), detector.getFocusY());
        WallpaperEditorView.clampWallpaper(view);
        if (WallpaperEditorView.getCallback(view) != null) {
            WallpaperEditorView.getCallback(view).onWallpaperPositionChanged();
        }
        view.invalidate();
        // Returning true tells the detector the event was used, so its next factor is measured
        // from this one.
        return true;
    }
}
