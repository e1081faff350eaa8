/*
 * Sticker browser with three tabs, Local, Saved and Online, shown through a ViewPager whose tab
 * strip is bound to the same pager, plus a banner ad. A static field records the selected tab. A
 * later instance of the screen therefore opens on the tab last viewed.
 */
package com.ixvato.photopiclens.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.PagerSlidingTabStrip;
import com.ixvato.photopiclens.fragment.StickerDownloadedFragment;
import com.ixvato.photopiclens.fragment.StickerLocalFragment;
import com.ixvato.photopiclens.fragment.StickerOnlineFragment;

public class StickerActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.indicator)
    PagerSlidingTabStrip tab;

    private Context mContext;
    /**
     * Static, so it is shared by every instance and lasts as long as the process; it is updated on
     * each page selection.
     */
    public static int currentPage;

    private void setupAdView() {
        LinearLayout fbAdViewGroup = findViewById(R.id.adViewArea);
        adManager.loadBannerAd(this, fbAdViewGroup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_sticker);
        ButterKnife.bind(this);
        setupAdView();
        try {
            StickerPagerAdapter adapter = new StickerPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Restores the last selected tab on creation.
            if (currentPage >= 0) {
                pager.setCurrentItem(currentPage);
            }

            // The strip is bound only after the pager has its adapter and listener set.
            tab.setTextColorResource(R.color.black);
            tab.setViewPager(pager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Under FragmentPagerAdapter, getItem is called only when the fragment manager has no fragment
     * yet for that position.
     */
    class StickerPagerAdapter extends FragmentPagerAdapter {

        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles must stay in the same order as the fragments in getItem.
            switch (position) {
                case 0:
                    return "Local";
                case 1:
                    return "Saved";
                case 2:
                    return "Online";
            }

            return null;
        }

        @Override
        public int getCount() {
            // Must equal the number of cases handled by getPageTitle and getItem.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return StickerLocalFragment.newInstance();
                case 1:
                    return StickerDownloadedFragment.newInstance();
                case 2:
                    return StickerOnlineFragment.newInstance("");
            }
            return null;

        }
    }

    @OnClick(R.id.back)
    void onBackClicked() {
        finish();
    }
}
