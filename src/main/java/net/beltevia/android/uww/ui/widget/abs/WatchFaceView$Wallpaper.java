package net.beltevia.android.uww.ui.widget.abs;

import android.graphics.Bitmap;

/**
 * Event posted on the bus when the wallpaper changes. A null bitmap is ignored by subscribers.
 */
public class WatchFaceView$Wallpaper
  {
    public Bitmap bitmap;

    public WatchFaceView$Wallpaper(Bitmap bitmap)
    {
      this.bitmap = bitmap;
    }
  }
