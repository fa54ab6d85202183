/*
 * Horizontal slider that picks an alpha value from 0 to 255 for a chosen primary color.
 * onSizeChanged derives the track rectangle, thumb size and usable travel from the view height and
 * builds the transparent-to-color gradient, which setPrimaryColor rebuilds. Touches map x
 * positions to alpha. onDraw paints a checkered backdrop, the gradient track, a border and a
 * ring-shaped thumb placed for currentAlpha. setAlpha and touch input both clamp the value into
 * 0..255 before redrawing.
 */
package net.beltevia.android.uww.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.utils.DrawUtils;
import net.beltevia.android.uww.commons.utils.Utils;

/**
 * Alpha 进度条
 */
public class AlphaSeekBar extends View {

    private final static int shadowColor = Color.parseColor("#66000000");

    private Paint paint;
    private RectF trackRect;

    private int strokeWidth;
    private int borderColor;

    private int trackTop;
    private int trackLeft;
    private int trackRight;
    private int trackBottom;

    private int thumbInset;
    private int thumbRadius;

    private int trackLength;
    private LinearGradient gradient;

    private int primaryColor;

    private int currentAlpha;

    public AlphaSeekBar(Context context) {
        this(context, null);
    }

    public AlphaSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundColor(Color.TRANSPARENT);

        this.currentAlpha = 0xFF;

        this.trackRect = new RectF();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokeWidth = Utils.dpToPx(context, 1);
        this.borderColor = context.getResources().getColor(R.color.subhead);
    }

    /**
     * Takes its gradient width and height from the track bounds last set in onSizeChanged; the new
     * gradient replaces the one built there.
     */
    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;

        int width = this.trackRight - this.trackLeft;
        int height = this.trackBottom - this.trackTop;

        // 生成渐变
        this.gradient = new LinearGradient(0, height / 2, width, height / 2,
                Color.TRANSPARENT, this.primaryColor, Shader.TileMode.CLAMP);

        invalidate();
    }

    /**
     * Takes an int, so it overloads rather than overrides View.setAlpha(float); out-of-range input
     * is clamped, e.g. -5 becomes 0 and 300 becomes 255.
     */
    public void setAlpha(int alpha) {
        this.currentAlpha = alpha;

        if (this.currentAlpha < 0) {
            this.currentAlpha = 0;
        }
        if (this.currentAlpha > 0xFF) {
            this.currentAlpha = 0xFF;
        }

        invalidate();
    }

    public int getCurrentAlpha() {
        return this.currentAlpha;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // 最小位置 trackLeft + thumbInset
        // 最大位置 trackLeft + thumbInset + trackLength

        float touchX = event.getX();

        // Maps the touch x onto the usable track length, where onDraw puts the thumb. With h = 40
        // and w = 240, trackLeft = 10, thumbInset = 10 and trackLength = 200, so x = 120 gives
        // (120 - 10 - 10) / 200 * 255 = 127.
        this.currentAlpha = (int) ((touchX - this.trackLeft - this.thumbInset) / this.trackLength * 0xFF);

        if (this.currentAlpha < 0) {
            this.currentAlpha = 0;
        }
        if (this.currentAlpha > 0xFF) {
            this.currentAlpha = 0xFF;
        }

        invalidate();

        // Returning true claims the gesture, so move events keep arriving and update the value
        // while the finger drags.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero sizes are skipped so the track metrics keep their previous values. With h = 40 and
        // w = 240 the track spans x 10..230 and y 10..30, thumbRadius is 15 and thumbInset is 10.
        if (w > 0 && h > 0) {
            this.trackTop = h / 4;
            this.trackLeft = h / 4;
            this.trackRight = w - this.trackLeft;
            this.trackBottom = h - this.trackTop;
            this.thumbRadius = h * 3 / 8;
            this.thumbInset = h / 4;

            int trackLength = this.trackRight - this.trackLeft;
            // Usable travel drops one inset at each end so the thumb center stays thumbInset
            // inside the track: 220 - 20 = 200 in the example.
            this.trackLength = trackLength - this.thumbInset * 2;

            // 生成渐变
            this.gradient = new LinearGradient(0, h / 2 / 2, trackLength, h / 2 / 2,
                    Color.TRANSPARENT, this.primaryColor, Shader.TileMode.CLAMP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float thumbCenterX;
        float thumbCenterY;

        // 背景
        DrawUtils.drawBlackWhiteBackground(canvas, this.trackLeft, this.trackTop, this.trackRight, this.trackBottom, 0x02);

        // 进度
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.primaryColor);
        paint.setShader(this.gradient);
        trackRect.set(this.trackLeft, this.trackTop, this.trackRight, this.trackBottom);
        canvas.drawRect(trackRect, paint);
        // The shader is cleared so the border and thumb below draw in flat colors.
        paint.setShader(null);

        // 边框
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(trackRect, paint);

        // 计算滑块位置
        thumbCenterX = this.trackLeft + this.thumbInset + (float) this.trackLength * ((float) this.currentAlpha / 0xFF);
        // With the example size, alpha 0 puts the thumb center at x 20 and 255 at x 220, the
        // mapping onTouchEvent inverts; the center row is half the canvas height.
        thumbCenterY = canvas.getHeight() / 2;

        // 滑块阴影
        paint.setStyle(Paint.Style.STROKE);
        // The thumb is a stroked ring of width thumbInset around radius thumbRadius, so for h = 40
        // it reaches 10 to 20 px from the center and exactly fills the height.
        paint.setStrokeWidth(this.thumbInset);
        paint.setColor(shadowColor);

        canvas.drawCircle(thumbCenterX, thumbCenterY, this.thumbRadius, paint);
    }
}
