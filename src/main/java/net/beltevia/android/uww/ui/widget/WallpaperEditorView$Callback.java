package net.beltevia.android.uww.ui.widget;

/**
 * Notified when the user moves or scales the wallpaper.
 */
public interface WallpaperEditorView$Callback {
	void onWallpaperPositionChanged();
}
