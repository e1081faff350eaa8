/*
 * View binding for GalleryActivity in ButterKnife's style. The constructor fills the toolbar,
 * folder list and photo grid fields and attaches debouncing click listeners to the toolbar's left
 * and right areas. unbind nulls those fields and removes the listeners, and it can run only once.
 */
package com.ixvato.photopiclens.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvato.photopiclens.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View backAlbumView;

  private View closeView;

  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    // bind runs in onCreate before setupAdView and initAlbumList, so these fields are set before they
    // are used.
    target.mToolbarContainer = Utils.findRequiredViewAsType(source, R.id.title_out_frame, "field 'mToolbarContainer'", RelativeLayout.class);
    target.mLvAlbum = Utils.findRequiredViewAsType(source, R.id.lvAlbums, "field 'mLvAlbum'", ListView.class);
    target.mGvGallery = Utils.findRequiredViewAsType(source, R.id.gvGallery, "field 'mGvGallery'", GridView.class);
    // Left area calls onBackAlbumClicked, which only acts while the photo grid is shown.
    view = Utils.findRequiredView(source, R.id.title_left_area, "method 'onBackAlbumClicked'");
    backAlbumView = view;
    // Debouncing drops a click that comes too soon after the previous one, so a quick double tap
    // triggers one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackAlbumClicked();
      }
    });
    // Right area closes the screen through onCloseClicked.
    view = Utils.findRequiredView(source, R.id.title_right_area, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    // unbind works only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later handler that uses them would
    // throw.
    target.mToolbarContainer = null;
    target.mLvAlbum = null;
    target.mGvGallery = null;

    backAlbumView.setOnClickListener(null);
    backAlbumView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
