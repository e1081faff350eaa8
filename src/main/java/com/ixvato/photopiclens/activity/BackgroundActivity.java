/*
 * Background chooser with a three-page ViewPager of local, pattern and online fragments under a
 * tab strip, plus a banner ad. The gallery button opens a single-select photo picker, and a picked
 * image is decoded at screen size and passed through blurBitmap with 7. The selected page is kept
 * in a static field, so reopening the screen in the same process returns to the last tab.
 */
package com.ixvato.photopiclens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlevio.photopicker.SelectMode;
import com.evlevio.photopicker.intent.PhotoPickerIntent;
import com.ixvato.photopiclens.IxvatoApplication;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.PagerSlidingTabStrip;
import com.ixvato.photopiclens.fragment.BackgroundLocalFragment;
import com.ixvato.photopiclens.fragment.BackgroundOnlineFragment;
import com.ixvato.photopiclens.fragment.BackgroundPatternFragment;
import com.ixvato.photopiclens.util.BitmapUtils;

import java.util.List;

/**
 * Background picker with three tabs plus the gallery. The chosen bitmap goes to
 * BitmapUtils.sharedBitmap and the activity finishes with RESULT_OK.
 */
public class BackgroundActivity extends BaseActivity
{
	@BindView(R.id.indicator) PagerSlidingTabStrip tab;
	@BindView(R.id.pager) ViewPager pager;

	/**
	 * Static, so it outlives the activity. onPageSelected writes it and onCreate reads it back.
	 */
	public static int currentPage = 0;

	/**
	 * Uses the inherited adManager to fill the adViewArea container with a banner.
	 */
	private void setupAdView() {
        LinearLayout adLayout = findViewById(R.id.adViewArea);
		adManager.loadBannerAd(this, adLayout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1006 is the request code used by onGalleryClicked; cancellations and other results are
		// ignored and the screen stays open.
		if (resultCode == RESULT_OK && requestCode == 1006) {
			List<String> photos = data.getStringArrayListExtra("select_result");
			// Only the first selected path is used. It is decoded sampled to the screen size
			// recorded by the application, then blurred before being shared.
			BitmapUtils.sharedBitmap = BitmapUtils.blurBitmap(BitmapUtils.decodeSampledBitmap(photos.get(0), IxvatoApplication.getInstance().screenWidth, IxvatoApplication.getInstance().screenHeight), 7);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@OnClick(R.id.back)void onCloseClicked(){
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_background);

	ButterKnife.bind(this);

    setupAdView();

	// Any exception during pager setup is logged and swallowed, which leaves the screen without
	// working tabs.
	try
	{
        BackgroundPagerAdapter mAdapter = new BackgroundPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(mAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				currentPage = position;
			}
		});

		// Restores the tab from the last visit; the initial value 0 also passes the check.
		if (currentPage >= 0)
			pager.setCurrentItem(currentPage);

		tab.setTextColorResource(R.color.black);
		tab.setViewPager(pager);
	}
	catch (Exception e){
	    e.printStackTrace();
    }
	
	}

	/**
	 * Limits the picker to one photo. The result comes back to onActivityResult with request code
	 * 1006 and the paths under "select_result".
	 */
	@OnClick(R.id.btGallery) void onGalleryClicked() {
		PhotoPickerIntent intent = new PhotoPickerIntent(this);
		intent.setPlacementId("YOUR_FACEBOOK_PLACEMENT_ID");
		intent.setSelectMode(SelectMode.SINGLE);
		startActivityForResult(intent,1006);
	}

	/**
	 * Fixed three-page adapter in which titles and fragments are chosen by the same position; any
	 * position beyond 2 gives null.
	 */
	class BackgroundPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter
	{
		public BackgroundPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
			case 0:
				return "Local";
			case 1:
				return "Pattern";
			case 2:
				return "Online";
			}
			return null;
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return BackgroundLocalFragment.newInstance();
			case 1:
				return BackgroundPatternFragment.newInstance();
			case 2:
				return BackgroundOnlineFragment.newInstance();
			}
			return null;
		}
		
		@Override
		public int getCount() {
			return 3;
		}
	}
}
