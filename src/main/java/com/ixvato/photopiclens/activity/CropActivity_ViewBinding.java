/*
 * View binding for CropActivity in ButterKnife's style. The constructor assigns the crop view
 * field and attaches debouncing click listeners that call the back, rotate and next handlers.
 * unbind clears these the same way and may run only once.
 */
package com.ixvato.photopiclens.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.edmodo.cropper.CropImageView;
import com.ixvato.photopiclens.R;

public class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  private View backView;

  private View rotateView;

  private View nextView;

  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain a CropImageView with this id.
    target.mIvCrop = Utils.findRequiredViewAsType(source, R.id.viewCrop_CropImageView, "field 'mIvCrop'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.title_crop_left_btn, "method 'onBackClicked'");
    backView = view;
    // Debouncing listener ignores a click that arrives too soon after the previous one, which
    // keeps a double tap from starting EditActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_crop_right_btn, "method 'onRotateClicked'");
    rotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRotateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_crop_tv_next, "method 'onNextClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Target is copied to a local before the field is cleared, so its view field can still be
    // nulled afterwards.
    CropActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCrop = null;

    backView.setOnClickListener(null);
    backView = null;
    rotateView.setOnClickListener(null);
    rotateView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
