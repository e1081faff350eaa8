/*
 * Connects EditTextFragment to its inflated layout. The constructor finds eleven views by id,
 * checks each one's type and stores it in the fragment's fields, then finds nine clickable views
 * and gives each a DebouncingOnClickListener that calls the matching fragment handler. Those nine
 * views are kept in fields so unbind can remove their listeners; unbind also nulls every view
 * field on the fragment and the target itself, and a second call throws.
 */
package com.ixvato.photopiclens.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;

public class EditTextFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private EditTextFragment target;

  /**
   * Kept so unbind can detach the listener set on this view; the fields below do the same for
   * their own buttons.
   */
  private View viewHide;

  private View viewEdit;

  private View viewFont;

  private View viewColor;

  private View viewTextBorder;

  private View viewTextOpacity;

  private View viewHideEditText;

  private View viewDoneEditText;

  private View viewClear;

  /**
   * The target parameter is final so the anonymous listeners can call its handlers; they reach the
   * fragment directly, not through this.target.
   */
  public EditTextFragment_ViewBinding(final EditTextFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup; each result is copied into its own field before the next
    // lookup overwrites it.
    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type; the description string names the field in that error.
    target.layoutStyle = Utils.findRequiredViewAsType(source, R.id.layout_font, "field 'layoutStyle'", LinearLayout.class);
    target.mLvFont = Utils.findRequiredViewAsType(source, R.id.lvFont, "field 'mLvFont'", ListView.class);
    target.mEdtTextSticker = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEdtTextSticker'", EditText.class);
    target.mLayoutEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_layout_input, "field 'mLayoutEditText'", RelativeLayout.class);
    target.mLayoutBorder = Utils.findRequiredViewAsType(source, R.id.layout_border, "field 'mLayoutBorder'", LinearLayout.class);
    target.mLayoutOpacity = Utils.findRequiredViewAsType(source, R.id.layout_opacity, "field 'mLayoutOpacity'", LinearLayout.class);
    target.mLayoutColor = Utils.findRequiredViewAsType(source, R.id.layout_color_text, "field 'mLayoutColor'", LinearLayout.class);
    target.mSeekBarBorder = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBarBorder'", SeekBar.class);
    target.mSeekBarOpacity = Utils.findRequiredViewAsType(source, R.id.seekBarOpacity, "field 'mSeekBarOpacity'", SeekBar.class);
    target.mIvColorText = Utils.findRequiredViewAsType(source, R.id.iv_pattern_color_text, "field 'mIvColorText'", ImageView.class);
    target.mIvColorBorder = Utils.findRequiredViewAsType(source, R.id.iv_pattern_color_border, "field 'mIvColorBorder'", ImageView.class);
    // The description names the handler method for the error raised if this id is missing.
    view = Utils.findRequiredView(source, R.id.view_main_edit_photo_back, "method 'onClickedHide'");
    viewHide = view;
    // The debouncing listener drops a click that arrives right after another, so a fast double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedHide();
      }
    });
    // This handler starts the text-input activity from the host, so the result goes to the
    // activity.
    view = Utils.findRequiredView(source, R.id.btEdit, "method 'onClickedEdit'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btFont, "method 'onClickedFont'");
    viewFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedFont();
      }
    });
    view = Utils.findRequiredView(source, R.id.btColor, "method 'onClickedColor'");
    viewColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedColor();
      }
    });
    // The border and opacity buttons lead to handlers that read activity.currentTextSticker.
    view = Utils.findRequiredView(source, R.id.btTextBorder, "method 'onClickedTextBorder'");
    viewTextBorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedTextBorder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btTextOpacity, "method 'onClickedTextOpacity'");
    viewTextOpacity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedTextOpacity();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_input_text_bt_cancel, "method 'onClickedHideEditText'");
    viewHideEditText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedHideEditText();
      }
    });
    // Done is the only binding that leads to applyText.
    view = Utils.findRequiredView(source, R.id.layout_input_text_bt_done, "method 'onClickedDoneEditText'");
    viewDoneEditText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedDoneEditText();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_input_text_bt_clear, "method 'onClickedClear'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedClear();
      }
    });
  }

  @Override
  public void unbind() {
    EditTextFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-cleared view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // View fields are nulled so the fragment keeps no reference to the released view tree.
    target.layoutStyle = null;
    target.mLvFont = null;
    target.mEdtTextSticker = null;
    target.mLayoutEditText = null;
    target.mLayoutBorder = null;
    target.mLayoutOpacity = null;
    target.mLayoutColor = null;
    target.mSeekBarBorder = null;
    target.mSeekBarOpacity = null;
    target.mIvColorText = null;
    target.mIvColorBorder = null;

    // Each listener is removed before its field is nulled, since the field is the only reference
    // this class holds to that view.
    viewHide.setOnClickListener(null);
    viewHide = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewFont.setOnClickListener(null);
    viewFont = null;
    viewColor.setOnClickListener(null);
    viewColor = null;
    viewTextBorder.setOnClickListener(null);
    viewTextBorder = null;
    viewTextOpacity.setOnClickListener(null);
    viewTextOpacity = null;
    viewHideEditText.setOnClickListener(null);
    viewHideEditText = null;
    viewDoneEditText.setOnClickListener(null);
    viewDoneEditText = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
