/*
 * Two-level photo picker. It first shows a list of image folders and, after one is chosen, a grid
 * of that folder's photos. Tapping a photo decodes it at screen size into
 * BitmapUtils.sharedBitmap. EditActivity.editMode then decides whether cropping opens or the
 * picker returns at once, optionally blurring the image first. Back and the toolbar's left area
 * step from the grid back to the folder list, and onActivityResult passes a finished crop flow up
 * to the caller.
 */
package com.ixvato.photopiclens.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvato.photopiclens.IxvatoApplication;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.adapter.FolderAdapter;
import com.ixvato.photopiclens.adapter.FolderImageAdapter;
import com.ixvato.photopiclens.model.PhotoAlbum;
import com.ixvato.photopiclens.model.PhotoItem;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.MediaUtils;
import com.ixvato.photopiclens.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists image folders, then the photos in one folder. Picking a photo decodes it into
 * BitmapUtils.sharedBitmap and then either opens cropping or returns RESULT_OK to the caller.
 */
public class GalleryActivity extends BaseActivity {

    /**
     * Set to this in onCreate and passed to FolderAdapter.
     */
    private Context context;

    /**
     * Loaded in onCreate; list positions in the folder ListView index straight into this list.
     */
    private List<PhotoAlbum> albums;
    private FolderAdapter albumAdapter;
    @BindView(R.id.title_out_frame)
    RelativeLayout mToolbarContainer;
    @BindView(R.id.lvAlbums)
    ListView mLvAlbum;
    @BindView(R.id.gvGallery)
    GridView mGvGallery;
    /**
     * Read from the FROMBACKGROUND intent extra, which defaults to 0 when the extra is absent.
     */
    private int fromBackground = 0;

    private void setupAdView() {
        LinearLayout adLayout = this.findViewById(R.id.adViewArea);
        this.adManager.loadBannerAd(this, adLayout);
    }

    /**
     * Resets the toolbar to its folder-list state and binds the folder list; it expects albums and
     * the bound views to be set already.
     */
    public void initAlbumList() {
        ToolbarUtils.resetToolbar(this.mToolbarContainer);
        this.mLvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GalleryActivity.this.showAlbum(GalleryActivity.this.albums.get(position));
            }
        });
        this.albumAdapter = new FolderAdapter(this.context, this.albums);
        this.mLvAlbum.setAdapter(this.albumAdapter);
    }

    /**
     * Switches from the folder list to the photo grid for one album; the grid gets a new adapter
     * and click listener each time a folder is opened.
     */
    public void showAlbum(PhotoAlbum album) {
		
		try {
			final ArrayList<PhotoItem> photos = album.getPhotos();
			ToolbarUtils.setToolbarTitle(this.mToolbarContainer, album.getName());
			this.mLvAlbum.setVisibility(View.GONE);
			this.mGvGallery.setVisibility(View.VISIBLE);
			this.mGvGallery.setAdapter(new FolderImageAdapter(this, photos));
			this.mGvGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The photo is decoded sampled to the screen size from IxvatoApplication, and
					// the result overwrites any bitmap left in the shared field.
					BitmapUtils.sharedBitmap = BitmapUtils.decodeSampledBitmap(photos.get(position).getImagePath(), IxvatoApplication.getInstance().screenWidth, IxvatoApplication.getInstance().screenHeight);
					// Edit modes 1000 and 1003 send the photo through cropping with request 2000;
					// every other mode returns it directly.
					if(EditActivity.editMode == 1000 || EditActivity.editMode == 1003){
						Intent intent = new Intent(GalleryActivity.this, CropActivity.class);
						GalleryActivity.this.startActivityForResult(intent, 2000);
					}else{
						if(GalleryActivity.this.fromBackground != 0){
							// Only when started with a non-zero FROMBACKGROUND extra is a blurred
							// copy stored in sharedBitmap in place of the photo.
							BitmapUtils.sharedBitmap = BitmapUtils.blurBitmap(BitmapUtils.sharedBitmap, 7);
						}
						// Caller receives RESULT_OK with no intent data and reads the picture from
						// BitmapUtils.sharedBitmap.
						GalleryActivity.this.setResult(RESULT_OK);
						GalleryActivity.this.finish();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for request 2000 closes the gallery, reporting 2000 to its own caller;
		// other results leave the gallery showing.
		if(resultCode == RESULT_OK && requestCode == 2000){
			GalleryActivity.this.setResult(2000);
			GalleryActivity.this.finish();
		}
	}

	@OnClick(R.id.title_left_area)
	void onBackAlbumClicked(){
		// In the folder list this does nothing; only the grid view is closed back to the list.
		if (mGvGallery.isShown()){
			ToolbarUtils.resetToolbar(this.mToolbarContainer);
			mGvGallery.setVisibility(View.GONE);
			mLvAlbum.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Back first leaves the photo grid and only finishes the screen from the folder list;
	 * super.onBackPressed is not called.
	 */
	public void onBackPressed() {
		if (mGvGallery.isShown()){
			ToolbarUtils.resetToolbar(this.mToolbarContainer);
			mGvGallery.setVisibility(View.GONE);
			mLvAlbum.setVisibility(View.VISIBLE);
		}else {
			finish();
		}
	}

    @OnClick(R.id.title_right_area)
    void onCloseClicked(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        setupAdView();
        Intent intent = getIntent();
        this.fromBackground = intent.getIntExtra("FROMBACKGROUND", 0);
        this.albums = MediaUtils.loadImageFolders(this);
        initAlbumList();
    }

    @Override
    protected void onDestroy() {
        // Clears the folder list before the base teardown runs.
        if(this.albums != null){
            this.albums.clear();
        }
        super.onDestroy();
    }
}
