/*
 * Butter Knife binding for ShareActivity. The constructor finds the ad container and the preview
 * image, then wires four views to the back, home, edit and share handlers through debouncing
 * listeners. unbind reverses this once.
 */
package com.ixvato.photopiclens.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View viewBack;

  private View viewHome;

  private View viewEdit;

  private View viewShare;

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.share_ads_250, "field 'nativeAdContainer'", LinearLayout.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'mIvImage'", ImageView.class);
    // The view is kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.title_left_area, "method 'onClickedBack'");
    viewBack = view;
    // Debouncing drops a second tap that arrives before the first has been handled, so a double
    // tap cannot, for example, open the chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_area, "method 'onClickedHome'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_bt_edit, "method 'onClickedEdit'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_bt_share, "method 'onClickedShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedShare();
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nativeAdContainer = null;
    target.mIvImage = null;

    // All four click listeners are cleared so the detached views stop referencing the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
