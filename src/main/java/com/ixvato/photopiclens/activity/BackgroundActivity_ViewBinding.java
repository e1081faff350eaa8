/*
 * Butter Knife binding for BackgroundActivity. It fills the tab strip and pager fields and routes
 * the back and gallery views to onCloseClicked and onGalleryClicked through debounced listeners.
 * unbind clears those fields and listeners and throws if called a second time.
 */
package com.ixvato.photopiclens.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.PagerSlidingTabStrip;

public class BackgroundActivity_ViewBinding implements Unbinder {
  private BackgroundActivity target;

  private View viewBack;

  private View viewGallery;

  public BackgroundActivity_ViewBinding(final BackgroundActivity target, View source) {
    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'tab'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // R.id.back finishes the activity directly rather than going through onBackPressed.
    view = Utils.findRequiredView(source, R.id.back, "method 'onCloseClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btGallery, "method 'onGalleryClicked'");
    viewGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BackgroundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.pager = null;

    // Only the two views given listeners are tracked, so only they need their listeners cleared.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGallery.setOnClickListener(null);
    viewGallery = null;
  }
}
