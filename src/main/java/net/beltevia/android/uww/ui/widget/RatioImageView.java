/*
 * ImageView whose height follows its width by a ratio read from the aspectRatio styled attribute;
 * a ratio of 0 or less, the default, keeps normal ImageView measuring.
 */
package net.beltevia.android.uww.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import net.beltevia.android.uww.R;

/**
 * ImageView中加入宽高比
 */
public class RatioImageView extends ImageView {

    private float aspectRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RatioImageView, 0, 0);

        try {
            this.aspectRatio = typedArray.getFloat(R.styleable.RatioImageView_aspectRatio, 0);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        // The height spec is ignored: width 300 with ratio 0.75 measures 300 x 225, and the cast
        // truncates any fraction.
        if (this.aspectRatio > 0) {
            // 计算宽度
            width = MeasureSpec.getSize(widthMeasureSpec);

            // 计算高度
            height = (int) (width * this.aspectRatio);

            // 重置宽高
            this.setMeasuredDimension(width, height);
        } else {
            // 保持原样
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
