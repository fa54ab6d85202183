package net.beltevia.android.uww.commons.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

/**
 * Drawing helpers for the colour widgets and the watch face.
 */
public class DrawUtils {

    /**
     * Fills the rectangle with a black and white checkerboard of square cells, cellSize pixels a
     * side, starting with a white cell at the top left corner. Translucent colours drawn on top
     * show it through.
     */
    public static void drawBlackWhiteBackground(Canvas canvas, int left, int top, int right,
                                                int bottom, int cellSize) {
        // A cellSize of 0 or less would ask createBitmap for an empty bitmap, which it refuses; a
        // cell is at least one pixel.
        int cell = Math.max(1, cellSize);
        Bitmap tile = Bitmap.createBitmap(cell * 2, cell * 2, Bitmap.Config.ARGB_8888);
        tile.eraseColor(Color.WHITE);
        Canvas tileCanvas = new Canvas(tile);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        // Top right and bottom left quarters are black; repeating this 2 by 2 tile makes the
        // checkerboard.
        tileCanvas.drawRect(cell, 0, cell * 2, cell, black);
        tileCanvas.drawRect(0, cell, cell, cell * 2, black);

        BitmapShader shader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Matrix origin = new Matrix();
        // The shader's origin is moved to the rectangle's corner, so a white cell starts there
        // wherever the rectangle is.
        origin.setTranslate(left, top);
        shader.setLocalMatrix(origin);
        Paint paint = new Paint();
        paint.setShader(shader);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Returns the text size at which the drawn text is height pixels tall (its bounds, from the
     * highest to the lowest glyph). The paint is left unchanged.
     */
    public static float getTextSizeFitInHeight(Paint paint, String text, int height) {
        final float probeSize = 100F;
        Paint probe = new Paint(paint);
        probe.setTextSize(probeSize);
        Rect bounds = new Rect();
        probe.getTextBounds(text, 0, text.length(), bounds);
        // Size scales linearly with height: bounds 70 px tall at size 100 and a height of 35 give
        // 50. Text with no visible glyphs, empty or spaces, returns height itself.
        return bounds.height() == 0 ? height : probeSize * height / bounds.height();
    }

    /**
     * Returns the colour with its alpha replaced by alpha (0-255).
     */
    public static int getColorWithAlpha(int color, int alpha) {
        // Only the low byte of alpha is kept: 256 gives 0.
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }
}
