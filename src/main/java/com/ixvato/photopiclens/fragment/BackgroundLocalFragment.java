/*
 * Shows a grid of background images from a download directory and from app assets. A tap hands the
 * chosen image to the host activity through BitmapUtils.sharedBitmap and finishes it with
 * RESULT_OK. onCreateView shows a spinner, attaches the adapter to an empty items list and starts
 * LocalListTask, which fills that same list off the UI thread and then shows the empty or content
 * state. Asset items are decoded at once on the UI thread; file items are decoded by
 * LocalImageTask.
 */
package com.ixvato.photopiclens.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.adapter.BackgroundAdapter;
import com.ixvato.photopiclens.model.BackgroundItem;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.FileManager;
import com.ixvato.photopiclens.util.StoragePaths;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BackgroundLocalFragment extends Fragment {
	
	@BindView(R.id.background_gv)
	GridView mGvBackgroundLocal;
	@BindView(R.id.progress)
	AVLoadingIndicatorView loadingContent;
	@BindView(R.id.message)
    TextView emptyContentView;
	
	private BackgroundAdapter adapter;
	private List<BackgroundItem> items;
	private String[] paths;
	private String[] names;

	/**
	 * Joins path and name by plain concatenation, so path must already end with a separator:
	 * "/bg/" and "a.jpg" give "/bg/a.jpg".
	 */
	public static Boolean fileExists(String path, String filenameWithExtension) {
		return new File(path + filenameWithExtension).exists();
	}
	private enum LocalViewState {
        LOADING, EMPTY, CONTENT
    }
	
	public static Fragment newInstance() {
		return new BackgroundLocalFragment();
	}
	
	/**
	 * Exactly one of grid, empty message and spinner is visible for each state; any exception,
	 * such as views not yet bound, is printed and swallowed.
	 */
	private void showState(LocalViewState state) {
        try {
            switch (state) {
                case LOADING:
                	mGvBackgroundLocal.setVisibility(View.GONE);
                	emptyContentView.setVisibility(View.GONE);
                	loadingContent.setVisibility(View.VISIBLE);
                    break;

                case EMPTY:
                	mGvBackgroundLocal.setVisibility(View.GONE);
                	emptyContentView.setVisibility(View.VISIBLE);
                	loadingContent.setVisibility(View.GONE);
                    break;

                case CONTENT:
                	mGvBackgroundLocal.setVisibility(View.VISIBLE);
                	emptyContentView.setVisibility(View.GONE);
                	loadingContent.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null root, so container plays no part in layout params; the views must
		// be bound before showState and the listener use them.
		View view = inflater.inflate(R.layout.fragment_backgrounds, null);
        ButterKnife.bind(this, view);
        showState(LocalViewState.LOADING);
        mGvBackgroundLocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                try {
                    BackgroundItem itemClicked = items.get(position);
                    // Asset-backed items are decoded synchronously from their asset path and
                    // returned at once; the finally block closes the stream even if decoding
                    // throws.
                    if (itemClicked.getIsResourceBoolean()) {
                        InputStream is = getActivity().getAssets().open(
                                itemClicked.getmResourceImage());
                        try {
                            BitmapUtils.sharedBitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } else {
                        String fileName = itemClicked.getId();
                        // Stored items are decoded in the background only if the file is still on
                        // disk; otherwise the tap does nothing.
                        if (fileExists(StoragePaths.backgroundDir, fileName)) {
                            new LocalImageTask().execute(StoragePaths.backgroundDir + fileName);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The adapter shares this list, so items that LocalListTask appends appear once
        // onPostExecute calls notifyDataSetChanged; the list must exist before the task starts.
        items = new ArrayList<BackgroundItem>();
        adapter = new BackgroundAdapter(items, getActivity());
        mGvBackgroundLocal.setAdapter(adapter);
        new LocalListTask().execute();
        return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	class LocalListTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPostExecute(Void result) {
            try {
                // An empty list, as when neither the directory nor the assets yield anything,
                // shows the empty message and skips the refresh.
                if (items == null || items.size() == 0) {
                    showState(LocalViewState.EMPTY);
                    return;
                } else {
                    showState(LocalViewState.CONTENT);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String fileName = "";
                // names and paths come from the same asset listing, so names[i] and paths[i] name
                // the same entry and the loop below can index both by one counter.
                names = FileManager.listAssets(getActivity(), "background/bg_items");
                paths = FileManager.listAssets(getActivity(), "background/bg_items");
                File fileDirectory = new File(StoragePaths.backgroundDir);
                // listFiles returns null when the directory is missing or unreadable; the guard
                // treats that as no stored files.
                File[] listFile = fileDirectory.listFiles();
                if (listFile != null && listFile.length > 0) {
                    for (File file : listFile) {
                        fileName = file.getName();
                        String thumbLink = StoragePaths.thumbsBgDir + fileName;
                        // Stored files are listed before asset items, each with a thumbnail of the
                        // same name under thumbsBgDir and flagged as not a resource.
                        BackgroundItem item = new BackgroundItem(fileName, thumbLink, StoragePaths.backgroundDir + fileName, false);
                        items.add(item);
                    }
                }
                for (int i = 0; i < paths.length; i++) {
                    BackgroundItem item = new BackgroundItem(names[i], paths[i], true);
                    items.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }
	/**
	 * Decodes one file off the UI thread; params[0] is the full path, and the bitmap field carries
	 * the result from doInBackground to onPostExecute.
	 */
	public class LocalImageTask extends AsyncTask<String, Void, Void> {
        Bitmap bitmap;

        @Override
        protected void onPostExecute(Void result) {
            // bitmap is passed on as loaded, null included, and RESULT_OK is set either way.
            BitmapUtils.sharedBitmap = bitmap;
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            String resPath = params[0];
            bitmap = BitmapUtils.decodeFile(resPath);
            return null;
        }
    }
}
