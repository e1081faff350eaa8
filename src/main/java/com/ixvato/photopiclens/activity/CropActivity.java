/*
 * Crop step of the photo flow. onCreate copies the shared bitmap and shows it in a CropImageView.
 * Rotate turns the working bitmap by 90 degrees each click. Next stores the cropped result back in
 * BitmapUtils.sharedBitmap and opens EditActivity for a result, and onActivityResult passes
 * certain results on to the caller and closes this screen.
 */
package com.ixvato.photopiclens.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edmodo.cropper.CropImageView;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.util.BitmapUtils;

/**
 * Shows BitmapUtils.sharedBitmap for cropping. Next writes the crop back to that shared field and
 * opens EditActivity.
 */
public class CropActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.viewCrop_CropImageView)
    CropImageView mIvCrop;
    /**
     * Copy of the shared bitmap taken in onCreate; it is not changed by rotation.
     */
    Bitmap originalBitmap;
    /**
     * Working bitmap shown in the crop view; each rotation replaces it, so four clicks bring it
     * back to the original orientation.
     */
    Bitmap currentBitmap;

    /**
     * Same steps as loadAd in BaseActivity: a missing ad area or ad failure is printed and the
     * screen carries on.
     */
    private void setupAdView() {
        try {
            LinearLayout adLayout = this.findViewById(R.id.adViewArea);
            this.adManager.loadBannerAd(this, adLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 2000 from a child screen is passed up and also closes this screen. RESULT_OK (-1)
        // for request 1002 does the same with OK and the editor's data (its "sticker" settings).
        if (resultCode == 2000) {
            this.setResult(2000);
            this.finish();
        } else if (resultCode == RESULT_OK && requestCode == 1002) {
            this.setResult(RESULT_OK, data);
            this.finish();
        }
    }

    @OnClick(R.id.title_crop_left_btn)
    void onBackClicked() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ButterKnife.bind(this);
        this.setupAdView();
        try {
            // If sharedBitmap is null, creating the copy throws; the exception is printed and the
            // crop view stays empty.
            this.originalBitmap = Bitmap.createBitmap(BitmapUtils.sharedBitmap);
            this.currentBitmap = this.originalBitmap;
            this.mIvCrop.setImageBitmap(this.originalBitmap);
            this.mIvCrop.setGuidelines(2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.title_crop_tv_next)
    void onNextClicked() {
        // The crop is taken from what the view shows, which is currentBitmap with all rotations
        // applied, and it overwrites the shared bitmap before EditActivity starts.
        BitmapUtils.sharedBitmap = this.mIvCrop.getCroppedImage();
        Intent intent = new Intent(this, EditActivity.class);
        this.startActivityForResult(intent, 1002);
    }

    @OnClick(R.id.title_crop_right_btn)
    void onRotateClicked() {
        // Each rotation builds on the previous result, so two clicks give 180 degrees; the new
        // bitmap is set on the crop view again.
        this.currentBitmap = BitmapUtils.rotateBitmap(this.currentBitmap, 90.0F);
        this.mIvCrop.setImageBitmap(this.currentBitmap);
    }

    @Override
    public void onClick(View view) {

    }
}
