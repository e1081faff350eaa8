package com.ixvato.photopiclens.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ixvato.photopiclens.R;

/**
 * Shows or hides a bottom panel with a slide from or to the bottom edge. A panel already in the
 * wanted state is left alone.
 */
public class SlideAnimations {

    public static void slideIn(Context context, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
        }
    }

    public static void slideOut(Context context, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom));
        }
    }
}
