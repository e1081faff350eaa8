/*
 * Butter Knife binding for ShapeActivity. The constructor finds the title text and the shape grid
 * in the given root view, and sends clicks on the left and right title areas to onClickedClose and
 * onClickedSave. unbind clears those fields and listeners and may run only once.
 */
package com.ixvato.photopiclens.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.control.TitleTextView;
import com.ixvato.photopiclens.customview.GridViewWithHeaderAndFooter;

public class ShapeActivity_ViewBinding implements Unbinder {
  private ShapeActivity target;

  private View viewClose;

  private View viewSave;

  public ShapeActivity_ViewBinding(final ShapeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'mTitle'", TitleTextView.class);
    target.mGvShape = Utils.findRequiredViewAsType(source, R.id.viewCrop_hrz_listview_shape, "field 'mGvShape'", GridViewWithHeaderAndFooter.class);
    view = Utils.findRequiredView(source, R.id.title_left_area, "method 'onClickedClose'");
    viewClose = view;
    // The debouncing listener drops a repeat click that arrives before the main thread has handled
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_area, "method 'onClickedSave'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedSave();
      }
    });
  }

  @Override
  public void unbind() {
    ShapeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mGvShape = null;

    // Listeners are removed so the detached views no longer hold a reference to the activity.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
