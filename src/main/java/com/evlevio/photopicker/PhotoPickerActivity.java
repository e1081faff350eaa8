/*
 * Lets the user pick one or several images from the device's media store, or take new photos, and
 * returns the chosen paths as the "select_result" string list. onCreate reads the launch extras
 * and wires the views. A cursor loader then queries the images, filtered by the optional
 * ImageConfig, and onLoadFinished fills the grid and, once, the folder list. Grid clicks, camera
 * results and taps on the selected strip all add to or remove from selectedPaths, the single list
 * that drives the counter text, the done button and the result. In single mode the first pick ends
 * the activity at once.
 */
package com.evlevio.photopicker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.evlevio.photopicker.adapter.FolderAdapter;
import com.evlevio.photopicker.adapter.ImageGridAdapter;
import com.evlevio.photopicker.adapter.SelectedImageAdapter;
import com.evlevio.photopicker.model.Folder;
import com.evlevio.photopicker.model.ImageItem;
import com.evlevio.photopicker.widget.HorizontalListView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends AppCompatActivity {
    public static final String TAG = PhotoPickerActivity.class.getName();
    private TextView indexTextView;
    private RelativeLayout overlayView;
    /**
     * Set from the "is_add_full_photo" extra; when true, Done only finishes once exactly
     * maxSelectCount images are picked.
     */
    private Boolean addFullPhoto = false;
    private CameraHelper cameraHelper;
    private int selectMode;
    private int maxSelectCount;
    private GridView gridView;
    private ListPopupWindow folderPopup;
    private Button albumButton;
    private LinearLayout doneButton;
    private LinearLayout backButton;
    private LinearLayout captureButton;
    private LinearLayout bottomView;
    private HorizontalListView selectedListView;
    private FolderAdapter folderAdapter;
    private SelectedImageAdapter selectedAdapter;
    private ImageGridAdapter gridAdapter;
    private View toolbarView;
    private boolean showCamera = false;
    /**
     * Becomes true after the first non-empty load, so later loads refill the grid but never
     * rebuild the folder list.
     */
    private boolean foldersLoaded = false;
    private ImageConfig imageConfig;

    private Context activityContext;

    private String fbAdId;
    private AdView adView;

    /**
     * Absolute image paths in pick order; this is the list sent back to the caller.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private ArrayList<Folder> folders = new ArrayList<>();

    private void finishWithResult() {
        Intent i = new Intent();
        i.putStringArrayListExtra("select_result", selectedPaths);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Built lazily on the first album-button tap, because its height depends on
     * folderAdapter.getCount(), which is only known after the load.
     */
    private void initFolderPopup() {
        folderPopup = new ListPopupWindow(activityContext);
        folderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setContentWidth(ListPopupWindow.MATCH_PARENT);
        folderPopup.setWidth(ListPopupWindow.MATCH_PARENT);
        // Each folder row is one cover plus padding above and below; e.g. a 60 px cover and 8 px
        // padding give 76 px per row.
        int headerHeight = getResources().getDimensionPixelOffset(R.dimen.folder_cover_size)
                + getResources().getDimensionPixelOffset(R.dimen.folder_padding)
                + getResources().getDimensionPixelOffset(R.dimen.folder_padding);
        int totalHeight = folderAdapter.getCount() * headerHeight;
        int maxHeight = getResources().getDisplayMetrics().heightPixels;
        // If the rows would fill the screen, the popup is capped at 60% of the screen height, e.g.
        // 2000 px gives 1200 px; shorter lists wrap their content.
        if (totalHeight >= maxHeight) {
            folderPopup.setHeight(Math.round(maxHeight * 0.6f));
        } else {
            folderPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
        }
        folderPopup.setAnchorView(toolbarView);
        folderPopup.setModal(true);
        folderPopup.setAnimationStyle(R.style.Animation_AppCompat_DropDownUp);
        folderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, long l) {
                folderAdapter.setSelectIndex(position);
                // The handler is created on the main thread, so the switch runs there 100 ms after
                // the tap, once the new index is set in the adapter.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        folderPopup.dismiss();
                        // Row 0 is the "all images" entry: the full query is rerun and the camera
                        // tile comes back. Any other row shows that folder's cached images with no
                        // camera tile.
                        if (position == 0) {
                            getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
                            albumButton.setText(R.string.all_image);
                            gridAdapter.setShowCamera(showCamera);
                        } else {
                            Folder folder = (Folder) adapterView.getAdapter().getItem(position);
                            if (null != folder) {
                                gridAdapter.setData(folder.images);
                                albumButton.setText(folder.name);
                                if (selectedPaths != null && selectedPaths.size() > 0) {
                                    // The folder's items are fresh for the adapter, so earlier
                                    // picks are marked again by path.
                                    gridAdapter.setDefaultSelected(selectedPaths);
                                }
                            }
                            gridAdapter.setShowCamera(false);
                        }
                        gridView.smoothScrollToPosition(0);
                    }
                }, 100);
            }
        });
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dimming overlay shown with the popup is hidden on every dismissal, whether
                // by a tap outside or by choosing a folder.
                overlayView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Splits the screen width among the columns after subtracting the gaps; e.g. 1080 px, 3
     * columns and a 4 px gap give (1080 - 8) / 3 = 357 px per cell.
     */
    private int calculateImageWidth() {
        int columnCount = calculateColumnCount();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        return (screenWidth - getResources().getDimensionPixelOffset(R.dimen.space_size) * (columnCount - 1)) / columnCount;
    }

    private int calculateColumnCount() {
        // Width in pixels over density in dpi is the screen width in inches, so there is roughly
        // one column per inch. A 1080 px screen at 420 dpi gives 2, which is raised to the minimum
        // of 3.
        int columnCount = getResources().getDisplayMetrics().widthPixels / (getResources().getDisplayMetrics().densityDpi);
        if (columnCount < 3) {
            columnCount = 3;
        }
        return columnCount;
    }


    private void initAdView() {
        adView = new AdView(this, fbAdId, AdSize.BANNER_HEIGHT_50);
        final LinearLayout adContainer = findViewById(R.id.adViewArea);
        adContainer.addView(adView);
        // A failed ad load only clears the container's background; the other callbacks do nothing.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                adContainer.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    private void initViews() {
        activityContext = this;
        cameraHelper = new CameraHelper(this);
        gridView = findViewById(R.id.grid);
        gridView.setNumColumns(calculateColumnCount());
        toolbarView = findViewById(R.id.view_toolbar);
        albumButton = findViewById(R.id.btnAlbum);
        captureButton = findViewById(R.id.btnCapture);
        doneButton = findViewById(R.id.btnDone);
        backButton = findViewById(R.id.btnBack);
        selectedListView = findViewById(R.id.activity_choose_photo_hlv_image);
        indexTextView = findViewById(R.id.view_toolbar_tv_index);
        bottomView = findViewById(R.id.view_toolbar_bottom);
        overlayView = findViewById(R.id.overlay);
    }

    private void updateIndexText() {
        String text = getString(R.string.image_index, selectedPaths.size(), maxSelectCount);
        indexTextView.setText(text);
    }

    /**
     * Grid taps come here. In multi mode a pick is skipped if it is already chosen or the limit is
     * reached; otherwise it is added to the list, the grid and the strip.
     */
    private void handleItemSelection(ImageItem item, int selectMode) {
        if (item != null) {
            // 1 = pick several images, 0 = pick one image and return at once
            if (selectMode == SelectMode.MULTI.value) {
                // A photo already picked stays one pick.
                if (selectedPaths.contains(item.path)) {
                    return;
                }
                if (maxSelectCount == selectedPaths.size()) {
                    Toast.makeText(activityContext, getString(R.string.msg_amount_limit,
                            maxSelectCount), Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedPaths.add(item.path);
                // The path is already in the list, so this call only refreshes the counter text.
                addSelectedPath(item.path);
                gridAdapter.select(item);
                selectedAdapter.addImage(item);
                // Scrolls the strip to the newest pick, the last item.
                selectedListView.setSelection(selectedAdapter.getCount() - 1);
            } else if (selectMode == SelectMode.SINGLE.value) {
                selectAndFinish(item.path);
            }
        }
    }

    /**
     * Request code 1 is what onActivityResult checks to know the result came from the camera.
     */
    private void launchCamera() {
        try {
            startActivityForResult(
                    cameraHelper.createCaptureIntent(), 1);
        } catch (IOException e) {
            // Only an IOException from creating the image file shows this message; the intent is
            // still started if no camera app exists.
            Toast.makeText(activityContext, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or any other request is ignored, and the empty file prepared for it
        // stays as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1
                    && cameraHelper.getCurrentPhotoPath() != null) {
                // The photo is first made visible to the media store, then added by its path.
                cameraHelper.addToGallery();
                String path = cameraHelper.getCurrentPhotoPath();
                if (selectMode == SelectMode.MULTI.value) {
                    // The limit is checked again here, since the photo is taken before it can be
                    // counted.
                    if (maxSelectCount == selectedPaths.size()) {
                        Toast.makeText(activityContext, getString(R.string.msg_amount_limit,
                                maxSelectCount), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    addSelectedPath(path);
                    gridAdapter.select(new ImageItem(path, "", -1));
                    selectedAdapter.addImage(new ImageItem(path, "", -1));
                } else {
                    selectedPaths.add(path);
                    finishWithResult();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "on change");
        // Rotation or resize changes the width, so the column count and cell size are recomputed
        // before the grid is redrawn.
        gridView.setNumColumns(calculateColumnCount());
        gridAdapter.setItemSize(calculateImageWidth());
        if (folderPopup != null) {
            if (folderPopup.isShowing()) {
                folderPopup.dismiss();
            }
            int maxHeight = getResources().getDisplayMetrics().heightPixels;
            // The popup always gets the 60% height here, even if its list would have fit with
            // wrapped content.
            folderPopup.setHeight(Math.round(maxHeight * 0.6f));
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photopicker);
        initViews();
        // The ad placement comes from the "id_fb" extra, with a fixed fallback when it is missing
        // or empty.
        fbAdId = getIntent().getStringExtra("id_fb");
        getIntent().getStringExtra("id_startApp");
        if (fbAdId == null || fbAdId.isEmpty()) {
            fbAdId = "YOUR_PLACEMENT_ID";
        }

        initAdView();

        imageConfig = getIntent().getParcelableExtra("image_config");
        // Starts loader 0, the full image query; the grid fills in onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, loaderCallbacks);

        // Up to 9 picks unless the caller gives "max_select_count".
        maxSelectCount = getIntent().getIntExtra("max_select_count",
                9);
        // getExtras() is null when the intent has no extras; the exception is caught and
        // addFullPhoto stays false.
        try {
            addFullPhoto = getIntent().getExtras().getBoolean("is_add_full_photo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        indexTextView.setText(getString(R.string.image_index, 0, maxSelectCount));
        // Without a "select_count_mode" extra the picker runs in single mode.
        selectMode = getIntent().getIntExtra("select_count_mode",
                SelectMode.SINGLE.value);
        if (selectMode == SelectMode.MULTI.value) {
            ArrayList<String> defaultList = getIntent().getStringArrayListExtra(
                    "default_result");
            // Earlier picks passed in "default_result" go straight into the list; the grid marks
            // them once the load finishes.
            if (defaultList != null && defaultList.size() > 0) {
                selectedPaths.addAll(defaultList);
                indexTextView.setText(getString(R.string.image_index, selectedPaths.size(), maxSelectCount));
            }
            // The bottom bar with the selected strip and Done is only shown in multi mode.
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }

        selectedAdapter = new SelectedImageAdapter(this);
        selectedListView.setAdapter(selectedAdapter);
        selectedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ImageItem item = (ImageItem) adapterView.getAdapter().getItem(position);
                selectedAdapter.removeImage(item);
                gridAdapter.deselect(item);
                selectedPaths.remove(item.path);
                updateIndexText();
            }
        });

        showCamera = getIntent().getBooleanExtra("show_camera",
                false);
        gridAdapter = new ImageGridAdapter(activityContext, showCamera,
                calculateImageWidth());
        gridAdapter.showSelectIndicator(selectMode == SelectMode.MULTI.value);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // While the camera tile is shown it sits at position 0, so only that position
                // opens the camera.
                if (gridAdapter.isShowCamera()) {
                    if (position == 0) {
                        if (selectMode == SelectMode.MULTI.value
                                && maxSelectCount == selectedPaths.size()) {
                            Toast.makeText(activityContext, getString(R.string.msg_amount_limit,
                                    maxSelectCount), Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                        launchCamera();
                    } else {
                        ImageItem photoItem = (ImageItem) adapterView.getAdapter().getItem(position);
                        handleItemSelection(photoItem, selectMode);
                    }
                } else {
                    ImageItem photoItem = (ImageItem) adapterView.getAdapter().getItem(position);
                    handleItemSelection(photoItem, selectMode);
                }
            }
        });

        folderAdapter = new FolderAdapter(activityContext);
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (folderPopup == null) {
                    initFolderPopup();
                }

                if (folderPopup.isShowing()) {
                    folderPopup.dismiss();
                } else {
                    overlayView.setVisibility(View.VISIBLE);
                    folderPopup.show();
                    // Scrolls the list to one row above the chosen folder, or to the top when "all
                    // images" is chosen.
                    int index = folderAdapter.getSelectIndex();
                    index = index == 0 ? index : index - 1;
                    folderPopup.getListView().setSelection(index);
                }
            }
        });
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In multi mode a new photo may not go past the limit; in single mode the capture
                // always goes ahead.
                if (selectMode == SelectMode.MULTI.value
                        && maxSelectCount == selectedPaths.size()) {
                    Toast.makeText(activityContext, getString(R.string.msg_amount_limit,
                            maxSelectCount), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                launchCamera();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In full mode Done needs exactly maxSelectCount picks and otherwise shows a
                // message; otherwise any non-empty pick finishes.
                if (addFullPhoto) {
                    if (selectedPaths != null && selectedPaths.size() == maxSelectCount) {
                        finishWithResult();
                    } else {
                        Toast.makeText(activityContext, getString(R.string.msg_add_full_photo,
                                maxSelectCount), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (selectedPaths != null && selectedPaths.size() > 0) {
                        finishWithResult();
                    }
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes without setting a result, so the caller gets the default result.
                finish();
            }
        });
    }

    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        // The column order matters: onLoadFinished reads the path, name and date by index, and
        // both queries sort newest first on index 2.
        private final String[] projection = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
            // Joins each active ImageConfig limit with " and "; e.g. minWidth 100 and minHeight
            // 200 give "width >= 100 and height >= 200". Zero values and a null mimeTypes add
            // nothing.
            StringBuilder selectionCondition = new StringBuilder();
            if (imageConfig != null) {
                if (imageConfig.minWidth != 0) {
                    selectionCondition.append("width >= " + imageConfig.minWidth);
                }
                if (imageConfig.minHeight != 0) {
                    String preStr = "";
                    if (!"".equals(selectionCondition.toString())) {
                        preStr = " and ";
                    }
                    selectionCondition.append(preStr + "height >= " + imageConfig.minHeight);
                }
                if (imageConfig.minSize != 0) {
                    String preStr = "";
                    if (!"".equals(selectionCondition.toString())) {
                        preStr = " and ";
                    }
                    selectionCondition.append(preStr + "_size >= " + imageConfig.minSize);
                }
                if (imageConfig.mimeTypes != null) {
                    String preStr = "";
                    if (!"".equals(selectionCondition.toString())) {
                        preStr = " and ";
                    }
                    // The MIME types become one bracketed OR group, each value quoted through
                    // sqlEscapeString.
                    selectionCondition.append(preStr + "(");
                    int length = imageConfig.mimeTypes.length;
                    for (int j = 0; j < length; j++) {
                        if (j != 0) {
                            selectionCondition.append(" or ");
                        }
                        selectionCondition.append("mime_type = "
                                + DatabaseUtils.sqlEscapeString(String.valueOf(imageConfig.mimeTypes[j])));
                    }
                    selectionCondition.append(")");
                }
            }

            // loader 0 reads every image, loader 1 the images under the given path
            if (id == 0) {
                return new CursorLoader(activityContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, selectionCondition.toString(), null,
                        projection[2] + " DESC");
            } else if (id == 1) {
                String shortStr = selectionCondition.toString();
                String finalStr = null;
                // The path filter comes first, so any config conditions are appended after an "
                // and ".
                if (!"".equals(shortStr)) {
                    finalStr = " and " + shortStr;
                } else {
                    finalStr = "";
                }
                return new CursorLoader(activityContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, projection[0] + " like "
                        + DatabaseUtils.sqlEscapeString("%" + bundle.getString("path") + "%")
                        + finalStr, null, projection[2]
                        + " DESC");
            }
            // Any other loader id gets no loader.
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
            // An empty cursor changes nothing, so the grid keeps what it showed before.
            if (cursor != null) {
                List<ImageItem> imageList = new ArrayList<>();
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        String path = cursor.getString(cursor
                                .getColumnIndexOrThrow(projection[0]));
                        String name = cursor.getString(cursor
                                .getColumnIndexOrThrow(projection[1]));
                        long dateAdded = cursor.getLong(cursor
                                .getColumnIndexOrThrow(projection[2]));
                        ImageItem imageItem = new ImageItem(path, name, dateAdded);
                        imageList.add(imageItem);
                        // Each image's parent directory is its folder; folders.contains and
                        // indexOf decide whether it is already listed, so grouping follows
                        // Folder's equality. The first image found for a folder, which is the
                        // newest, becomes its cover.
                        if (!foldersLoaded) {
                            File file = new File(path);
                            File parentFile = file.getParentFile();
                            Folder folder = new Folder();
                            folder.name = parentFile.getName();
                            folder.path = parentFile.getAbsolutePath();
                            folder.cover = imageItem;
                            if (!PhotoPickerActivity.this.folders.contains(folder)) {
                                List<ImageItem> imageData = new ArrayList<>();
                                imageData.add(imageItem);
                                folder.images = imageData;
                                PhotoPickerActivity.this.folders.add(folder);
                            } else {
                                Folder f = folders.get(folders.indexOf(folder));
                                f.images.add(imageItem);
                            }
                        }
                    } while (cursor.moveToNext());
                    gridAdapter.setData(imageList);
                    // Picks made earlier are marked in the new data, and the strip is rebuilt from
                    // the grid's marked items.
                    if (selectedPaths != null && selectedPaths.size() > 0) {
                        gridAdapter.setDefaultSelected(selectedPaths);
                        selectedAdapter.setData(gridAdapter.getSelectedImages());
                    }
                    folderAdapter.setData(folders);
                    foldersLoaded = true;
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> cursorLoader) {

        }
    };


    @Override
    protected void onDestroy() {
        // Releases the banner created in initAdView, which always runs in onCreate.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the pending camera file path when the activity is recreated while the camera
        // app is open, so onActivityResult can still find the photo.
        cameraHelper.restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        cameraHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Adds a path only if it is not listed yet, then refreshes the counter either way.
     */
    public void addSelectedPath(String path) {
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }

        updateIndexText();
    }

    /**
     * Used in single mode: the tapped path is appended and returned at once, with no Done step.
     */
    public void selectAndFinish(String path) {
        Intent i = new Intent();
        selectedPaths.add(path);
        i.putStringArrayListExtra("select_result", selectedPaths);
        setResult(RESULT_OK, i);
        finish();
    }
}
