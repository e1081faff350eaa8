/*
 * Butter Knife binding for StickersActivity. The constructor finds the title text and sends clicks
 * on the left title area to onClickedBack through a debouncing listener. unbind clears both and
 * may be called only once.
 */
package com.ixvato.photopiclens.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;

public class StickersActivity_ViewBinding implements Unbinder {
  private StickersActivity target;

  private View viewBack;

  public StickersActivity_ViewBinding(final StickersActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'mTvTitle'", TextView.class);
    // The lookup throws if the layout has no such view; the view is kept so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.title_left_area, "method 'onClickedBack'");
    viewBack = view;
    // The debouncing listener drops a repeat tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBack();
      }
    });
  }

  @Override
  public void unbind() {
    StickersActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    // The listener is removed so the view no longer references the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
