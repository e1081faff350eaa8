package com.ixvato.photopiclens.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.PagerSlidingTabStrip;

/**
 * Binds the tab strip, pager and back button for StickerActivity. Missing ids throw at bind time.
 */
public class StickerActivity_ViewBinding implements Unbinder {
  private StickerActivity target;

  /**
   * Held so that unbind can remove the back button's listener.
   */
  private View viewBack;

  public StickerActivity_ViewBinding(final StickerActivity target, View source) {
    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'tab'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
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
    StickerActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.pager = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
