/*
 * Looks up the list and grid views of an AlbumFragment by id in a given root view and stores them
 * in its fields; unbind later clears those fields.
 */
package com.ixvato.photopiclens.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;

public class AlbumFragment_ViewBinding implements Unbinder {
  private AlbumFragment target;

  public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
    this.target = target;

    target.mLvAlbums = Utils.findRequiredViewAsType(source, R.id.lvAlbums, "field 'mLvAlbums'", ListView.class);
    target.mGvGallery = Utils.findRequiredViewAsType(source, R.id.gvGallery, "field 'mGvGallery'", GridView.class);
  }

  @Override
  public void unbind() {
    AlbumFragment target = this.target;
    // unbind works only once, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvAlbums = null;
    target.mGvGallery = null;
  }
}
