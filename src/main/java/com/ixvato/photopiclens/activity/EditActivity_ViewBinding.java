/*
 * Wires nine clickable views of the edit screen to EditActivity handler methods: effect, filter,
 * background, shape, shape art, back, done, the main editor area and the blur button. Unlike the
 * other bindings, it assigns no view fields on the target; it only keeps each clicked view so
 * unbind can remove its listener.
 */
package com.ixvato.photopiclens.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;

public class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  private View effectView;

  private View filterView;

  private View backgroundView;

  private View shapeView;

  private View shapeArtView;

  private View backView;

  private View doneView;

  private View screenView;

  private View blurView;

  /**
   * Each required view is looked up by id in source; a missing id throws, so the layout must
   * define all nine.
   */
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_edit_image_tv_effect, "method 'effect'");
    effectView = view;
    // Debouncing listeners drop a click that follows the previous one too quickly, so handlers
    // such as onDoneClicked do not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.effect();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_edit_image_tv_filter, "method 'filter'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.filter();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_edit_image_tv_background, "method 'background'");
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.background();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_edit_image_tv_shape, "method 'shapeOnclick'");
    shapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shapeOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_edit_image_tv_shape_art, "method 'shapeArtOnclick'");
    shapeArtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shapeArtOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_edit_left_btn, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_edit_right_btn, "method 'onDoneClicked'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDoneClicked();
      }
    });
    // The whole main editor layout is a click target and calls ScreenOnclick for taps that no
    // child view consumes.
    view = Utils.findRequiredView(source, R.id.view_editor_layout_main_editor, "method 'ScreenOnclick'");
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ScreenOnclick();
      }
    });
    // Blur button is bound last; it calls BlurOnclick the same way as the others.
    view = Utils.findRequiredView(source, R.id.view_edit_layout_button_Blur, "method 'BlurOnclick'");
    blurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.BlurOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    // Target is checked and cleared first, so a second unbind throws before touching the view
    // fields, which are already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Listeners are removed and references dropped in the same order as they were bound, so no
    // view keeps a listener that refers back to the activity.
    effectView.setOnClickListener(null);
    effectView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    shapeView.setOnClickListener(null);
    shapeView = null;
    shapeArtView.setOnClickListener(null);
    shapeArtView = null;
    backView.setOnClickListener(null);
    backView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    screenView.setOnClickListener(null);
    screenView = null;
    blurView.setOnClickListener(null);
    blurView = null;
  }
}
