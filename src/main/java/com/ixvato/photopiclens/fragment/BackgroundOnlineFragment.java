/*
 * Shows a grid of background thumbnails from a remote list and, on a tap, returns the full image
 * to the host BackgroundActivity through BitmapUtils.sharedBitmap with RESULT_OK. onCreateView
 * builds the adapter over the items list in initGrid and only then calls loadBackgrounds, whose
 * callback appends to that list. A tap needs network: it fetches the thumbnail into thumbsBgDir if
 * absent, then either decodes a cached copy from backgroundDir or downloads and saves the image.
 * The two full-image tasks show the activity's loading dialog first and dismiss it afterwards.
 */
package com.ixvato.photopiclens.fragment;

import android.annotation.SuppressLint;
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

import com.ixvato.photopiclens.IxvatoApplication;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.activity.BackgroundActivity;
import com.ixvato.photopiclens.adapter.BackgroundThumbAdapter;
import com.ixvato.photopiclens.model.BackgroundItem;
import com.ixvato.photopiclens.network.FotosCallback;
import com.ixvato.photopiclens.network.FotosResponse;
import com.ixvato.photopiclens.util.ActivityTransition;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.FileManager;
import com.ixvato.photopiclens.util.StoragePaths;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class BackgroundOnlineFragment extends Fragment {
    @BindView(R.id.background_gv)
    GridView mGvBackgroundOnline;
    @BindView(R.id.progress)
    AVLoadingIndicatorView loadingContent;
    @BindView(R.id.message)
    TextView emptyContentView;

    private BackgroundThumbAdapter adapter;
    private List<BackgroundItem> items;
    /**
     * Set in onAttach; attaching to any activity other than BackgroundActivity fails the cast
     * there.
     */
    private BackgroundActivity activity;

    public static Fragment newInstance() {
        return new BackgroundOnlineFragment();
    }

    /**
     * Compares canonical paths, which resolve ".." and links, and adds a trailing separator so a
     * sibling such as "/d/bg2" cannot pass for "/d/bg". With dir "/d/bg", the name "../x" resolves
     * to "/d/x", which does not start with "/d/bg/", so the result is false and nothing is
     * written.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private enum OnlineViewState {
        LOADING, EMPTY, CONTENT
    }

    /**
     * Exactly one of grid, empty message and spinner is visible for each state; exceptions are
     * printed and swallowed.
     */
    private void showState(OnlineViewState state) {
        try {
            switch (state) {
                case LOADING:
                    mGvBackgroundOnline.setVisibility(View.GONE);
                    emptyContentView.setVisibility(View.GONE);
                    loadingContent.setVisibility(View.VISIBLE);
                    break;

                case EMPTY:
                    mGvBackgroundOnline.setVisibility(View.GONE);
                    emptyContentView.setVisibility(View.VISIBLE);
                    loadingContent.setVisibility(View.GONE);
                    break;

                case CONTENT:
                    mGvBackgroundOnline.setVisibility(View.VISIBLE);
                    emptyContentView.setVisibility(View.GONE);
                    loadingContent.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BackgroundActivity) activity;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_backgrounds, null);
        ButterKnife.bind(this, view);
        // Views must be bound before showState and initGrid use them, and initGrid must create
        // items and the adapter before loadBackgrounds can append to them.
        showState(OnlineViewState.LOADING);
        initGrid();
        loadBackgrounds();

        return view;
    }

    /**
     * Creates a new list and adapter, so any earlier items are dropped.
     */
    public void initGrid() {
        items = new ArrayList<BackgroundItem>();
        adapter = new BackgroundThumbAdapter(items, getActivity());
        mGvBackgroundOnline.setAdapter(adapter);
        mGvBackgroundOnline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Without network the tap does nothing, even when the full image is already
                // cached.
                if (ActivityTransition.isNetworkAvailable(getActivity())) {
                    BackgroundItem item = items.get(position);
                    String link = item.getImage();
                    String thumbnail = item.getThumb();
                    String fileName = item.getId();
                    // The thumbnail task has no onPostExecute, so whether it succeeds does not
                    // affect which image is returned.
                    if (!FileManager.fileExists(StoragePaths.thumbsBgDir, fileName)) {
                        new ThumbnailDownloadTask().execute(thumbnail, fileName);
                    }
                    if (FileManager.fileExists(StoragePaths.backgroundDir, fileName)) {
                        new CachedImageTask().execute(StoragePaths.backgroundDir + fileName);
                    } else {
                        new ImageDownloadTask().execute(link, fileName);
                    }

                }
            }
        });
    }

    /**
     * A nonzero message code counts as a server error; code zero with null data leaves the spinner
     * showing. Each call appends, so calling it twice lists every item twice.
     */
    public void loadBackgrounds() {
        IxvatoApplication.getInstance().getFotosApi().getBackgroundList(new FotosCallback<BackgroundItem>() {
            @Override
            protected void success(FotosResponse<BackgroundItem> fotosResponse) {
                if (fotosResponse.getMessage() != 0) {
                    showState(OnlineViewState.EMPTY);
                    emptyContentView.setText(getString(R.string.mess_error_server));
                    return;
                }
                if (fotosResponse.getData() != null) {
                    showState(OnlineViewState.CONTENT);
                    items.addAll(fotosResponse.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void error(RetrofitError error) {
                // A network failure shows a toast and the same error text as a server error.
                activity.showToast(getString(R.string.mess_error_server));
                showState(OnlineViewState.EMPTY);
                emptyContentView.setText(getString(R.string.mess_error_server));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * url and fileName are set in doInBackground and read back in onPostExecute to find the saved
     * copy.
     */
    class ImageDownloadTask extends AsyncTask<String, String, Void> {
        Bitmap bitmap;
        String fileName = "", url = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showLoading();
        }

        @Override
        @SuppressLint("NewApi")
        protected Void doInBackground(String... params) {
            // params[0] is the full image URL and params[1] the name it is saved under in
            // backgroundDir.
            url = params[0];
            fileName = params[1];
            HttpURLConnection urlConnection = null;
            try {
                File outputDir = new File(StoragePaths.backgroundDir);
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                // When storage is not writable the image is not saved, but decoding from the
                // stream is still tried.
                if (ActivityTransition.isStorageWritable()) {
                    File outputFile = new File(StoragePaths.backgroundDir, fileName);
                    // createNewFile returns false when the file already exists, so an existing
                    // file is neither overwritten nor truncated.
                    if (isInsideDir(outputDir, outputFile) && outputFile.createNewFile()) {
                        FileOutputStream fos = new FileOutputStream(outputFile);
                        try {
                            while ((bufferLength = inputStream.read(buffer)) > 0) {
                                fos.write(buffer, 0, bufferLength);
                            }
                        } catch (IOException e) {
                            // A copy cut short is removed, so a later tap downloads it again.
                            outputFile.delete();
                            throw e;
                        } finally {
                            fos.close();
                        }
                    }
                }
                try {
                    bitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Also closes the input stream.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }

        @Override
        protected void onPostExecute(Void result) {
            activity.dismissLoadingDialog();
            try {
                // When decoding the stream gave nothing, for example because the copy loop already
                // read it to the end, the saved file is decoded instead; if there is neither, the
                // activity stays open with the dialog dismissed.
                if (bitmap != null) {
                    BitmapUtils.sharedBitmap = bitmap;
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else if (FileManager.fileExists(StoragePaths.backgroundDir, fileName)) {
                    BitmapUtils.sharedBitmap = BitmapUtils.decodeFile(StoragePaths.backgroundDir + fileName);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }
    public class CachedImageTask extends AsyncTask<String, Void, Void> {
        Bitmap bitmap;
        @Override
        protected void onPostExecute(Void result) {
            // The decoded bitmap is handed over even if null, and the loading dialog is dismissed
            // after finish is requested.
            BitmapUtils.sharedBitmap = bitmap;
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            activity.dismissLoadingDialog();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showLoading();
        }

        @Override
        protected Void doInBackground(String... params) {
            String resPath = params[0];
            bitmap = BitmapUtils.decodeFile(resPath);
            return null;
        }
    }
    /**
     * Saves a thumbnail to thumbsBgDir, with params[0] as URL and params[1] as file name. It has
     * no UI step and, unlike ImageDownloadTask, does not check whether storage is writable.
     */
    public class ThumbnailDownloadTask extends AsyncTask<String, String, Void> {
        @Override
        protected Void doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            try {
                String fileName = params[1];
                File outputDir = new File(StoragePaths.thumbsBgDir);
                // If mkdirs fails, createNewFile below throws an IOException, which the outer
                // catch prints.
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                File outputFile = new File(StoragePaths.thumbsBgDir, fileName);
                if (isInsideDir(outputDir, outputFile) && outputFile.createNewFile()) {
                    FileOutputStream fos = new FileOutputStream(outputFile);
                    try {
                        while ((bufferLength = inputStream.read(buffer)) > 0) {
                            fos.write(buffer, 0, bufferLength);
                        }
                    } catch (IOException e) {
                        // A partial thumbnail is deleted, so the next tap, which checks only
                        // whether the file exists, fetches it again.
                        outputFile.delete();
                        throw e;
                    } finally {
                        fos.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }
    }
}
