/*
 * Shows a grid of shapes: first the ones bundled in the app's assets and the ones saved in
 * internal storage, then pages fetched from a server as the user scrolls. LoadShapesTask builds
 * the local list in the background and adds it to mShapes, the list the adapter draws from. It
 * also records how many local entries lead the list and enables paging. Each page from loadShapes
 * is appended after the local entries, and the offset for the next request is worked out from the
 * list size. If the network is gone when scrolling stops, the server entries are dropped and the
 * local list is loaded again.
 */
package com.ixvato.photopiclens.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvato.photopiclens.IxvatoApplication;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.adapter.ShapeAdapter;
import com.ixvato.photopiclens.control.TitleTextView;
import com.ixvato.photopiclens.customview.GridViewWithHeaderAndFooter;
import com.ixvato.photopiclens.model.DownloadItem;
import com.ixvato.photopiclens.network.FotosCallback;
import com.ixvato.photopiclens.network.FotosResponse;
import com.ixvato.photopiclens.util.ActivityTransition;
import com.ixvato.photopiclens.util.FileManager;
import com.ixvato.photopiclens.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ShapeActivity extends BaseActivity {

    @BindView(R.id.viewCrop_hrz_listview_shape)
    GridViewWithHeaderAndFooter mGvShape;
    @BindView(R.id.title_middle)
    TitleTextView mTitle;


    private Context mContext;
    /**
     * mHasMore stays false until LoadShapesTask finishes, so a scroll cannot fetch a server page
     * before the local shapes are in the list.
     */
    private Boolean mItemSelected, mHasMore = false;
    private int mSelectedPosition;
    private ShapeAdapter mAdapter;
    private List<DownloadItem> mShapes;
    private String[] mItemNames, mCategoryNames;
    private View mFooterView;
    /**
     * mOffset counts server items already appended. mTotalCount starts at 1 so the first idle
     * scroll passes the mOffset < mTotalCount check before any server response has set the real
     * total.
     */
    int mMinItemCount, mPageSize = 20, mOffset = 0, mTotalCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape);
        ButterKnife.bind(this);
        setupAdView();
        mContext = this;
        mTitle.setText("Shape");
        mCategoryNames = FileManager.listAssets(this, "shape/shape_category");
        mItemNames = FileManager.listAssets(this, "shape/shape_items");
        mShapes = new ArrayList<>();
        // onPostExecute is posted to the main thread, so it runs only after onCreate returns, by
        // which time mAdapter is already set.
        new LoadShapesTask().execute();

        try{
            // Columns are the screen width divided by 65 dp in pixels, rounded down; at 1080 px
            // and density 3.0 that is 1080 / 195 = 5. Any exception falls back to 5 columns.
            mGvShape.setNumColumns(calculateColumnCount(65));
        }catch (Exception e){
            mGvShape.setNumColumns(5);
            e.printStackTrace();
        }

        // The footer is inflated without a parent and stays hidden until a page request starts.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.layout_footer_loadmore, null);
        mGvShape.addFooterView(mFooterView);
        mFooterView.setVisibility(View.GONE);
        mAdapter = new ShapeAdapter(mShapes, this);
        mGvShape.setAdapter(mAdapter);
        mGvShape.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelected();
                mItemSelected = true;
                mSelectedPosition = position;
            }
        });
        mGvShape.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (ActivityTransition.isNetworkAvailable(ShapeActivity.this)) {
                    if (mOffset < mTotalCount) {
                        // A page is requested only once scrolling has stopped and the local list
                        // has loaded; the footer stays visible until a successful response hides
                        // it.
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mHasMore) {
                            mFooterView.setVisibility(View.VISIBLE);
                            loadShapes();
                        }
                    }
                } else {
                    // Without a network, the offset is reset. If server items were appended beyond
                    // the local count, the list is cleared and rebuilt from local shapes only.
                    mOffset = 0;
                    if(mShapes.size()>mMinItemCount){
                        showToast(getString(R.string.mess_error_network));
                        mShapes.clear();
                        new LoadShapesTask().execute();
                        // Notifying straight after the clear stops the grid from drawing entries
                        // that were just removed while the task runs.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    public void onItemSelected() {
    }

    /**
     * Runs off the main thread and collects into its own list, so mShapes is touched only on the
     * main thread, in onPostExecute.
     */
    class LoadShapesTask extends AsyncTask<Void, Void, Void> {
        // Filled in the background and added to the grid's list on the UI thread.
        private final List<DownloadItem> shapes = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                //assets
                for (int i = 0; i < mItemNames.length; i++) {
                    // Asset shapes pair category name i with item name i, each taken from its own
                    // asset folder listing.
                    DownloadItem item = new DownloadItem(true, mCategoryNames[i], mItemNames[i]);
                    shapes.add(item);
                }
                //internal
                File[] files = new File(StoragePaths.shapeDir).listFiles();
                for (File file : files) {
                    try {
                        String fileName = file.getName();
                        String path = StoragePaths.shapeDir + fileName;
                        String thumb = StoragePaths.thumbsShapeDir + fileName;
                        File f = new File(path);

                        File fThumb = new File(thumb);
                        // A stored shape is listed only if a thumbnail with the same file name
                        // exists in the thumbnail folder.
                        if (f.exists() && fThumb.exists()) {
                            DownloadItem item = new DownloadItem(false, fileName, thumb, path);
                            shapes.add(item);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mShapes.addAll(shapes);
            // The local shapes; server pages come after them.
            mMinItemCount = mShapes.size();
            mHasMore = true;
            mAdapter.notifyDataSetChanged();
            super.onPostExecute(aVoid);
        }

    }

    /**
     * Rounds dp times the screen density; for example, 65 dp at density 2.0 gives 130 px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * (getApplicationContext().getResources().getDisplayMetrics().density));
    }

    public int calculateColumnCount(int size) {
        return IxvatoApplication.getInstance().screenWidth / dpToPx(size);
    }

    private void setupAdView() {
        LinearLayout fbAdViewGroup = findViewById(R.id.adViewArea);
        adManager.loadBannerAd(this, fbAdViewGroup);
    }

    @OnClick(R.id.title_left_area)
    void onClickedClose() {
    }

    @OnClick(R.id.title_right_area)
    void onClickedSave() {
    }

    public void loadShapes() {
        // Requests mPageSize items starting at mOffset; the callback appends them after the items
        // already in the list.
        IxvatoApplication.getInstance().getFotosApi().getShapeList(mPageSize,mOffset, new FotosCallback<DownloadItem>() {
            @Override
            protected void success(FotosResponse<DownloadItem> response) {
                // A non-zero message code is treated as a server error, leaving the list and
                // offset unchanged.
                if (response.getMessage() != 0) {
                    dismissLoadingDialog();
                    showToast(getString(R.string.mess_error_server));
                    return;
                }
                if(response.getData() != null) {
                    for (DownloadItem item : response.getData()) {
                        item.setDownloaded(false);
                        mShapes.add(item);
                    }
                    mFooterView.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();

                    // The total from the response caps paging through the mOffset < mTotalCount
                    // check in the scroll listener.
                    mTotalCount = response.getTotalCount();
                    // The offset counts list entries beyond the local shapes. For example, 12 local
                    // shapes plus 20 fetched items gives 32 - 12 = 20.
                    mOffset = mShapes.size() - mMinItemCount;
                }
            }

            @Override
            protected void error(RetrofitError error) {
                // On a failed request only a toast is shown. The offset is unchanged, so the next
                // idle scroll asks for the same page again.
                showToast(getString(R.string.mess_error_server));
            }
        });
    }
}
