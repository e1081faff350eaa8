package com.ixvato.photopiclens.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Background thumbnail: a square cell showing the centre of the background, cropped to fill it.
 */
public class ImageviewBackground extends ImageView {

    public ImageviewBackground(Context context) {
        this(context, null);
    }

    public ImageviewBackground(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageviewBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
