/*
 * Butter Knife binding for AddTextActivity. It fills layoutStyle, edtText and mLvFont and attaches
 * click handlers for the keyboard, font, color, done and back buttons, keeping each button so that
 * unbind can remove its listener. Any id absent from the inflated layout makes the constructor
 * throw, so this class must change together with the activity's @BindView and @OnClick
 * annotations.
 */
package com.ixvato.photopiclens.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;

public class AddTextActivity_ViewBinding implements Unbinder {
  private AddTextActivity target;

  private View viewKeyboard;

  private View viewFont;

  private View viewColor;

  private View viewDone;

  private View viewBack;

  /**
   * Until this constructor runs, the activity's bound fields stay null, so nothing in the activity
   * may touch them before binding.
   */
  public AddTextActivity_ViewBinding(final AddTextActivity target, View source) {
    this.target = target;

    View view;
    target.layoutStyle = Utils.findRequiredViewAsType(source, R.id.layout_font, "field 'layoutStyle'", LinearLayout.class);
    target.edtText = Utils.findRequiredViewAsType(source, R.id.edtText, "field 'edtText'", EditText.class);
    target.mLvFont = Utils.findRequiredViewAsType(source, R.id.lvFont, "field 'mLvFont'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btKeyboard, "method 'onKeyboardClicked'");
    viewKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyboardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btFont, "method 'onFontClicked'");
    viewFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFontClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btColor, "method 'onColorClicked'");
    viewColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btDone, "method 'onDoneClicked'");
    viewDone = view;
    // Debounced, so a double tap on done cannot capture the text and finish twice in one pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btBack, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddTextActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutStyle = null;
    target.edtText = null;
    target.mLvFont = null;

    // Each stored button has its listener removed so the released views stop referencing the
    // activity through the anonymous listeners.
    viewKeyboard.setOnClickListener(null);
    viewKeyboard = null;
    viewFont.setOnClickListener(null);
    viewFont = null;
    viewColor.setOnClickListener(null);
    viewColor = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
