/*
 * Sets the four view fields of StickerOnlineFragment from the inflated layout and clears them
 * again. ButterKnife.bind(this, view) in the fragment creates this binding.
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

public class StickerOnlineFragment_ViewBinding implements Unbinder {
    private StickerOnlineFragment target;

    public StickerOnlineFragment_ViewBinding(StickerOnlineFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, so the
        // layout must contain all four views.
        target.loadingContent = Utils.findRequiredViewAsType(source, R.id.progress, "field 'loadingContent'", AVLoadingIndicatorView.class);
        target.emptyContentView = Utils.findRequiredViewAsType(source, R.id.message, "field 'emptyContentView'", TextView.class);
        target.contentsContainer = Utils.findRequiredViewAsType(source, R.id.contentsContainer, "field 'contentsContainer'", RelativeLayout.class);
        target.mGvStickerOnline = Utils.findRequiredViewAsType(source, R.id.sticker_gv, "field 'mGvStickerOnline'", GridView.class);
    }

    @Override
    public void unbind() {
        StickerOnlineFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingContent = null;
        target.emptyContentView = null;
        target.contentsContainer = null;
        target.mGvStickerOnline = null;

    }
}
