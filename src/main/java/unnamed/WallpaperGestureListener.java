package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import net.beltevia.android.uww.ui.widget.WallpaperEditorView;

/**
 * Pans the wallpaper with a one-finger drag, keeping it from leaving the edit box.
 */
public class WallpaperGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WallpaperEditorView view;

    public WallpaperGestureListener(WallpaperEditorView view) {
        this.view = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The distances run from the new point back to the old one, so the image moves by their
        // negatives to follow the finger.
        WallpaperEditorView.getWallpaperMatrix(view).postTranslate(-distanceX, -distanceY);
        // Clamped before the callback, so it only sees positions inside the edit box.
        WallpaperEditorView.clampWallpaper(view);
        if (WallpaperEditorView.getCallback(view) != null) {
            WallpaperEditorView.getCallback(view).onWallpaperPositionChanged();
        }
        // Redrawn for every scroll step.
        view.invalidate();
        // True consumes the scroll.
        return true;
    }
}
