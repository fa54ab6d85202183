/*
 * Lets the user place a wallpaper bitmap inside a watch-face-shaped crop box and export the
 * result. onSizeChanged computes the box from the view size and margin, rebuilds the mask paths
 * and fits the bitmap, which adjustWallpaperPosition scales to cover the box and centres. Touches
 * feed a scale detector and a gesture detector; the matrix, scale, callback and clamping are
 * exposed through static accessors. onDraw layers background, bitmap, optional watch face and
 * mask, and crop renders the boxed area at 350 pixels wide. Otto events update the watch face's
 * units, options and weather.
 */
package net.beltevia.android.uww.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.squareup.otto.Subscribe;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.api.model.AppSettings;
import net.beltevia.android.uww.commons.api.model.Weather;
import net.beltevia.android.uww.commons.utils.Utils;
import net.beltevia.android.uww.commons.watchface.Minimal;
import net.beltevia.android.uww.commons.watchface.Minimal.Options;
import net.beltevia.android.uww.commons.watchface.abs.WatchFace;
import net.beltevia.android.uww.ui.widget.abs.WatchFaceView;

import unnamed.WallpaperGestureListener;
import unnamed.WallpaperScaleListener;

public class WallpaperEditorView extends WatchFaceView {
	private GestureDetector.SimpleOnGestureListener gestureListener = new WallpaperGestureListener(this);
	private ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new WallpaperScaleListener(this);

	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;

	/**
	 * Reset to 1 whenever the bitmap is refitted, so it is relative to the fitted size; written
	 * through setScale.
	 */
	private float scale;
	/**
	 * Fills everything outside the box; rebuilt by createMask.
	 */
	private Path overlayPath;
	/**
	 * Forms the white border ring around the box; rebuilt by createMask.
	 */
	private Path cropPath;
	/**
	 * From the cropMargin attribute, default 0; left between the box and each end of the view's
	 * shorter side.
	 */
	private int margin;
	private int strokeWidth;
	/**
	 * Color of the area outside the box: a ColorDrawable background's color, otherwise the
	 * wallpaper_editor_background resource.
	 */
	private int backgroundColor;
	private RectF imageBounds;
	/**
	 * Recycled and dropped on detach, so a bitmap passed in cannot be used once this view leaves
	 * the window.
	 */
	private Bitmap originalBitmap;
	private WallpaperEditorView.Callback callback;
	private boolean showWatchFace;

	public WallpaperEditorView(Context context) {
		this(context, null);
	}

