package com.ixvato.photopiclens.util;

import android.view.View;
import android.widget.TextView;

import com.ixvato.photopiclens.R;

/**
 * Title of a screen's title bar (the title_middle view inside the given container). The first
 * title the bar shows is kept, so resetToolbar can bring it back.
 */
public class ToolbarUtils {

    public static void setToolbarTitle(View toolbar, String title) {
        TextView titleView = findTitle(toolbar);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public static void resetToolbar(View toolbar) {
        TextView titleView = findTitle(toolbar);
        if (titleView != null) {
            titleView.setText((CharSequence) titleView.getTag(R.id.title_middle));
        }
    }

    private static TextView findTitle(View toolbar) {
        TextView titleView = toolbar.findViewById(R.id.title_middle);
        if (titleView != null && titleView.getTag(R.id.title_middle) == null) {
            titleView.setTag(R.id.title_middle, titleView.getText().toString());
        }
        return titleView;
    }
}
