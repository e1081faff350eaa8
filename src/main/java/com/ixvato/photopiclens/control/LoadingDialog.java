/*
 * Builds its layout in code when the dialog is created: a padded horizontal row holding an
 * indeterminate spinner followed by a text view for the message.
 */
package com.ixvato.photopiclens.control;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small modal dialog with a spinner and an optional message (none when the message is empty).
 */
public class LoadingDialog extends Dialog {
    private final String message;

    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, otherwise the window would already have its title
        // decor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 16 dp converted to pixels and rounded, e.g. density 2.0 gives 32 px, used for the outer
        // padding and the gap before the text.
        int padding = Math.round(16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        layout.addView(new ProgressBar(getContext()));

        TextView messageView = new TextView(getContext());
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setText(message);
        // GONE rather than INVISIBLE, so a null or empty message also drops the text's left
        // padding and leaves only the spinner.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        layout.addView(messageView);

        setContentView(layout);
    }
}