	public WallpaperEditorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WallpaperEditorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Recycled in finally so it is released even if reading the dimension throws.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WallpaperEditorView, 0, 0);
		try {
			margin = typedArray.getDimensionPixelSize(R.styleable.WallpaperEditorView_cropMargin, 0);
		} finally {
			typedArray.recycle();
		}

		cropPath = new Path();
		overlayPath = new Path();
		mMatrix = new Matrix();
		imageBounds = new RectF();

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		mPaint.setStyle(Paint.Style.FILL);

		// Width of the border ring in pixels, 3dp converted for the screen density.
		strokeWidth = Utils.dpToPx(context, 3);

		if (getBackground() instanceof ColorDrawable) {
			backgroundColor = ((ColorDrawable) getBackground()).getColor();
		} else {
			backgroundColor = getResources().getColor(R.color.wallpaper_editor_background);
		}

		gestureDetector = new GestureDetector(context, gestureListener);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	// Moves the wallpaper back so that it does not lie completely outside the edit box
	private void clampImageToBounds() {
		float dy = 0;
		if (originalBitmap != null) {
			// Maps the bitmap's own rectangle through the matrix to get its on-screen bounds, then
			// shifts only when it lies wholly past an edge, just far enough that its far edge
			// meets the box: right at 30 with mLeft at 40 gives dx of 10. The vertical test uses
			// mBottom, which includes the height ratio.
			imageBounds.set(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
			mMatrix.mapRect(imageBounds);

			float dx;
			if (imageBounds.right < mLeft) {
				dx = mLeft - imageBounds.right;
			} else if (imageBounds.left > mRight) {
				dx = mRight - imageBounds.left;
			} else {
				dx = 0;
			}

			if (imageBounds.bottom < mTop) {
				dy = mTop - imageBounds.bottom;
			} else if (imageBounds.top > mBottom) {
				dy = mBottom - imageBounds.top;
			}

			mMatrix.postTranslate(dx, dy);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		mViewWidth = w;
		mViewHeight = h;

		// Example: 1080 by 1920 with a 40 px margin gives mEdge 1000, mLeft 40, mTop 460, mRight
		// 1040 and mBottom 1460 at a height ratio of 1; mCenterY uses the full edge, not the
		// ratio.
		mEdge = Math.min(w, h) - 2 * margin;
		mLeft = (mViewWidth - mEdge) / 2;
		mTop = (mViewHeight - mEdge) / 2;
		mRight = mLeft + mEdge;
		mBottom = (int) (mTop + mEdge * getHeightRatio());
		mCenterX = mLeft + mEdge / 2;
		mCenterY = mTop + mEdge / 2;

		// The mask and the fit depend on the new box, so both run before the watch face is moved
		// and the view redrawn.
		createMask();
		adjustWallpaperPosition();

		mWatchFace.setWatchFacePosition(mLeft, mTop, mEdge);
		postInvalidateOnAnimation();
	}

	public static float setScale(WallpaperEditorView wallpaperEditorView, float scale) {
		wallpaperEditorView.scale = scale;
		return scale;
	}

	public static void clampWallpaper(WallpaperEditorView wallpaperEditorView) {
		wallpaperEditorView.clampImageToBounds();
	}

	public static WallpaperEditorView.Callback getCallback(WallpaperEditorView wallpaperEditorView) {
		return wallpaperEditorView.callback;
	}

	public static float getScale(WallpaperEditorView wallpaperEditorView) {
		return wallpaperEditorView.scale;
	}

	public static Matrix getWallpaperMatrix(WallpaperEditorView wallpaperEditorView) {
		return wallpaperEditorView.mMatrix;
	}

	@Override
	protected void createMask() {
		cropPath.reset();
		overlayPath.reset();

		RectF rectF = new RectF();
		// Each path holds two nested shapes filled even-odd, so only the band between them is
		// painted. cropPath pairs the box with a shape strokeWidth larger on every side, giving
		// the border ring; overlayPath pairs that larger shape with the whole view, covering all
		// outside it. Any shape but SQUARE, FLAT_TIRE included, uses ovals.
		if (mShape == WatchFace.Shape.SQUARE) {
			rectF.set(mLeft, mTop, mLeft + mEdge, mTop + mEdge);
			cropPath.addRect(rectF, Path.Direction.CW);
			cropPath.close();

			rectF.set(mLeft - strokeWidth, mTop - strokeWidth, mLeft + mEdge + strokeWidth, mTop + mEdge + strokeWidth);
			// Corner radius is strokeWidth / 2 in integer division, so a 9 px stroke gives 4 px
			// corners.
			cropPath.addRoundRect(rectF, strokeWidth / 2, strokeWidth / 2, Path.Direction.CW);
			cropPath.close();

			overlayPath.addRect(rectF, Path.Direction.CW);
			overlayPath.close();

			rectF.set(0, 0, mViewWidth, mViewHeight);
			overlayPath.addRect(rectF, Path.Direction.CW);
			overlayPath.close();
		} else {
			rectF.set(mLeft, mTop, mLeft + mEdge, mTop + mEdge);
			cropPath.addOval(rectF, Path.Direction.CW);
			cropPath.close();

			rectF.set(mLeft - strokeWidth, mTop - strokeWidth, mLeft + mEdge + strokeWidth, mTop + mEdge + strokeWidth);
			cropPath.addOval(rectF, Path.Direction.CW);
			cropPath.close();

			overlayPath.addOval(rectF, Path.Direction.CW);
			overlayPath.close();

			rectF.set(0, 0, mViewWidth, mViewHeight);
			overlayPath.addRect(rectF, Path.Direction.CW);
			overlayPath.close();
		}
		cropPath.setFillType(Path.FillType.EVEN_ODD);
		overlayPath.setFillType(Path.FillType.EVEN_ODD);
	}

	@Override
	public boolean onTouchEvent(@NonNull MotionEvent event) {
		// Every event reaches both detectors, the scale detector first, and returning true keeps
		// the rest of each gesture coming to this view.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	protected void onDraw(@NonNull Canvas canvas) {
		super.onDraw(canvas);

		// Drawn back to front: default background, bitmap through mMatrix, optional watch face,
		// then mask and border on top so anything outside the box is hidden.
		mWatchFace.drawDefaultBackground(canvas);
		// A recycled bitmap is skipped, since drawing one would throw.
		if (originalBitmap != null && !originalBitmap.isRecycled()) {
			canvas.drawBitmap(originalBitmap, mMatrix, mPaint);
		}

		if (showWatchFace) {
			mWatchFace.draw(canvas);
		}

		if (mShape == WatchFace.Shape.FLAT_TIRE) {
			mPaint.setColor(WatchFace.FLAT_TIRE_MASK_COLOR);
			// For the flat-tire shape, a band over the bottom FLAT_TIRE_OFFSET fraction of the box
			// is painted in the mask color, starting one pixel higher.
			canvas.drawRect(mLeft, (mTop + (mEdge * (1 - WatchFace.FLAT_TIRE_OFFSET))) - 1, mLeft + mEdge, mTop + mEdge, mPaint);
		}

		mPaint.setColor(backgroundColor);
		canvas.drawPath(overlayPath, mPaint);

		mPaint.setColor(Color.WHITE);
		canvas.drawPath(cropPath, mPaint);
	}

	public void setOriginalBitmap(Bitmap originalBitmap) {
		// A null bitmap is ignored and any current one kept. Fitting waits for a laid-out box:
		// while mEdge is still 0, onSizeChanged fits it later.
		if (originalBitmap != null) {
			this.originalBitmap = originalBitmap;
			mWatchFace.setHasWallpaper(true);
			if (mEdge > 0) {
				adjustWallpaperPosition();
			}
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void adjustWallpaperPosition() {
		if (originalBitmap != null) {
			mMatrix.reset();
			scale = 1.0f;
			imageBounds.set(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());

			float bitmapWidth = originalBitmap.getWidth();
			float bitmapHeight = originalBitmap.getHeight();
			float boxWidth = mEdge;
			// Truncated to whole pixels, matching how mBottom is computed in onSizeChanged.
			float boxHeight = (int) (mEdge * getHeightRatio());

			// The larger ratio makes the bitmap cover the whole box, like a centre crop: a 2000 by
			// 1000 bitmap in a 1000 by 1000 box scales by 1, then shifts left by 500 so its middle
			// sits in the box.
			float scaleFactor = Math.max(boxWidth / bitmapWidth, boxHeight / bitmapHeight);

			mMatrix.postScale(scaleFactor, scaleFactor);
			mMatrix.postTranslate(mLeft - ((bitmapWidth * scaleFactor) - boxWidth) / 2, mTop - ((bitmapHeight * scaleFactor) - boxHeight) / 2);
			mMatrix.mapRect(imageBounds);
		}
	}

	public void setShowWatchFace(boolean showWatchFace) {
		this.showWatchFace = showWatchFace;
		postInvalidateOnAnimation();
	}

	public Bitmap crop() {
		// Also null after detach, which clears the bitmap.
		if (originalBitmap == null) {
			return null;
		}

		// Output is 350 px wide and 350 times the height ratio tall.
		float dimen = 350;
		Bitmap output = Bitmap.createBitmap((int) dimen, (int) (dimen * getHeightRatio()), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		Matrix matrix = new Matrix(mMatrix);
		// Moving the box's top-left corner to the origin and scaling by 350 / mEdge maps the box
		// onto the output; with mEdge 1000 the factor is 0.35. The black fill shows wherever the
		// bitmap does not reach.
		matrix.postTranslate(-mLeft, -mTop);
		float scaleFactor = dimen / mEdge;
		matrix.postScale(scaleFactor, scaleFactor);
		Canvas canvas = new Canvas(output);
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(originalBitmap, matrix, paint);

		return output;
	}

	public void reset() {
		adjustWallpaperPosition();
		postInvalidateOnAnimation();
	}

	public void setCallback(WallpaperEditorView.Callback callback) {
		this.callback = callback;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// After this, onDraw skips the bitmap until a new one is set.
		if (originalBitmap != null) {
			originalBitmap.recycle();
			originalBitmap = null;
		}
	}

	@Subscribe
	public void onCurrentAppSettingsFetched(AppSettings appSettings) {
		// Settings arriving before the first layout are dropped, not stored.
		if (mEdge > 0) {
			mWatchFace.setWeatherUnit(appSettings.weatherUnit);
			postInvalidateOnAnimation();
		}
	}

	@Subscribe
	public void onMinimalOptionsChanged(Minimal.Options options) {
		// Options reach only a Minimal watch face; the view redraws either way.
		if (mWatchFace instanceof Minimal) {
			((Minimal) mWatchFace).setOptions(options);
		}
		postInvalidateOnAnimation();
	}

	@Subscribe
	public void onWeatherRetrieved(Weather weather) {
		mWatchFace.setWeather(weather);
		postInvalidateOnAnimation();
	}

    public interface Callback {
    	void onWallpaperPositionChanged();
    }
}
