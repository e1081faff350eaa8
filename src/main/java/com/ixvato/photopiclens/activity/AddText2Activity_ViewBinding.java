/*
 * Butter Knife binding for AddText2Activity. The constructor looks up the three annotated fields
 * and wires four click targets to their handler methods, keeping each clicked view so that unbind
 * can detach it. findRequiredView throws if an id is missing from the layout, so the layout and
 * the annotations must match. unbind nulls the activity fields and listeners and may be called
 * only once.
 */
package com.ixvato.photopiclens.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;

public class AddText2Activity_ViewBinding implements Unbinder {
  private AddText2Activity target;

  private View viewCancel;

  private View viewDone;

  private View viewClear;

  private View viewEmpty;

  public AddText2Activity_ViewBinding(final AddText2Activity target, View source) {
    this.target = target;

    View view;
    target.mEdtTextSticker = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEdtTextSticker'", EditText.class);
    target.mLayoutKeyboard = Utils.findRequiredViewAsType(source, R.id.layout_keyboard, "field 'mLayoutKeyboard'", LinearLayout.class);
    target.mLayoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'mLayoutText'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_input_text_bt_cancel, "method 'onClickedHideEditText'");
    viewCancel = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread has run
    // again, so a fast double tap on done or cancel calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedHideEditText();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_input_text_bt_done, "method 'onClickedDoneEditText'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedDoneEditText();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_input_text_bt_clear, "method 'onClickedClear'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_empty, "method 'onClickedExit'");
    viewEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedExit();
      }
    });
  }

  @Override
  public void unbind() {
    AddText2Activity target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtTextSticker = null;
    target.mLayoutKeyboard = null;
    target.mLayoutText = null;

    // Listeners are cleared before the references are dropped so that the views no longer hold the
    // anonymous listeners, which capture the activity.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
  }
}
