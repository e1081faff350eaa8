/*
 * Sticker screen driven by a navigation drawer. Picking a drawer entry swaps the fragment in the
 * container and sets the title to the name of that entry's category. Position 0 shows the
 * downloaded stickers, 1 the local ones and 2 the online ones. Back closes an open drawer first
 * and finishes the screen otherwise.
 */
package com.ixvato.photopiclens.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.fragment.NavigationDrawerFragment;
import com.ixvato.photopiclens.fragment.StickerDownloadedFragment;
import com.ixvato.photopiclens.fragment.StickerLocalFragment;
import com.ixvato.photopiclens.fragment.StickerOnlineFragment;
import com.ixvato.photopiclens.model.Category;

public class StickersActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    private NavigationDrawerFragment mDrawerFragment;

    @BindView(R.id.title_middle)
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);
        ButterKnife.bind(this);
        LinearLayout btnRight = findViewById(R.id.title_right_area);
        // The right title area is hidden on this screen.
        btnRight.setVisibility(View.GONE);
        // The drawer fragment comes from the layout, so it is looked up only after setContentView.
        mDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        // Set up the drawer.
        mDrawerFragment.setUp(
                R.id.navigation_drawer,
                findViewById(R.id.drawer_layout));
        // Shows the name of the first drawer entry as the title on start.
        setTitle(0);
    }

    @OnClick(R.id.title_left_area)
    void onClickedBack() {
        // Back closes an open drawer first; only a second press finishes the screen.
        if (mDrawerFragment.isDrawerOpen()) {
            mDrawerFragment.closeDrawer();
        } else {
            finish();
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content for the selected item
        FragmentManager fragmentManager = getSupportFragmentManager();

        setTitle(position);

        // Positions outside 0 to 2 leave the container unchanged, although the title is still
        // updated.
        switch (position) {
            case 0:
                // replace removes whatever fragment is in the container, so only one list is shown
                // at a time.
                FragmentTransaction downloadedTrans = fragmentManager.beginTransaction();
                downloadedTrans.replace(R.id.stickers_container, StickerDownloadedFragment.newInstance());
                downloadedTrans.commit();
                break;
            case 1:
                FragmentTransaction localTrans = fragmentManager.beginTransaction();
                localTrans.replace(R.id.stickers_container, StickerLocalFragment.newInstance());
                localTrans.commit();
                break;
            case 2:
                FragmentTransaction trans = fragmentManager.beginTransaction();
                trans.replace(R.id.stickers_container, StickerOnlineFragment.newInstance(""));
                trans.commit();
                break;
        }
    }

    @Override
    public void setTitle(int position) {
        // Returns quietly if called before onCreate has found the drawer fragment.
        if (mDrawerFragment == null) {
            return;
        }
        Category item = mDrawerFragment.getItem(position);
        if (item != null) mTvTitle.setText(item.getName());
    }
}
