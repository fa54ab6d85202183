/*
 * Each factory builds an int ValueAnimator with the given duration and attaches one of the private
 * update listeners, which writes every animated value into the view as background alpha, layout
 * width or left padding. The listeners keep the view and change it on each frame, so the view must
 * stay usable while the animator runs; starting it is left to the caller.
 */
package net.beltevia.android.uww.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import net.beltevia.android.uww.commons.utils.DrawUtils;

/**
 * Animators for a view's background, width and padding. They are returned unstarted.
 */
public class AnimatorUtils {

    /**
     * Same fade, without a listener.
     */
    public static Animator toBackgroundAlpha(View view, int color, int alpha, int duration) {
        return toBackgroundAlpha(view, color, alpha, duration, null);
    }

    /**
     * Fades the view's background, in the given colour, from the alpha of its current colour
     * background (0 if it has none) to alpha.
     */
    public static Animator toBackgroundAlpha(View view, int color, int alpha, int duration,
                                             Animator.AnimatorListener listener) {
        Drawable background = view.getBackground();
        // Only a ColorDrawable background supplies a start value; any other drawable or no
        // background starts at 0. A background with alpha 128 faded to 0 runs 128 down to 0.
        int from = background instanceof ColorDrawable
                ? Color.alpha(((ColorDrawable) background).getColor()) : 0;
        ValueAnimator animator = ValueAnimator.ofInt(from, alpha);
        animator.setDuration(duration);
        animator.addUpdateListener(new BackgroundAlphaUpdater(view, color));
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }

    /**
     * Changes the view's layout width from its current width to width pixels.
     */
    public static Animator toWidth(View view, int width, int duration) {
        // getWidth is the laid-out width, which is 0 before the first layout, so the animation
        // then grows from 0.
        ValueAnimator animator = ValueAnimator.ofInt(view.getWidth(), width);
        animator.setDuration(duration);
        animator.addUpdateListener(new WidthUpdater(view));
        return animator;
    }

    /**
     * Changes the view's left padding from one value to another, in pixels.
     */
    public static Animator toPadding(View view, int from, int to, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new PaddingUpdater(view));
        return animator;
    }

    private static class BackgroundAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
        private final View view;
        private final int color;

        BackgroundAlphaUpdater(View view, int color) {
            this.view = view;
            this.color = color;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame sets a colour background, so once the animation has run the view's
            // background is a plain colour and a later fade starts from its alpha.
            view.setBackgroundColor(DrawUtils.getColorWithAlpha(color, (Integer) animation.getAnimatedValue()));
        }
    }

    private static class WidthUpdater implements ValueAnimator.AnimatorUpdateListener {
        private final View view;

        WidthUpdater(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Changing the params object alone does not request a new layout; setLayoutParams
            // does, so each frame's width is applied.
            params.width = (Integer) animation.getAnimatedValue();
            view.setLayoutParams(params);
        }
    }

    private static class PaddingUpdater implements ValueAnimator.AnimatorUpdateListener {
        private final View view;

        PaddingUpdater(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Only the left padding moves; the other three are read back each frame and kept.
            view.setPadding((Integer) animation.getAnimatedValue(), view.getPaddingTop(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
