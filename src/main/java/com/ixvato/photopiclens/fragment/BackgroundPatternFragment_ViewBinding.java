/*
 * Connects BackgroundPatternFragment to its layout: the constructor finds the progress, message
 * and grid views in the given root by id, checks their types and stores them in the fragment's
 * fields, while unbind sets those fields back to null.
 */
package com.ixvato.photopiclens.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BackgroundPatternFragment_ViewBinding implements Unbinder {
  private BackgroundPatternFragment target;

  public BackgroundPatternFragment_ViewBinding(BackgroundPatternFragment target, View source) {
    this.target = target;

    target.loadingContent = Utils.findRequiredViewAsType(source, R.id.progress, "field 'loadingContent'", AVLoadingIndicatorView.class);
    target.emptyContentView = Utils.findRequiredViewAsType(source, R.id.message, "field 'emptyContentView'", TextView.class);
    target.mGvBackgroundLocal = Utils.findRequiredViewAsType(source, R.id.background_gv, "field 'mGvBackgroundLocal'", GridView.class);
  }

  @Override
  public void unbind() {
    BackgroundPatternFragment target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingContent = null;
    target.emptyContentView = null;
    target.mGvBackgroundLocal = null;
  }
}
