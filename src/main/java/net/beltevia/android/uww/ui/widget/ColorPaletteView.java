/*
 * Color swatch that keeps the ratio sizing of RatioImageView and paints its color over a checkered
 * backdrop, so translucent colors let the pattern show through.
 */
package net.beltevia.android.uww.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import net.beltevia.android.uww.commons.utils.DrawUtils;

/**
 * 自定义颜色视图
 */
public class ColorPaletteView extends RatioImageView {

    private int paletteColor;

    public ColorPaletteView(Context context) {
        this(context, null);
    }

    public ColorPaletteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color is kept because onDraw paints it again on top of the checkerboard, which would
        // otherwise cover the background set by super.
        this.paletteColor = color;

        super.setBackgroundColor(color);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // 背景黑白像素
        DrawUtils.drawBlackWhiteBackground(canvas, 0, 0, canvas.getWidth(), canvas.getHeight(), 0x03);

        // 背景色
        canvas.drawColor(this.paletteColor);
    }
}
