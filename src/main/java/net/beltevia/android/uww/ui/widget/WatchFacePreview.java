/*
 * Renders a preview of a Minimal watch face centred in the view, with an optional wallpaper behind
 * the face and a blurred, framed mask over everything outside it. onSizeChanged finds the largest
 * centred square that fits inside the padding, then rebuilds the mask, refits the wallpaper matrix
 * and repositions the face; wallpaper events from the bus repeat the last two steps. onDraw stacks
 * the background, the wallpaper, the face, the flat-bottom strip and finally the mask. Tapping
 * inside the face toggles ambient mode, which hides the wallpaper. Bitmaps and the RenderScript
 * context are released on detach, and the context is recreated on the next attach.
 */
package net.beltevia.android.uww.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.squareup.otto.Subscribe;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.api.model.AppSettings;
import net.beltevia.android.uww.commons.api.model.Weather;
import net.beltevia.android.uww.commons.api.model.WeatherUnavailable;
import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.commons.watchface.Minimal;
import net.beltevia.android.uww.commons.watchface.Minimal.Options;
import net.beltevia.android.uww.commons.watchface.abs.WatchFace;
import net.beltevia.android.uww.ui.widget.abs.WatchFaceView;
import net.beltevia.android.uww.ui.widget.abs.WatchFaceView.Wallpaper;
import net.beltevia.android.uww.utils.PrefUtils;

/**
 * A View that displays a visual representation of a handset watch face
 */
public class WatchFacePreview extends WatchFaceView {
    /**
     * Toggled by taps inside the face; while true, onDraw skips the wallpaper.
     */
    private boolean ambientMode = false;
    private Bitmap wallpaper;
    private Bitmap mask;
    /**
     * Used by createMask for the blur; it is null between a detach and the next attach.
     */
    private RenderScript renderScript;

    public WatchFacePreview(Context ctx) { this(ctx, null); }

    public WatchFacePreview(Context ctx, AttributeSet attrs) { this(ctx, attrs, 0); }

