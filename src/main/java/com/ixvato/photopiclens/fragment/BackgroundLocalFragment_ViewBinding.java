/*
 * Looks up the spinner, message text and grid of a BackgroundLocalFragment by id in a given root
 * view and stores them in its fields. It runs through ButterKnife.bind in onCreateView. unbind
 * sets the same fields back to null, after which showState only prints the resulting exception.
 */
package com.ixvato.photopiclens.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BackgroundLocalFragment_ViewBinding implements Unbinder {
  private BackgroundLocalFragment target;

  public BackgroundLocalFragment_ViewBinding(BackgroundLocalFragment target, View source) {
    this.target = target;

    target.loadingContent = Utils.findRequiredViewAsType(source, R.id.progress, "field 'loadingContent'", AVLoadingIndicatorView.class);
    target.emptyContentView = Utils.findRequiredViewAsType(source, R.id.message, "field 'emptyContentView'", TextView.class);
    target.mGvBackgroundLocal = Utils.findRequiredViewAsType(source, R.id.background_gv, "field 'mGvBackgroundLocal'", GridView.class);
  }

  @Override
  public void unbind() {
    BackgroundLocalFragment target = this.target;
    // unbind works only once, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingContent = null;
    target.emptyContentView = null;
    target.mGvBackgroundLocal = null;
  }
}
