package com.ixvato.photopiclens.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Background thumbnail: a square cell (its layout crops the background to fill it).
 */
public class ImageviewBackground extends SquareImageView {

    public ImageviewBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
