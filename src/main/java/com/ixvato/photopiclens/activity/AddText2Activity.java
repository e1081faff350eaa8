/*
 * Text-entry screen opened with a "text" extra. It prefills the EditText and, on every global
 * layout pass, sizes a spacer layout to the measured soft-keyboard height. On done it returns the
 * trimmed text as the "text" extra with RESULT_OK. Cancel and taps on the empty area finish
 * without setting a result, which the caller sees as RESULT_CANCELED.
 */
package com.ixvato.photopiclens.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvato.photopiclens.R;

public class AddText2Activity extends BaseActivity {
    @BindView(R.id.editText)
    EditText mEdtTextSticker;
    @BindView(R.id.layout_keyboard)
    LinearLayout mLayoutKeyboard;
    @BindView(R.id.layout_text)
    RelativeLayout mLayoutText;

    View contentView;
    int keyboardHeight;

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when the identifier
     * lookup yields id 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text2);
        ButterKnife.bind(this);
        // When the caller sent no "text" extra, getStringExtra gives null and the field shows
        // empty.
        mEdtTextSticker.setText(getIntent().getStringExtra("text"));
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                View rootView = getWindow().getDecorView();
                rootView.getWindowVisibleDisplayFrame(r);
                // Keyboard height is the decor root height minus the content height minus the
                // status bar; for example, root 1920, content 1080 and status bar 72 give 768. The
                // listener stays attached, so the value is recomputed on each layout pass.
                keyboardHeight = rootView.getRootView().getHeight() - contentView.getHeight() - getStatusBarHeight();
                // Only the params object is changed and no relayout is requested here, so the new
                // height shows on a later layout pass.
                mLayoutKeyboard.getLayoutParams().height = keyboardHeight;
            }
        });
    }

    @OnClick(R.id.layout_empty)
    void onClickedExit() {
        finish();
    }

    @OnClick(R.id.layout_input_text_bt_cancel)
    void onClickedHideEditText() {
        finish();
    }

    @OnClick(R.id.layout_input_text_bt_done)
    void onClickedDoneEditText() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("text", mEdtTextSticker.getText().toString().trim());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @OnClick(R.id.layout_input_text_bt_clear)
    void onClickedClear() {
        mEdtTextSticker.setText("");
    }

}
