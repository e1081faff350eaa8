/*
 * onCreateView shows LOADING, gives the adapter an empty list and starts a background task that
 * fills that same list from the directory listing. onPostExecute then runs on the main thread,
 * chooses EMPTY or CONTENT and refreshes the adapter. The adapter and the task share the stickers
 * list, and the selected sticker goes back to the caller only through the static bitmap field.
 */
package com.ixvato.photopiclens.fragment;

import android.app.Activity;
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
import com.ixvato.photopiclens.adapter.StickerItemAdapter;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.StoragePaths;
import com.ixvato.photopiclens.model.StickerItem;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of stickers found in StoragePaths.stickerDir. Tapping one decodes it into
 * BitmapUtils.sharedBitmap and finishes the activity with RESULT_OK.
 */
public class StickerDownloadedFragment extends Fragment {

    @BindView(R.id.progress)
    AVLoadingIndicatorView loadingContent;
    @BindView(R.id.message)
    TextView emptyContentView;
    @BindView(R.id.contentsContainer)
    RelativeLayout contentsContainer;
    @BindView(R.id.sticker_gv)
    GridView mGvStickerDownload;
    private StickerItemAdapter adapter;
    private List<StickerItem> stickers;

    public static Boolean fileExists(String path, String fileName) {
        // The two strings are joined as they are, so path must end with a separator.
        File file = new File(path + fileName);
        return file.exists();
    }

    public static Fragment newInstance() {
        return new StickerDownloadedFragment();
    }

    /**
     * Each state leaves exactly one of the three views visible; any exception is printed and
     * ignored.
     */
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
        stickers = new ArrayList<>();
        // The adapter holds the same list instance that the task fills, so notifying it is enough
        // to show the new items.
        adapter = new StickerItemAdapter(false, stickers, getActivity());
        mGvStickerDownload.setAdapter(adapter);
        mGvStickerDownload.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // The sticker's id is its file name, as set by the task below.
                String fileName = stickers.get(pos).getId();
                // A file deleted since the grid loaded leaves the click doing nothing.
                if (fileExists(StoragePaths.stickerDir, fileName)) {
                    // The caller reads the decoded sticker from BitmapUtils.sharedBitmap once it
                    // gets RESULT_OK.
                    BitmapUtils.sharedBitmap = BitmapUtils.prepareSticker(BitmapUtils.decodeFile(StoragePaths.stickerDir + fileName));
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });
        new LoadDownloadedStickersTask().execute();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private enum ViewState {
        LOADING, EMPTY, CONTENT
    }

    class LoadDownloadedStickersTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                File file = new File(StoragePaths.stickerDir);
                // listFiles returns null when the directory is missing or unreadable; the
                // resulting exception is caught by the outer handler, the list stays empty and the
                // EMPTY state is shown.
                for (File f : file.listFiles()) {
                    try {
                        String fileName = f.getName();
                        String photoPath = StoragePaths.stickerDir + fileName;
                        // The thumbnail is expected under the same file name in the thumbs
                        // directory; only the full-size file is checked.
                        String thumbPath = StoragePaths.thumbsStickerDir + fileName;
                        if ((new File(photoPath)).exists()) {
                            StickerItem si = new StickerItem(false, fileName, photoPath, thumbPath);
                            // For example, the file "a.png" in a stickerDir of "/s/" yields id
                            // "a.png" and photo path "/s/a.png".
                            stickers.add(si);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            try {
                // This runs on the main thread, so the view changes are made here and not in
                // doInBackground.
                if (stickers == null || stickers.size() == 0) {
                    showState(ViewState.EMPTY);
                } else {
                    showState(ViewState.CONTENT);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }
}
