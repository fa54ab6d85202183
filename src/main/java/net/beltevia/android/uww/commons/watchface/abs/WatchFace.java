/*
 * Abstract base holding the state a watch face renders from: square position and size, shape,
 * ambient and wallpaper flags, battery, weather and time zone, all filled in through the setters.
 * On each frame the host calls drawDefaultBackground and then draw. draw sets the shared calendar
 * to the current time, tells the subclass when weather is missing or stale, and dispatches to the
 * subclass method for the current shape. setWatchFacePosition must run before drawing, since until
 * then the square is empty and no gradient exists.
 */
package net.beltevia.android.uww.commons.watchface.abs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import java.util.Calendar;
import java.util.TimeZone;

import net.beltevia.android.uww.commons.R;
import net.beltevia.android.uww.commons.api.model.Weather;

public abstract class WatchFace {

    public static final int DEFAULT_BACKGROUND_COLOR = Color.BLACK;
    public static final int FLAT_TIRE_MASK_COLOR = Color.parseColor("#111111");
    /**
     * Not final, so it is only the starting value copied into mFlatTireOffset when each instance
     * is created; changing it later leaves existing faces untouched.
     */
    public static float FLAT_TIRE_OFFSET = 0.09375f;
    /**
     * One calendar shared by every frame; draw overwrites its time on each call, so only its time
     * zone carries over between frames.
     */
    protected Calendar mCalendar;
    protected boolean mHasWallpaper;
    public boolean mInAmbientMode;
    protected Paint mDefaultBackgroundPaint;
    protected int mBackgroundGradientColor1;
    protected int mBackgroundGradientColor2;
    public int mWeatherUnit = 0;
    public Weather mWeather;
    public int mShape = Shape.DEFAULT;
    public float mFlatTireOffset = FLAT_TIRE_OFFSET;
    public int mOriginX;
    public int mOriginY;
    public int mEdge;
    public int mBottomOffset;
    public int mNotificationCardHeight;
    public int mBatteryPercentage;
    public boolean mIsCharging;
    /**
     * Null until setWatchFacePosition builds it for the current square.
     */
    private Shader gradientShader;

    public WatchFace(Context context) {

        mCalendar = Calendar.getInstance();

        mInAmbientMode = false;
        mHasWallpaper = false;

        mDefaultBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDefaultBackgroundPaint.setColor(DEFAULT_BACKGROUND_COLOR);

        Resources resources = context.getResources();
        mBackgroundGradientColor1 = resources.getColor(R.color.watch_face_background_gradient_color_1);
        mBackgroundGradientColor2 = resources.getColor(R.color.watch_face_background_gradient_color_2);
    }

    /**
     * Set watch face position and size, and rebuild the background gradient for it.
     */
    public void setWatchFacePosition(int originX, int originY, int watchFaceSize) {
        mOriginX = originX;
        mOriginY = originY;
        mEdge = watchFaceSize;

        // Vertical gradient through the square's horizontal centre, running from the top of the
        // canvas (y 0, not mOriginY) to the square's bottom and clamped beyond; e.g. origin (0,
        // 40) and size 320 give a line at x 160 from y 0 to 360.
        gradientShader = new LinearGradient(
                mOriginX + (mEdge / 2), 0,
                mOriginX + (mEdge / 2), mOriginY + mEdge,
                mBackgroundGradientColor1, mBackgroundGradientColor2,
                Shader.TileMode.CLAMP);
    }

    public void setNotificationCardHeight(int notificationCardHeight) {
        mNotificationCardHeight = notificationCardHeight;
    }

    public int getNotificationCardHeight() {
        return mNotificationCardHeight;
    }

    public void setShape(int shape) {
        mShape = shape;
    }

    public int getShape() {
        return mShape;
    }

    public void setFlatTireOffset(float flatTireOffset) {
        mFlatTireOffset = flatTireOffset;
    }

    public float getFlatTireOffset() {
        return mFlatTireOffset;
    }

    public void setBattery(int batteryPercentage, boolean isCharging) {
        mBatteryPercentage = batteryPercentage;
        mIsCharging = isCharging;
    }

    /**
     * lowBitAmbient is accepted but not stored.
     */
    public void setInAmbientMode(boolean inAmbientMode, boolean lowBitAmbient) {
        mInAmbientMode = inAmbientMode;
    }

    public boolean isInAmbientMode() {
        return mInAmbientMode;
    }

    public void setHasWallpaper(boolean hasWallpaper) {
        mHasWallpaper = hasWallpaper;
    }

    public void setTimeZone(TimeZone timeZone) {
        mCalendar.setTimeZone(timeZone);
    }

    /**
     * Draws the gradient background, or a plain black one in ambient mode or when a wallpaper is shown.
     */
    public void drawDefaultBackground(@NonNull Canvas canvas) {
        // The shader has to be cleared as well as the colour set, because while a shader is
        // attached the paint fills with the shader rather than its colour.
        if (mInAmbientMode || mHasWallpaper) {
            mDefaultBackgroundPaint.setShader(null);
            mDefaultBackgroundPaint.setColor(DEFAULT_BACKGROUND_COLOR);
        } else {
            mDefaultBackgroundPaint.setShader(gradientShader);
        }
        // Fills only the face square, so anything outside it on the canvas is left as it was.
        canvas.drawRect(mOriginX, mOriginY, mOriginX + mEdge, mOriginY + mEdge, mDefaultBackgroundPaint);
    }

    /**
     * Draw watch face only. No background needs to be drawn here.
     */
    public void draw(@NonNull Canvas canvas) {
        // Checked on every frame before drawing, so the subclass is told weather is unavailable
        // whenever none is set or isValid rejects it for VALID_PERIOD, and then draws in that
        // state.
        if (mWeather == null || !mWeather.isValid(Weather.VALID_PERIOD)) {
            setWeatherUnavailable();
        }

        mCalendar.setTimeInMillis(System.currentTimeMillis());

        // An mShape outside the three Shape constants draws nothing.
        switch (mShape) {
            case Shape.ROUND:
                drawRound(mCalendar, canvas);
                break;
            case Shape.SQUARE:
                drawSquare(mCalendar, canvas);
                break;
            case Shape.FLAT_TIRE:
                drawFlatTire(mCalendar, canvas);
                break;
        }

    }

    public abstract void drawRound(@NonNull Calendar calendar, @NonNull Canvas canvas);

    public abstract void drawSquare(@NonNull Calendar calendar, @NonNull Canvas canvas);

    public abstract void drawFlatTire(@NonNull Calendar calendar, @NonNull Canvas canvas);

    public abstract void setWeather(Weather weather);

    public abstract void setWeatherUnavailable();

    public abstract void setWeatherUnit(int weatherUnit);

    /**
     * Plain int constants for mShape; DEFAULT is ROUND, which is also the initial shape.
     */
    public static class Shape {
        public static final int ROUND = 0;
        public static final int SQUARE = 1;
        public static final int FLAT_TIRE = 2;
        public static final int DEFAULT = ROUND;
    }
}
