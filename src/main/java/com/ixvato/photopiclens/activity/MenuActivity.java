/*
 * Shows a menu screen. onCreate sets up the StartApp SDK, startup helper, fonts, ads and the
 * slider's adapter, and moves .jpg files to a new folder; onResume attaches the three-page slider
 * and starts it scrolling. From Android M on, each photo button first checks read-storage
 * permission. If it is missing, the button requests it with its own code, 1, 2 or 3, and
 * onRequestPermissionsResult repeats that button's action after a grant. The editor and Pip
 * buttons set the static EditActivity.editMode and open GalleryActivity. The overlap button opens
 * a multi-select picker whose result, code 2002, goes to MainActivity as the "multi" list.
 */
package com.ixvato.photopiclens.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlevio.photopicker.SelectMode;
import com.evlevio.photopicker.intent.PhotoPickerIntent;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.AutoScrollViewPager;
import com.ixvato.photopiclens.fragment.SliderFragment;
import com.ixvato.photopiclens.util.ActivityTransition;
import com.ixvato.photopiclens.util.AdHelper;
import com.ixvato.photopiclens.util.AppStartupHelper;
import com.ixvato.photopiclens.util.FileManager;
import com.ixvato.photopiclens.util.FontUtils;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.File;
import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class MenuActivity extends BaseActivity {
    @BindView(R.id.menu_overlap)
    TextView mTvOverlap;

    @BindView(R.id.menu_editphoto)
    TextView mTvPhotoEditor;

    @BindView(R.id.menu_like)
    TextView mTvLikeApp;

    @BindView(R.id.menu_moreapp)
    TextView mTvMoreApp;
    @BindView(R.id.menu_tv_ads_my_app)
    TextView mTvAdsMyApp;
    @BindView(R.id.menu_pip)
    TextView mTvPipPhoto;
    @BindView(R.id.pagerBanner)
    AutoScrollViewPager pager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.iv_santaclaus)
    ImageView mIvSantaClaus;
    @BindView(R.id.menu_iv_other_app)
    ImageView mIvOtherApp;
    /**
     * Built in onCreate inside the try block; if an earlier step there throws, it stays null, and
     * onResume then skips the slider setup.
     */
    MenuPagerAdapter pagerAdapter;
    /**
     * onResume runs on every return to the screen, but the indicator is attached to the pager only
     * the first time.
     */
    boolean indicatorBound;
    private Handler handler = new Handler();
    /**
     * Starts at -1, so the runnable's first step yields page 0. The page listener's onPageSelected also
     * writes this value.
     */
    int currentPage = -1;
    /**
     * Each run advances currentPage by one, or wraps it to 0 once it has reached the page count or
     * more. It then shows that page with a smooth scroll and reposts itself 3000 ms later, so once
     * started it repeats until removed from handler. From the initial -1, the first two runs show
     * pages 0 and then 1.
     */
    Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentPage >= pagerAdapter.getCount()) {
                currentPage = 0;
            } else {
                currentPage++;
            }
            pager.setCurrentItem(currentPage, true);
            handler.postDelayed(this, 3000);
        }
    };

    /**
     * Returns a boxed Boolean; callers compare it with == false, which unboxes it.
     */
    private Boolean hasStoragePermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(MenuActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            return false;
        return true;
    }


    /**
     * The request code comes back in onRequestPermissionsResult, whose switch decides which screen
     * to open after a grant.
     */
    private void requestStoragePermission(int permissionRequest) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequest);
    }


    /**
     * Moves only the top-level files of FileManager.baseDir whose names end in lowercase ".jpg"
     * into getIxvatoDirectory; "a.JPG" or "a.jpeg" stay where they are. renameTo reports failure
     * by returning false, not by throwing, so a file that cannot be moved stays where it was and
     * nothing is logged. Any exception, such as one from FileManager, is printed and the method
     * returns.
     */
    public void moveJpgFiles() {
        try {
            String newDir = FileManager.getInstance().getIxvatoDirectory();
            String oldDir = FileManager.getInstance().baseDir;
            File baseDirFile = new File(oldDir);
            if (baseDirFile.exists() == false) return;

            // listFiles gives null when the path is not a directory or cannot be read, and the
            // loop is then skipped.
            File[] files = baseDirFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    String nextName = newDir + "/" + file.getName();
                    if (file.getName().endsWith(".jpg")) {
                        file.renameTo(new File(nextName));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as the user backing out of the picker, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2002:
                    // The picker returns its selection under "select_result"; it is passed on
                    // unchanged under the key "multi".
                    ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                    Intent intent = new Intent(MenuActivity.this, MainActivity.class);
                    intent.putStringArrayListExtra("multi", photos);
                    startActivity(intent);
                    ActivityTransition.apply(MenuActivity.this);
                    break;
            }
        }
    }


    @OnClick(R.id.menu_bt_ads_myapp)
    void onClickOtherApp() {
        try {
            // Opening a market: URI throws when no installed app handles that scheme; the catch
            // just prints it and the menu stays.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.example.otherapp"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.menu_bt_edit)
    void onClickedEditor() {
        // Runtime permission checks apply only from Android M; below that the read-storage
        // permission is granted at install, so the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && hasStoragePermission() == false) {
            requestStoragePermission(1);
        } else {
            // editMode is static, so it is set before the launch and keeps its value until another
            // menu button changes it.
            EditActivity.editMode = 1000;
            startActivity(new Intent(MenuActivity.this, GalleryActivity.class));
            ActivityTransition.apply(MenuActivity.this);
        }
    }


    @OnClick(R.id.menu_bt_like)
    void onClickedLike() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The transition is applied even when the store page failed to open.
        ActivityTransition.apply(this);
    }

    @OnClick(R.id.menu_bt_moreapp)
    void onClickedMoreApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=pub:" + "ExampleStudio"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.menu_bt_overlap)
    void onClickedOverlap() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && hasStoragePermission() == false) {
            requestStoragePermission(3);
        } else {
            EditActivity.editMode = 1001;
            PhotoPickerIntent intent = new PhotoPickerIntent(MenuActivity.this);
            intent.setPlacementId("YOUR_PLACEMENT_ID");
            intent.setSelectMode(SelectMode.MULTI);
            // The picker allows up to 8 photos, and request code 2002 ties its result to the
            // matching case in onActivityResult.
            intent.setMaxSelectCount(8, false);
            startActivityForResult(intent, 2002);
        }
    }


    @OnClick(R.id.menu_bt_Pip)
    void onClickedPipPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && hasStoragePermission() == false) {
            requestStoragePermission(2);
        } else {
            EditActivity.editMode = 1003;
            startActivity(new Intent(MenuActivity.this, GalleryActivity.class));
            ActivityTransition.apply(MenuActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before the layout is set, and its splash and automatic
        // interstitial ads are turned off.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);

        // One try covers every setup step, so an exception stops the remaining ones, for example
        // the adapter or ad setup. loadAd below still runs.
        try {
            AppStartupHelper helper = new AppStartupHelper(this);
            helper.start();

            FontUtils.applyTypefaceToAll(this, new TextView[]{
                    mTvOverlap,
                    mTvPhotoEditor,
                    mTvLikeApp,
                    mTvMoreApp,
                    mTvPipPhoto,
                    mTvAdsMyApp});
            moveJpgFiles();
            pagerAdapter = new MenuPagerAdapter(getSupportFragmentManager());
            // Swipes update currentPage here, so autoScrollRunnable continues from the page on
            // screen rather than from its own count.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The read-storage permission is checked from JELLY_BEAN on. Request code 101 has no
            // case in onRequestPermissionsResult, so a grant here opens no screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Check Permission Read External Storage
                final String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    final String rationale = getString(R.string.permission_read_storage_rationale);
                    requestPermissionWithRationale(permission, rationale, 101);
                }
            }

            // The listener's three callbacks do nothing; the config and the listener are set
            // before init and load are called.
            AdHelper.setConfig(new AdHelper.AdConfig(3, 3));
            AdHelper.setListener(new AdHelper.AdListener2() {

                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdFailed() {

                }
            });
            AdHelper.init(this);
            AdHelper.load(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * getCount() fixes the page count at 3, and getItem(position) returns a new SliderFragment for that
     * position.
     */
    class MenuPagerAdapter extends FragmentPagerAdapter {
        public MenuPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
            // position yet, so a new slide is not built on every swipe.
            return SliderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public int getItemPosition(Object object) {
            // Defers to the default, which reports every page as unchanged, so the pages are not
            // rebuilt on notifyDataSetChanged.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * grantResults can be empty when the request is interrupted; that case and a denial both leave
     * the user on the menu.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Received permission result for permission.
        // Check if the only required permission has been granted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission has been granted.
            switch (requestCode) {
                case 1:
                    // Cases 1 and 2 repeat the editor and Pip button actions directly, without a
                    // new permission check.
                    EditActivity.editMode = 1000;
                    startActivity(new Intent(MenuActivity.this, GalleryActivity.class));
                    ActivityTransition.apply(MenuActivity.this);
                    break;
                case 2:
                    EditActivity.editMode = 1003;
                    startActivity(new Intent(MenuActivity.this, GalleryActivity.class));
                    ActivityTransition.apply(MenuActivity.this);
                    break;
                // Request 3 goes on to the picker, whose "multi" list MainActivity needs.
                case 3:
                    onClickedOverlap();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // This runs on every resume, so the adapter is reset and the slider returns to the
            // middle page, index 1, each time. An offscreen limit of 3 keeps all three pages
            // alive.
            if (pager != null && pagerAdapter != null) {
                pager.setAdapter(pagerAdapter);
                pager.setOffscreenPageLimit(3);
                pager.setCurrentItem(1);
                if (!indicatorBound) {
                    indicator.setViewPager(pager);
                    indicatorBound = true;
                }
                // The pager's own auto scroll is started here with the value 5000; it does not use
                // autoScrollRunnable or its 3000 ms delay.
                pager.setInterval(5000);
                pager.startAutoScroll();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
