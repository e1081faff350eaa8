/*
 * Binds SliderFragment's two view fields and its banner click handler to views in the inflated
 * layout, and undoes both in unbind. Each required lookup throws if its id is missing or has the
 * wrong type, so the layout must contain all three ids.
 */
package com.ixvato.photopiclens.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;

public class SliderFragment_ViewBinding implements Unbinder {
  private SliderFragment target;

  /**
   * Kept so that unbind can detach the click listener from it.
   */
  private View slideAppView;

  public SliderFragment_ViewBinding(final SliderFragment target, View source) {
    this.target = target;

    View view;
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.slider_iv, "field 'mIvImage'", ImageView.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.slide_layout_ads, "field 'nativeAdContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.slide_app, "method 'onClickedBannerApp'");
    slideAppView = view;
    // The debouncing listener drops rapid repeated taps before calling onClickedBannerApp.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedBannerApp();
      }
    });
  }

  @Override
  public void unbind() {
    SliderFragment target = this.target;
    // Unbinding works once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.nativeAdContainer = null;

    slideAppView.setOnClickListener(null);
    slideAppView = null;
  }
}
