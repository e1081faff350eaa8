/*
 * Lists the bundled stickers in the sticker/sticker_items asset folder in a grid. A tap decodes
 * the chosen asset into BitmapUtils.sharedBitmap and finishes the activity with RESULT_OK.
 * onCreateView shows LOADING and starts a task that reads the asset names off the main thread;
 * onPostExecute then shows EMPTY or CONTENT and only at that point installs the adapter. A click
 * indexes assetNames by grid position, so grid positions are taken to follow that array's order.
 */
package com.ixvato.photopiclens.fragment;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.adapter.StickerAdapter;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.FileManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.InputStream;

public class StickerLocalFragment extends Fragment {

    @BindView(R.id.progress)
    AVLoadingIndicatorView loadingContent;
    @BindView(R.id.message)
    TextView emptyContentView;
    @BindView(R.id.contentsContainer)
    RelativeLayout contentsContainer;
    @BindView(R.id.sticker_gv)
    GridView mGvStickerLocal;
    /**
     * Filled by the background task and null until it finishes.
     */
    String[] assetNames;
    StickerAdapter adapter;

    public static Fragment newInstance() {
        return new StickerLocalFragment();
    }

    private void showState(ViewState state) {
        try {
            switch (state) {
                case LOADING:
                    contentsContainer.setVisibility(View.GONE);
                    emptyContentView.setVisibility(View.GONE);
                    loadingContent.setVisibility(View.VISIBLE);
                    break;
                case EMPTY:
                    contentsContainer.setVisibility(View.GONE);
                    emptyContentView.setVisibility(View.VISIBLE);
                    loadingContent.setVisibility(View.GONE);
                    break;
                case CONTENT:
                    contentsContainer.setVisibility(View.VISIBLE);
                    emptyContentView.setVisibility(View.GONE);
                    loadingContent.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_stickers, null);
        ButterKnife.bind(this, view);
        showState(ViewState.LOADING);
        // The grid has no adapter until onPostExecute sets one, so no click can reach this
        // listener before assetNames is filled.
        mGvStickerLocal.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    InputStream inputStream = getActivity().getAssets().open(assetNames[pos]);
                    try {
                        BitmapUtils.sharedBitmap = BitmapUtils.prepareSticker(BitmapFactory.decodeStream(inputStream));
                    } finally {
                        // Closed in finally so that a failed decode does not leave the stream
                        // open.
                        inputStream.close();
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        new LoadLocalStickersTask().execute();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private enum ViewState {
        LOADING, EMPTY, CONTENT
    }

    private class LoadLocalStickersTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Listing the assets off the main thread keeps the UI responsive while LOADING is
            // shown.
            assetNames = FileManager.listAssets(getActivity(), "sticker/sticker_items");
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A null or empty listing shows the empty message and leaves the grid without an
            // adapter.
            if (assetNames == null || assetNames.length == 0) {
                showState(ViewState.EMPTY);
                return;
            }
            showState(ViewState.CONTENT);
            adapter = new StickerAdapter(getActivity());
            mGvStickerLocal.setAdapter(adapter);
        }
    }
}