    public WatchFacePreview(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        setBackgroundColor(PrefUtils.getCurrentToolBarColor(ctx));
        mMatrix = new Matrix();
        // Each view gets its own RenderScript context, which onDetachedFromWindow destroys.
        renderScript = RenderScript.create(ctx);
        mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean consumed = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming ACTION_DOWN inside the face is what lets the view receive the matching
                // ACTION_UP; outside the face, the default View handling decides.
                consumed = isInsideWatchFace(event.getX(), event.getY()) || super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                // A tap toggles the mode only when the finger is also lifted inside the face; the
                // face is updated first, then a redraw is requested.
                if(isInsideWatchFace(event.getX(), event.getY())) {
                    ambientMode = !ambientMode;
                    mWatchFace.setInAmbientMode(ambientMode, false);
                    postInvalidateOnAnimation();
                    consumed = true;
                } else {
                    consumed = super.onTouchEvent(event);
                }
                break;
            default:
                consumed = super.onTouchEvent(event);
        }
        return consumed;
    }

    /**
     * Takes view-local coordinates, as the face bounds are.
     */
    private boolean isInsideWatchFace(float x, float y) {
        // Tests the face's bounding square with its edges included, so on a round face the corners
        // outside the circle also count as inside.
        return mLeft <= x && x <= (mLeft + mEdge) &&
                mTop <= y && y <= (mTop + mEdge);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        mViewWidth = w;
        mViewHeight = h;
        // A 400x300 view with 10 px padding has a 380x280 inner area, so mEdge is 280, mLeft is 10
        // + 50 = 60, mTop is 10 and the centre is (200, 150).
        int inner_w = w - getPaddingLeft() - getPaddingRight();
        int inner_h = h - getPaddingTop() - getPaddingBottom();
        mEdge = Math.min(inner_w, inner_h);
        mLeft = getPaddingLeft() + (inner_w - mEdge) / 2;
        mTop = getPaddingTop() + (inner_h - mEdge) / 2;
        mCenterX = mLeft + mEdge / 2;
        mCenterY = mTop + mEdge / 2;
        // The mask, the wallpaper matrix and the face position all depend on mLeft, mTop and
        // mEdge, so they are refreshed only after those are set.
        createMask();
        adjustWallpaperPosition();
        mWatchFace.setWatchFacePosition(mLeft, mTop, mEdge);
        postInvalidateOnAnimation();
    }

    @Override
    protected void createMask() {
        // The previous mask is recycled first, even when the early return below runs because the
        // view has no size yet.
        if (mask != null) {
            mask.recycle();
        }

        if(mViewWidth <= 0 || mViewHeight <= 0) {
            return;
        }

        Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

        mask = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);

        // Base tint for the whole view, which the wallpaper or the background colour is then drawn
        // over.
        maskCanvas.drawColor(getResources().getColor(R.color.wallpaper_blur_transparency));

        if (wallpaper != null) {  // if there is a wallpaper, use it to create the mask.
            // scale the wallpaper so that it covers the whole view
            float scale;
            float dx = 0, dy = 0;
            // A 400x300 view and a 200x200 wallpaper give scales of 2 and 1.5; the larger, 2,
            // makes the wallpaper 400x400, so it is centred vertically with dy = (300 - 400) / 2 =
            // -50.
            float widthScale = ((float) mViewWidth) / wallpaper.getWidth();
            float heightScale = ((float) mViewHeight) / wallpaper.getHeight();
            scale = Math.max(widthScale, heightScale);

            // The scaled wallpaper overflows on one axis, and is centred on it.
            if (widthScale > heightScale) {
                dy = (mViewHeight - wallpaper.getHeight() * scale) / 2;
            } else {
                dx = (mViewWidth - wallpaper.getWidth() * scale) / 2;
            }

            Matrix wallpaperMatrix = new Matrix();
            wallpaperMatrix.postScale(scale, scale);
            wallpaperMatrix.postTranslate(dx, dy);

            // LightingColorFilter multiplies each colour channel by 0x88/0xFF, darkening the
            // wallpaper to about half brightness before the blur; the filter is then cleared so
            // the frame is drawn without it.
            maskPaint.setColorFilter(new LightingColorFilter(0xFF888888, 0));
            maskCanvas.drawBitmap(wallpaper, wallpaperMatrix, maskPaint);
            maskPaint.setColorFilter(null);

            // Both allocations are made from the mask, the blurred output is copied back into it,
            // and all three RenderScript objects are destroyed after each build.
            final Allocation rsInput = Allocation.createFromBitmap(renderScript, mask);
            final Allocation rsOutput = Allocation.createFromBitmap(renderScript, mask);
            final ScriptIntrinsicBlur rsScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            // 25 is the largest radius ScriptIntrinsicBlur accepts.
            rsScript.setRadius(25); //max radius
            rsScript.setInput(rsInput);
            rsScript.forEach(rsOutput);
            rsOutput.copyTo(mask);
            rsInput.destroy();
            rsOutput.destroy();
            rsScript.destroy();
        } else {
            // Without a wallpaper, the area outside the face takes the view's own background
            // colour, or white when the background is not a plain colour.
            if (getBackground() instanceof ColorDrawable) {
                maskCanvas.drawColor(((ColorDrawable) getBackground()).getColor());
            } else {
                maskCanvas.drawColor(getResources().getColor(R.color.white));
            }
        }

        // Each shape is drawn frameWidth larger than the face, then CLEAR punches a transparent
        // hole the size of the face, leaving a ring frameWidth wide and letting the face show
        // through the mask.
        maskPaint.setColor(FRAME_COLOR);
        int frameWidth = Utils.dpToPx(getContext(), FRAME_WIDTH_DP);
        if(mShape == WatchFace.Shape.SQUARE) { // square frame
            // frameWidth / 2 is integer division, so a 7 px frame gets 3 px corners.
            maskCanvas.drawRoundRect(new RectF(mLeft - frameWidth, mTop - frameWidth,
                    mLeft + mEdge + frameWidth, mTop + mEdge + frameWidth),
                    frameWidth / 2, frameWidth / 2, maskPaint);

            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            maskCanvas.drawRect(mLeft, mTop, mLeft + mEdge, mTop + mEdge, maskPaint);
        } else {
            maskCanvas.drawCircle(mCenterX, mCenterY, mEdge / 2 + frameWidth, maskPaint);

            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            maskCanvas.drawCircle(mCenterX, mCenterY, mEdge / 2, maskPaint);
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Each layer covers the one before, and the mask is drawn last so it lies over everything
        // outside the face.
        mWatchFace.drawDefaultBackground(canvas);

        // mMatrix fits the wallpaper to the face square; the isRecycled check covers the bitmap
        // that is recycled on detach.
        if(!ambientMode && wallpaper != null && !wallpaper.isRecycled()) {
            canvas.drawBitmap(wallpaper, mMatrix, mPaint);
        }

        mWatchFace.draw(canvas);

        // Paints over the bottom FLAT_TIRE_OFFSET fraction of the face square in the mask colour.
        if(mShape == WatchFace.Shape.FLAT_TIRE) { // round screen with a flat bottom
            mPaint.setColor(WatchFace.FLAT_TIRE_MASK_COLOR);
            canvas.drawRect(mLeft, mTop + mEdge * (1 - WatchFace.FLAT_TIRE_OFFSET), mLeft + mEdge, mTop + mEdge, mPaint);
        }

        if(mask != null && !mask.isRecycled()) {
            // Drawn at the view origin because the mask is built at the full size of the view.
            canvas.drawBitmap(mask, 0, 0, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the once-a-second redraw; the base onAttachedToWindow restarts it through
        // updateTimer.
        mClockUpdateHandler.removeMessages(HANDLER_MSG_CLOCK_UPDATE);
        // Once these are recycled, a later attach rebuilds the mask from the background colour
        // until a new wallpaper event arrives.
        if(wallpaper != null) {
            wallpaper.recycle();
            wallpaper = null;
        }
        if(mask != null) {
            mask.recycle();
            mask = null;
        }
        // The RenderScript context cannot be reused after destroy; onAttachedToWindow makes a new
        // one if this instance is attached again.
        renderScript.destroy();
        renderScript = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The context is null only after a detach, so this rebuild runs on re-attach, not on the
        // first attach, where onSizeChanged builds the mask.
        if (renderScript == null) {
            renderScript = RenderScript.create(getContext());
            createMask();
        }
    }

    @Subscribe
    public void onMinimalOptionsChanged(Minimal.Options options){
        // Options are applied only when the face is a Minimal, but a redraw is requested in either
        // case.
        if(mWatchFace instanceof Minimal) ((Minimal) mWatchFace).setOptions(options);
        postInvalidateOnAnimation();
    }

    @Subscribe
    public void onWeatherRetrieved(Weather weather){
        // A null weather goes to the unavailable handler instead of reaching the face.
        if(weather == null) onWeatherUnavailable(null);
        else {
            mWatchFace.setWeather(weather);
            postInvalidateOnAnimation();
        }
    }

    @Subscribe
    public void onWeatherUnavailable(WeatherUnavailable weatherUnavailable) {

    }

    @Subscribe
    public void onCurrentAppSettingsFetched(AppSettings appSettings) {
        // Settings that arrive before the view is sized are not applied here.
        if(mEdge > 0){ // only once the view has been sized
            mWatchFace.setWeatherUnit(appSettings.weatherUnit);
            postInvalidateOnAnimation();
        }
    }

    @Subscribe
    public void onWallpaperChange(WatchFaceView.Wallpaper wallpaper) {
        // Events with a null bitmap are ignored; otherwise the view keeps this bitmap and recycles
        // it itself on detach.
        if(wallpaper.bitmap != null) {
            this.wallpaper = wallpaper.bitmap;
            mWatchFace.setHasWallpaper(true);
            createMask();
            // Before sizing, mEdge is 0 and the matrix would scale to nothing, so positioning
            // waits for onSizeChanged, which calls adjustWallpaperPosition.
            if(mEdge > 0) adjustWallpaperPosition();
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void adjustWallpaperPosition() {
        if(wallpaper != null) {
            mMatrix.reset();
            // Scales the axes separately, stretching the wallpaper to exactly mEdge wide and mEdge
            // times getHeightRatio tall, then moves it to the face's top-left corner; a 560x560
            // bitmap on a 280 edge scales by 0.5 on both axes when the ratio is 1.
            mMatrix.postScale((float) mEdge / wallpaper.getWidth(),
                    (mEdge * getHeightRatio()) / wallpaper.getHeight());
            mMatrix.postTranslate(mLeft, mTop);
        }
    }
}
