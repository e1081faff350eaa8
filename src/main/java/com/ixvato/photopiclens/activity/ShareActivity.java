/*
 * Shows a small preview of the image whose path arrives in the "Path" intent extra and loads a
 * native ad below it. It also offers back, home, edit and share actions. Sharing builds one
 * explicit ACTION_SEND intent for each app that accepts JPEG images. Every intent carries the same
 * FileProvider URI for the file, and they are shown together in a single chooser. Edit closes the
 * screen with result code 2000.
 */
package com.ixvato.photopiclens.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.share_iv)
    ImageView mIvImage;
    @BindView(R.id.share_ads_250)
    LinearLayout nativeAdContainer;
    String mImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        mImagePath = getIntent().getStringExtra("Path");
        if (mImagePath != null && !mImagePath.isEmpty()) {
            // The image is decoded at reduced sampling for a roughly 100 by 100 target; a null or
            // empty path skips this and leaves the view as laid out.
            Bitmap image = BitmapUtils.decodeSampledBitmap(mImagePath, 100, 100);
            mIvImage.setImageBitmap(image);
        }
        loadAd();
        adManager.loadNativeAd(this,"YOUR_NATIVE_AD_PLACEMENT_ID",nativeAdContainer);
    }

    @Override
    protected void onDestroy() {
        // Ads are released before the activity is torn down.
        adManager.destroyAds();
        super.onDestroy();
    }

    private void shareImage(String imagePath) {
        try {
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("image/jpeg");
            // The generic intent is used only to find which apps handle JPEG sends; if none are
            // found, nothing is shown.
            List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);

            if (!resInfo.isEmpty()) {
                // The authority is the package name plus ".fileprovider" and must match a provider
                // declared for the app. Receivers get a content URI, readable through the grant
                // flag set below, instead of a file path.
                Uri stream = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                        new File(imagePath));
                for (ResolveInfo info : resInfo) {
                    Intent targeted = new Intent(android.content.Intent.ACTION_SEND);
                    targeted.setType("image/jpeg");
                    targeted.putExtra(Intent.EXTRA_STREAM, stream);
                    targeted.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Setting the package makes each intent explicit, so each one appears as a
                    // separate entry in the chooser.
                    targeted.setPackage(info.activityInfo.packageName);
                    targetedShareIntents.add(targeted);
                }
                // The first intent becomes the chooser's main target and is removed first, so it
                // is not listed again among the extra initial intents.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose to share your photo");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.title_left_area)
    void onClickedBack() {
        finish();
    }

    @OnClick(R.id.title_right_area)
    void onClickedHome() {
        Intent intent = new Intent(this, MenuActivity.class);
        // Clearing the task leaves MenuActivity as the only activity, so Back from it does not
        // return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.share_bt_edit)
    void onClickedEdit() {
        // Code 2000 reaches the activity that started this one for a result, before this screen
        // closes.
        setResult(2000);
        finish();
    }

    @OnClick(R.id.share_bt_share)
    void onClickedShare() {
        shareImage(mImagePath);
    }

}
