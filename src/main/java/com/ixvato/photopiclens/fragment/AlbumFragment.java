/*
 * Fragment with a list view and a grid view that ButterKnife injects by id; nothing here inflates
 * or fills them.
 */
package com.ixvato.photopiclens.fragment;

import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ixvato.photopiclens.R;

public class AlbumFragment extends Fragment{
    @BindView(R.id.lvAlbums)
    ListView mLvAlbums;
    @BindView(R.id.gvGallery)
    GridView mGvGallery;
}
