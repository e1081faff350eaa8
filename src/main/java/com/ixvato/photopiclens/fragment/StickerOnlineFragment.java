/*
 * Shows a grid of stickers fetched from the server and returns the one the user taps to the
 * hosting StickerActivity. onCreateView binds the views and starts in the loading state. When the
 * category argument is empty, it asks the Fotos API for the list, and the callback switches to the
 * content or the empty state. A tap downloads the thumbnail and the full image into their storage
 * folders when they are missing. It then hands the decoded bitmap over through the static
 * BitmapUtils.sharedBitmap and finishes the activity with RESULT_OK. Both download tasks run off
 * the main thread and create files only inside their target folder.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvato.photopiclens.IxvatoApplication;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.activity.StickerActivity;
import com.ixvato.photopiclens.adapter.StickerItemAdapter;
import com.ixvato.photopiclens.model.StickerItem;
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

public class StickerOnlineFragment extends Fragment {

    /**
     * The three screen states. setViewState shows exactly one of the progress indicator, the
     * message text and the grid container for each state.
     */
    private enum ViewState {
        LOADING, EMPTY, CONTENT
    }

    @BindView(R.id.progress)
    AVLoadingIndicatorView loadingContent;
    @BindView(R.id.message)
    TextView emptyContentView;
    @BindView(R.id.contentsContainer)
    RelativeLayout contentsContainer;
    @BindView(R.id.sticker_gv)
    GridView mGvStickerOnline;
    /**
     * Read from the "CategoryId" argument in onCreateView. An empty value is what triggers
     * loadStickers.
     */
    String categoryId;
    private StickerItemAdapter stickerAdapter;
    /**
     * Items behind the grid. Click positions are looked up in this list, and loadStickers appends
     * to it.
     */
    private List<StickerItem> stickerItems;
    /**
     * Set in onAttach and used for toasts, the loading dialog and finishing with a result.
     */
    private StickerActivity hostActivity;

    /**
     * Stores the category id under "CategoryId". onCreateView reads it back through
     * getArguments(), so a fragment built without this factory has no arguments and fails there.
     */
    public static StickerOnlineFragment newInstance(String idCategory) {
        Bundle args = new Bundle();
        args.putString("CategoryId", idCategory);
        StickerOnlineFragment fragment = new StickerOnlineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each state sets all three views, so any switch leaves only one of them visible. An exception
     * is printed, and the views keep whatever visibility was already applied before it.
     */
    private void setViewState(ViewState state) {
        try {
            switch (state) {
                case LOADING: {
                    contentsContainer.setVisibility(View.GONE);
                    emptyContentView.setVisibility(View.GONE);
                    loadingContent.setVisibility(View.VISIBLE);
                    break;
                }
                case EMPTY: {
                    contentsContainer.setVisibility(View.GONE);
                    emptyContentView.setVisibility(View.VISIBLE);
                    loadingContent.setVisibility(View.GONE);
                    break;
                }
                case CONTENT: {
                    contentsContainer.setVisibility(View.VISIBLE);
                    emptyContentView.setVisibility(View.GONE);
                    loadingContent.setVisibility(View.GONE);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment may only be attached to a StickerActivity; any other host
        // throws ClassCastException here.
        hostActivity = (StickerActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_stickers, null);
        // Binding must come before setViewState, because setViewState uses the bound views.
        ButterKnife.bind(this, view);
        setViewState(ViewState.LOADING);

        // Fails if the fragment was not created through newInstance, because getArguments() is
        // then null.
        categoryId = getArguments().getString("CategoryId");
        // initial gridview
        initGridView();

        // Only an empty category id fetches the list. With any other id nothing is requested here,
        // and the view stays in the loading state.
        if (categoryId.isEmpty()) {
            //load from web api
            loadStickers();
        }
        return view;
    }

    /**
     * Must run before loadStickers, because the success callback appends to stickerItems and
     * notifies the stickerAdapter created here.
     */
    public void initGridView() {
        stickerItems = new ArrayList<StickerItem>();
        stickerAdapter = new StickerItemAdapter(true, stickerItems, getActivity());
        mGvStickerOnline.setAdapter(stickerAdapter);
        mGvStickerOnline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StickerItem item = stickerItems.get(position);
                String idItem = item.getId();
                String linkItem = item.getImage();
                String linkThumb = item.getThumb();
                // The thumbnail download is started and not awaited. The click goes on to the full
                // image whether or not the thumbnail exists yet.
                boolean isDownload = FileManager.fileExists(StoragePaths.thumbsStickerDir, idItem);
                if (!isDownload) {
                    new StickerThumbDownloadTask().execute(linkThumb, idItem);
                }

                // A missing full image is downloaded, and StickerDownloadTask finishes the
                // activity when it completes. Only an image already on disk is returned right away
                // below.
                if (!FileManager.fileExists(StoragePaths.stickerDir, idItem)) {
                    new StickerDownloadTask().execute(linkItem, idItem);
                    return;
                }
                // The bitmap goes back to the caller through the static BitmapUtils.sharedBitmap,
                // not through an Intent.
                BitmapUtils.sharedBitmap = BitmapUtils.prepareSticker(BitmapUtils
                        .decodeFile(StoragePaths.stickerDir + idItem));
                // The result is set before finish() so that it is delivered with the closing
                // activity.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }

    /**
     * On a transport error, both the toast and the message show the server error text. On a reply,
     * a non-zero message code also shows the empty state with that text. A zero code with data
     * shows the grid and adds the items, and a zero code with null data leaves the state
     * unchanged.
     */
    public void loadStickers() {
        IxvatoApplication.getInstance().getFotosApi().getStickerList(new FotosCallback<StickerItem>() {
            @Override
            protected void error(RetrofitError error) {
                hostActivity.showToast(getString(R.string.mess_error_server));
                setViewState(ViewState.EMPTY);
                emptyContentView.setText(getString(R.string.mess_error_server));
            }

            @Override
            protected void success(FotosResponse<StickerItem> responses) {
                if (responses.getMessage() != 0) {
                    setViewState(ViewState.EMPTY);
                    emptyContentView.setText(getString(R.string.mess_error_server));
                } else {
                    if (responses.getData() != null) {
                        setViewState(ViewState.CONTENT);
                        // Items are appended rather than replacing the list, so a second
                        // successful load adds its items after the first ones.
                        stickerItems.addAll(responses.getData());
                        stickerAdapter.notifyDataSetChanged();

                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Resolves both paths with getCanonicalPath, which removes "." and ".." parts and follows
     * symbolic links. It then checks that the file path starts with the folder path plus a
     * separator. Example: dir /data/stickers with name "../x" resolves to /data/x, which fails.
     * The trailing separator also stops /data/stickers2/x from passing as inside /data/stickers.
     */
    private static boolean isInsideDir(String dir, File file) throws IOException {
        String base = new File(dir, ".").getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Saves a sticker thumbnail: params[0] is the URL and params[1] the file name inside
     * thumbsStickerDir. Nothing is reported back; failures are printed and the task ends.
     */
    class StickerThumbDownloadTask extends AsyncTask<String, String, Void> {

        @Override
        protected Void doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            try {
                // Url Of the Image
                String urlLink = params[0];
                String name = params[1];
                File cacheDir = new File(StoragePaths.thumbsStickerDir);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                // establish connection with url
                URL url = new URL(urlLink);
                urlConnection = (HttpURLConnection) url.openConnection();

                // Request to get input
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);

                // connect
                urlConnection.connect();

                // Input stream to read file
                InputStream input = urlConnection.getInputStream();

                // Output stream to write file
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                File outPutFile = new File(StoragePaths.thumbsStickerDir, name);
                // Create new File if not present
                if (isInsideDir(StoragePaths.thumbsStickerDir, outPutFile) && outPutFile.createNewFile()) {
                    FileOutputStream fileOS = new FileOutputStream(outPutFile);
                    try {
                        // read returns -1 at end of stream, and the loop stops on any value that
                        // is not above zero.
                        while ((bufferLength = input.read(buffer)) > 0) {
                            fileOS.write(buffer, 0, bufferLength);
                        }
                    } catch (IOException e) {
                        // A partial thumbnail is deleted so that fileExists does not count it as
                        // downloaded on the next click.
                        outPutFile.delete();
                        throw e;
                    } finally {
                        fileOS.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after success and failure alike, so the connection is released either way.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

    }

    /**
     * Downloads the full sticker: params[0] is the URL and params[1] the file name in stickerDir.
     * Then onPostExecute hands a bitmap to BitmapUtils.sharedBitmap and finishes the host
     * activity. The fields carry the file name and the decoded bitmap from the background thread
     * to onPostExecute.
     */
    class StickerDownloadTask extends AsyncTask<String, String, Void> {
        String url = "";
        String fileName = "";
        Bitmap bitmap;

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(String... params) {
            // Url Of the Image
            url = params[0];
            fileName = params[1];
            HttpURLConnection urlConnection = null;
            try {
                File cacheDir = new File(StoragePaths.stickerDir);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                // establish connection with url
                URL u = new URL(url);
                urlConnection = (HttpURLConnection) u.openConnection();

                // Request to get input
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);

                // connect
                urlConnection.connect();

                // Input stream to read file
                InputStream input = urlConnection.getInputStream();

                // Output stream to write file
                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                // When external storage is not writable, nothing is saved and only the direct
                // decode below can give a bitmap.
                if (ActivityTransition.isStorageWritable()) {
                    File outPutFile = new File(StoragePaths.stickerDir, fileName);
                    // Create new File if not present
                    if (isInsideDir(StoragePaths.stickerDir, outPutFile) && outPutFile.createNewFile()) {
                        FileOutputStream fileOS = new FileOutputStream(outPutFile);
                        try {
                            while ((bufferLength = input.read(buffer)) > 0) {
                                fileOS.write(buffer, 0, bufferLength);
                            }
                        } catch (IOException e) {
                            // A copy cut short is removed, so a later click downloads it again.
                            outPutFile.delete();
                            throw e;
                        } finally {
                            fileOS.close();
                        }
                    }
                }
                bitmap = BitmapFactory.decodeStream(new BufferedInputStream(input));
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
        protected void onPreExecute() {
            // Shown on the main thread before doInBackground starts. onPostExecute dismisses it
            // whether or not a bitmap was found.
            hostActivity.showLoadingWithMessage("Loading...");
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // The bitmap decoded from the stream is used first; otherwise the saved file is
                // decoded. Unlike the click path, neither branch passes the bitmap through
                // BitmapUtils.prepareSticker.
                if (bitmap != null) {//found on web
                    BitmapUtils.sharedBitmap = bitmap;
                    hostActivity.setResult(Activity.RESULT_OK);
                    hostActivity.finish();
                } else {
                    if (FileManager.fileExists(StoragePaths.stickerDir, fileName)) {//found on device
                        BitmapUtils.sharedBitmap = BitmapUtils.decodeFile(StoragePaths.stickerDir + fileName);
                        hostActivity.setResult(Activity.RESULT_OK);
                        hostActivity.finish();
                    } else {
                        // Neither source gave a bitmap, so the activity stays open and only a
                        // toast is shown.
                        hostActivity.showToast("Download error...");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            hostActivity.dismissLoadingDialog();
            super.onPostExecute(result);
        }
    }
}
