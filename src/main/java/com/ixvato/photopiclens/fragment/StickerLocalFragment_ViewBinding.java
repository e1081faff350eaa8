/*
 * Assigns StickerLocalFragment's four view fields from the inflated layout and clears them in
 * unbind. Each lookup throws if its id is missing or is not of the expected type, so the source
 * layout must provide all four ids.
 */
package com.ixvato.photopiclens.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;
import com.wang.avi.AVLoadingIndicatorView;

public class StickerLocalFragment_ViewBinding implements Unbinder {
  private StickerLocalFragment target;

  public StickerLocalFragment_ViewBinding(StickerLocalFragment target, View source) {
    this.target = target;

    target.loadingContent = Utils.findRequiredViewAsType(source, R.id.progress, "field 'loadingContent'", AVLoadingIndicatorView.class);
    target.emptyContentView = Utils.findRequiredViewAsType(source, R.id.message, "field 'emptyContentView'", TextView.class);
    target.contentsContainer = Utils.findRequiredViewAsType(source, R.id.contentsContainer, "field 'contentsContainer'", RelativeLayout.class);
    target.mGvStickerLocal = Utils.findRequiredViewAsType(source, R.id.sticker_gv, "field 'mGvStickerLocal'", GridView.class);
  }

  @Override
  public void unbind() {
    StickerLocalFragment target = this.target;
    // Unbinding is allowed once; a second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that belong to a released
    // layout.
    target.loadingContent = null;
    target.emptyContentView = null;
    target.contentsContainer = null;
    target.mGvStickerLocal = null;
  }
}
