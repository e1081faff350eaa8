package com.ixvato.photopiclens.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixvato.photopiclens.util.FontUtils;

/**
 * Screen title text shown in the app font.
 */
public class TitleTextView extends TextView {

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontUtils.applyTypeface(context, this);
    }
}
