/*
 * Runs the main compositing screen: photos from the launching intent, plus photos, stickers and
 * text added from child activities, become sticker views stacked over a background image inside
 * one frame, which can be saved as a JPEG and handed to a sharing screen. Bitmaps pass between
 * this screen and its child activities through the static BitmapUtils.sharedBitmap, which each
 * onActivityResult branch reads by request code. Every added sticker is both a child of
 * mContentRootView and an entry in stickerViews, and the reorder methods move it in both so the
 * list order matches drawing order. At most one photo sticker and one text sticker are current at
 * a time, and the edit bars and the EditTextFragment callbacks act on those.
 */
package com.ixvato.photopiclens.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlevio.photopicker.SelectMode;
import com.evlevio.photopicker.intent.PhotoPickerIntent;
import com.evlevio.stickerview.view.StickerView;
import com.ixvato.photopiclens.IxvatoApplication;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.PhotoStickerView;
import com.ixvato.photopiclens.customview.TextStickerView;
import com.ixvato.photopiclens.fragment.EditTextFragment;
import com.ixvato.photopiclens.model.LayerSettings;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.DateUtils;
import com.ixvato.photopiclens.util.FontUtils;
import com.ixvato.photopiclens.util.ImageFileUtils;
import com.ixvato.photopiclens.util.KeyboardUtils;
import com.ixvato.photopiclens.util.MediaUtils;
import com.ixvato.photopiclens.util.FileManager;
import com.ixvato.photopiclens.util.SlideAnimations;
import com.ixvato.photopiclens.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Receives EditTextFragment callbacks through TextEditListener, and each one is applied to
 * currentTextSticker, so a text sticker must be current before the fragment sends them.
 */
public class MainActivity extends BaseActivity implements EditTextFragment.TextEditListener {
    @BindView(R.id.rl_content_root)
    RelativeLayout mContentRootView;
    @BindView(R.id.mainFrame)
    FrameLayout mMainFrame;
    @BindView(R.id.view_main_edit_this_bt_drop)
    RelativeLayout mLayoutDropSticker;
    @BindView(R.id.view_main_edit_this_bt_rise)
    RelativeLayout mLayoutRiseSticker;
    @BindView(R.id.main_layout_edit_this_photo)
    RelativeLayout mLayoutEditThisPhoto;
    /**
     * The text editor bar is the container that onCreate adds EditTextFragment into, so showing or
     * hiding this view shows or hides the fragment.
     */
    @BindView(R.id.fragment_container)
    FrameLayout mLayoutEditTextSticker;
    @BindView(R.id.main_multi_iv_background)
    ImageView mIvBackground;
    @BindView(R.id.main_tv_textsmall)
    TextView mTvMainTextSmall;
    @BindView(R.id.switch_compat_shadow)
    SwitchCompat mSwitchCompatShadow;
    @BindView(R.id.layout_ads)
    RelativeLayout layoutAds;

    /**
     * Paths from the launching intent's multi extra; LoadImageTask reads them by index, and their
     * count is passed to each photo sticker as the total.
     */
    ArrayList<String> imagePaths;
    Context context;
    /**
     * Stacking order of all stickers, bottom first: the reorder methods keep it in step with the
     * children of mContentRootView, so the last entry is the one drawn on top.
     */
    ArrayList<View> stickerViews = new ArrayList<>();
    // Sticker chọn thông qua thư viện ảnh trong máy
    PhotoStickerView currentPhotoSticker;
    // Text sticker
    public TextStickerView currentTextSticker;
    // width, height hình ảnh
    public int targetWidth;
    /**
     * Decode size for photos, set in onCreate to two thirds of the screen size; e.g. a 1080 by
     * 1920 screen gives 720 by 1280.
     */
    public int targetHeight;
    EditTextFragment editTextFragment;
    /**
     * Path chosen in the photo picker, kept from the 101 result until the crop result arrives as
     * 1001, so the new sticker is added with the path its photo came from.
     */
    String selectedPath = "";

    //region on Click
    // Sự kiện onClick các nút click

    @OnClick(R.id.main_rl_top_gallery)
    void onClickedGallery(){
        // Takes any current photo sticker out of edit and slides the photo bar out before the
        // picker opens.
        selectPhotoSticker(null);
        PhotoPickerIntent intent = new PhotoPickerIntent(MainActivity.this);
        intent.setPlacementId("YOUR_PLACEMENT_ID");
        intent.setSelectMode(SelectMode.SINGLE);
        // Request 101 is handled in onActivityResult, which sends the picked photo on to
        // CropActivity.
        startActivityForResult(intent, 101);
    }

    @OnClick(R.id.main_rl_top_text)
    void onClickedText(){
        Intent _text = new Intent(MainActivity.this, AddText2Activity.class);
        // The entered text comes back under request 10000 and becomes a new text sticker.
        startActivityForResult(_text, 10000);
    }

    @OnClick(R.id.main_rl_top_sticker)
    void onClickedSticker(){
        Intent _sticker = new Intent(MainActivity.this, StickerActivity.class);
        // StickerActivity returns its image through BitmapUtils.sharedBitmap, and request 1005
        // turns it into a photo sticker with noShadow set.
        startActivityForResult(_sticker, 1005);
    }

    @OnClick(R.id.main_rl_top_background)
    void onClickedBackground(){
        Intent _background = new Intent(MainActivity.this, BackgroundActivity.class);
        // Request 1006 shows BitmapUtils.sharedBitmap as the background image; result code 2001
        // tiles the same bitmap instead.
        startActivityForResult(_background, 1006);
    }

    @OnClick(R.id.main_rl_top_save)
    void onClickedSave(){
        // Both current stickers leave edit mode before the capture, so the saved image shows them
        // as they look when not being edited.
        if (currentPhotoSticker != null)
            currentPhotoSticker.setInEdit(false);
        if (currentTextSticker != null)
            currentTextSticker.setInEdit(false);
        // The save runs off the main thread; SaveImageTask.onPostExecute dismisses the loading
        // dialog and then either reports an error or opens the share screen.
        showLoadingDialogWithTask("Saving...", new SaveImageTask().execute("save"));

    }

    @OnClick(R.id.view_main_edit_this_screen)
    public void screenOnclick() {
        // A tap on the empty screen area deselects both current stickers and closes the keyboard
        // and both edit bars, while backLayoutEditPhotoCurrent only touches the photo side.
        if (currentPhotoSticker != null)
            currentPhotoSticker.setInEdit(false);
        if (currentTextSticker != null)
            currentTextSticker.setInEdit(false);
        // Ẩn bàn phím
        KeyboardUtils.hideKeyboard(this);
        // Tắt thanh edit click chọn 1 photo
        mLayoutEditThisPhoto.setVisibility(View.GONE);
        // Tắt thanh edit chọn text
        mLayoutEditTextSticker.setVisibility(View.GONE);
    }

    @OnClick(R.id.view_main_edit_this_bt_edit)
    public void editPhotoCurrent() {
        // Without a focused photo sticker there is nothing to edit, so the photo bar is just slid
        // away.
        if (currentPhotoSticker == null || currentPhotoSticker.getFocus() == false) {
            SlideAnimations.slideOut(context, mLayoutEditThisPhoto);
            return;
        }
        // The bitmap is decoded afresh from the sticker's file at the target size, so editing
        // starts from the photo on disk rather than the bitmap currently shown; any exception
        // leaves the screen unchanged.
        try {
            // Tạo bitmap gốc của photo
            Bitmap bm = BitmapUtils.decodeSampledBitmap(currentPhotoSticker.getPathPhoto(), targetWidth, targetHeight);
            // Lưu bitmap gốc
            BitmapUtils.sharedBitmap = ImageFileUtils.saveTempBitmap(currentPhotoSticker.getPathPhoto(), bm);
            // Mở Activity Edit
            Intent intent = new Intent(MainActivity.this, EditActivity.class);
            // EditActivity gets the sticker's LayerSettings and its result comes back as request
            // 1001, where a still-focused current sticker gets the edited bitmap instead of a new
            // sticker being added.
            intent.putExtra("sticker", currentPhotoSticker.getStickerViewDetail());
            startActivityForResult(intent, 1001);
        } catch (Exception ex) {
        }
    }

    @OnClick(R.id.view_main_edit_this_bt_rac)
    public void deletePhotoCurrent() {
        // Deletion is confirmed in a dialog; on Yes the sticker is recycled before it leaves both
        // stickerViews and the view tree, and the photo selection is cleared.
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder
                .setTitle("Ixvato")
                .setMessage("Do you want to delete this photo?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        currentPhotoSticker.recycle();
                        stickerViews.remove(currentPhotoSticker);
                        mContentRootView.removeView(currentPhotoSticker);
                        selectPhotoSticker(null);
                    }
                })
                .setNegativeButton("No", null)
                .show();

    }

    @OnClick(R.id.view_main_edit_this_bt_drop)
    public void dropPhotoCurrent() {
        // Moves the current photo sticker to index 0 of both stickerViews and the children of
        // mContentRootView, so it is drawn first, beneath the other children; e.g. [A, B, C] with
        // C current becomes [C, A, B].
        int index = stickerViews.indexOf(currentPhotoSticker);
        PhotoStickerView st = (PhotoStickerView) stickerViews.remove(index);
        mContentRootView.removeView(currentPhotoSticker);
        stickerViews.add(0, st);
        mContentRootView.addView(st,0);
        // After a drop only the rise button is shown, and after a rise only the drop button, so
        // the bar offers the move away from the end the sticker now sits at.
        mLayoutDropSticker.setVisibility(View.GONE);
        mLayoutRiseSticker.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.view_main_edit_this_bt_rise)
    public void risePhotoCurrent() {
        // Appends the current photo sticker to the end of both the list and the child views,
        // putting it on top; [A, B, C] with A current becomes [B, C, A].
        int index = stickerViews.indexOf(currentPhotoSticker);
        PhotoStickerView st = (PhotoStickerView) stickerViews.remove(index);
        mContentRootView.removeView(currentPhotoSticker);
        stickerViews.add(st);
        mContentRootView.addView(st);
        mLayoutDropSticker.setVisibility(View.VISIBLE);
        mLayoutRiseSticker.setVisibility(View.GONE);
    }

    @OnClick(R.id.view_main_edit_this_bt_imageleft)
    public void backLayoutEditPhotoCurrent() {
        // Clears the photo selection, then slides the photo bar out; the text sticker and text
        // editor are left as they are.
        selectPhotoSticker(null);
        SlideAnimations.slideOut(context, mLayoutEditThisPhoto);
    }

    @OnClick(R.id.view_main_edit_this_switch_compat_shadow)
    public void changeShadowImage(){
        try {
            // The sticker keeps its unshadowed bitmap separately, so turning the shadow off
            // restores it and turning it on builds the shadow from it, which keeps shadows from
            // stacking on repeated toggles.
            if (currentPhotoSticker.isShadowPhoto()) {
                currentPhotoSticker.setShadowPhoto(false);
                currentPhotoSticker.setBitmapProcessing(currentPhotoSticker.getBmProcessNoShadow());
            } else {
                currentPhotoSticker.setShadowPhoto(true);
                Bitmap bmShadow = BitmapUtils.addShadow(currentPhotoSticker.getBmProcessNoShadow());
                currentPhotoSticker.setBitmapProcessing(bmShadow);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

//endregion

    //region method
    public void loadSelectedImages() {
        // The launching intent must carry a multi string list; one LoadImageTask starts per path,
        // and with AsyncTask's default serial executor they decode one after another and add their
        // stickers in list order.
        imagePaths = getIntent().getExtras().getStringArrayList("multi");
        for (int i = 0; i < imagePaths.size(); i++) {
            // Thêm photo
            new LoadImageTask().execute(i);
        }
    }

    private void addTextSticker(final String text) {
        // Text stickers fill mContentRootView and join the end of stickerViews, so a new one
        // starts on top and becomes the current text sticker.
        final TextStickerView textStickerView = new TextStickerView(this);
        textStickerView.setText(text);
        textStickerView.setOperationListener(new TextStickerView.TextStickerOperationListener() {
            @Override
            public void delete() {

                // Delete and bring-to-front act only while the current text sticker is in edit.
                if(currentTextSticker.isInEdit) {

                    SlideAnimations.slideOut(context, mLayoutEditTextSticker);

                    stickerViews.remove(currentTextSticker);
                    mContentRootView.removeView(currentTextSticker);
                    selectPhotoSticker(null);
                }
            }

            @Override
            public void bringToFront(TextStickerView textStickerView) {

                if(currentTextSticker.isInEdit) {
                    int index = stickerViews.indexOf(textStickerView);
                    // Already topmost means nothing to move; otherwise the sticker is removed and
                    // appended in both the list and the view tree.
                    if (index == stickerViews.size() - 1) {
                        return;
                    }
                    TextStickerView tv = (TextStickerView) stickerViews.remove(index);
                    mContentRootView.removeView(textStickerView);
                    stickerViews.add(stickerViews.size(), tv);
                    mContentRootView.addView(tv);
                }
            }

            @Override
            public void select(TextStickerView textStickerView) {
                // Selecting a text sticker takes the photo sticker and the previous text sticker
                // out of edit, then makes the tapped one current.
                if (currentPhotoSticker != null)
                    currentPhotoSticker.setInEdit(false);
                currentTextSticker.setInEdit(false);

                currentTextSticker = textStickerView;
                currentTextSticker.setInEdit(true);

            }

            @Override
            public void edit(final TextStickerView textStickerView) {
                // Sub-layouts the fragment had open are hidden, so the editor slides in with none
                // of them showing for the sticker now being edited.
                if (editTextFragment != null) {
                    editTextFragment.hideAllLayouts();
                }
                SlideAnimations.slideIn(MainActivity.this, mLayoutEditTextSticker);

                // The photo bar is hidden so only one edit bar is on screen, and the text sticker
                // is raised above the others.
                mLayoutEditThisPhoto.setVisibility(View.GONE);
                bringToFront(textStickerView);
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContentRootView.addView(textStickerView, params);
        stickerViews.add(textStickerView);
        selectTextSticker(textStickerView);
    }

    private void addPhotoSticker(final int len, final int i, String sPath, Bitmap bmPhoto, boolean noShadow) {
        // Photo stickers are sized from the measured size of mContentRootView; len and i give the
        // sticker its position among photos loaded together, with i counted from 1, and noShadow
        // is true on the 1005 and 1007 paths and false for loaded or cropped photos.
        final PhotoStickerView photoStickerView = new PhotoStickerView(this,
                mContentRootView.getMeasuredWidth(),
                mContentRootView.getMeasuredHeight());

        // Falls back to padding 7 and a white border colour (kept in alpha), the same values
        // LoadImageTask passes to applyBorder.
        if (photoStickerView.getStickerViewDetail().getPadding() <= 0) {
            photoStickerView.getStickerViewDetail().setPadding(7);
            photoStickerView.getStickerViewDetail().setAlpha(Color.WHITE);
        }

        photoStickerView.setPhoto(len, i, sPath, bmPhoto, noShadow);
        photoStickerView.setVisibleTop(false);

        photoStickerView.setOperationListener(new StickerView.OperationListener() {

            @Override
            public void delete() {
                try {
                    // Non-sticker photos need a confirmation before deletion, while stickers with
                    // isSticker set are deleted at once; either way the view is recycled before it
                    // leaves the list and the layout.
                    if(!photoStickerView.isSticker) {
                        new android.app.AlertDialog.Builder(MainActivity.this.context)
                                .setTitle("Ixvato").
                                setMessage("Do you want to delete this photo?")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        photoStickerView.recycle();
                                        stickerViews.remove(photoStickerView);
                                        mContentRootView.removeView(photoStickerView);
                                        selectPhotoSticker(null);
                                    }
                                })
                                .setNegativeButton("No", null)
                                .show();
                    } else {
                        photoStickerView.recycle();
                        stickerViews.remove(photoStickerView);
                        mContentRootView.removeView(photoStickerView);
                        selectPhotoSticker(null);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void select(StickerView stickerView) {

                try {

                    // The selection switches only when a photo sticker is already current; then
                    // the previous one leaves edit, the tapped one enters it, any text sticker
                    // leaves edit, and the shadow switch is set to the new sticker's shadow state.
                    if (currentPhotoSticker != null) {
                        currentPhotoSticker.setInEdit(false);

                        currentPhotoSticker = (PhotoStickerView) stickerView;
                        currentPhotoSticker.setInEdit(true);
                        if (currentTextSticker != null)
                            currentTextSticker.setInEdit(false);

                        mSwitchCompatShadow.setChecked(currentPhotoSticker.isShadowPhoto());
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void edit(StickerView stickerView) {
                try {

                    // Photos open the photo edit bar and close the text editor; stickers with
                    // isSticker set slide the photo bar out instead.
                    if (!stickerView.isSticker) {
                        mLayoutEditTextSticker.setVisibility(View.GONE);
                        SlideAnimations.slideIn(MainActivity.this.context, mLayoutEditThisPhoto);
                    } else {
                        SlideAnimations.slideOut(MainActivity.this.context, mLayoutEditThisPhoto);
                    }

                    bringToFront(stickerView);

                    // Editing first raises the sticker to the top, so the bar then offers drop and
                    // hides rise.
                    mLayoutDropSticker.setVisibility(View.VISIBLE);
                    mLayoutRiseSticker.setVisibility(View.GONE);

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void bringToFront(StickerView stickerView) {
                try {
                    // xếp các sticker ảnh theo thứ tự từ dưới lên trên
                    int index = stickerViews.indexOf(stickerView);
                    // Example: stickerViews [A, B, C] with A tapped gives index 0, so A is removed
                    // and appended, giving [B, C, A]; a tap on C returns at once because index 2
                    // equals size minus 1.
                    if (index == stickerViews.size() - 1) {
                        return;
                    }
                    PhotoStickerView st = (PhotoStickerView) stickerViews.remove(index);
                    mContentRootView.removeView(stickerView);
                    stickerViews.add(stickerViews.size(), st);
                    mContentRootView.addView(st);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The view and the list entry are added together at the end, keeping both orders matched,
        // and the new sticker is made current.
        mContentRootView.addView(photoStickerView, params);
        stickerViews.add(photoStickerView);
        selectPhotoSticker(photoStickerView);
    }

    // load hình ảnh mặc định từ activity Gallery
    private class LoadImageTask extends AsyncTask<Integer, Bitmap, Bitmap> {

        /**
         * Set in doInBackground from the task's argument and read back in onPostExecute to find
         * the path and the position counted from 1.
         */
        int index = 0;

        @Override
        protected Bitmap doInBackground(Integer... params) {
            try {
                // Each photo is decoded at the target size and given a white border of width 7
                // before it reaches the main thread, the same values addPhotoSticker falls back
                // to.
                Bitmap resizedBm = BitmapUtils.decodeSampledBitmap(imagePaths.get(index = params[0]), targetWidth, targetHeight);

                return BitmapUtils.applyBorder(context, resizedBm,
                        7,
                        Color.WHITE,
                        "");

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            try {
                // Example: with three paths, the task for index 1 adds its sticker as position 2
                // of 3 with path imagePaths.get(1).
                addPhotoSticker(imagePaths.size(), index + 1, imagePaths.get(index), bitmap, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Draws the view's current content into a new ARGB_8888 bitmap the size of the view, so the
     * view must already be laid out; Bitmap.createBitmap throws for a zero width or height.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    private class SaveImageTask extends AsyncTask<String, Void, String> {

        /**
         * Remembers the argument passed to execute for onPostExecute, where only save opens the
         * share screen.
         */
        String action = "";

        @Override
        protected String doInBackground(String... params) {

            String path = null;

            try {
                action = params[0];
                Bitmap bitmap = captureView(mMainFrame);
                // The file name is the current time to the second in the pattern yyyyMMddHHmmss
                // plus .jpg, placed in the directory FileManager returns.
                String fileName = DateUtils.format(new Date(), "yyyyMMddHHmmss") + ".jpg";
                String filePath = FileManager.getInstance().getIxvatoDirectory() + "/" + fileName;
                path = MediaUtils.saveBitmap(filePath, false, bitmap);
                // The media scanner is told about the new file so it becomes visible to other apps
                // reading the media store; the callback only logs.
                MediaScannerConnection.scanFile(MainActivity.this, new String[] { path }, null,
                        new MediaScannerConnection.OnScanCompletedListener(){
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("TAG", "Finished scanning " + path);
                            }
                        });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Stays null if any step above throws, which onPostExecute reports as an error.
            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            dismissLoadingDialog();
            // A null or empty path means capture or saving failed; otherwise the path is shown and
            // ShareActivity opens with it under request 1008.
            if (StringUtils.isNullOrEmpty(path)) {
                showToast("Image processing errors, please exit the camera and try again");
            } else {
                try {
                    if (action.equalsIgnoreCase("save")) {
                        Toast.makeText(MainActivity.this, path, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(MainActivity.this, ShareActivity.class);
                        intent.putExtra("Path", path);
                        MainActivity.this.startActivityForResult(intent, 1008);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void applyText(String text) {
        // Each TextEditListener callback forwards one change from the fragment to whichever text
        // sticker is current at that moment.
        currentTextSticker.setText(text);
    }

    @Override
    public void setTextColor(int color) {
        currentTextSticker.setTextColor(color);
    }

    @Override
    public void setOpacity(int opacity) {
        currentTextSticker.setOpacity(opacity);
    }

    @Override
    public void setBorderWidth(int width) {
        currentTextSticker.setBorderValue(width);
    }

    @Override
    public void setBorderColor(int color) {
        currentTextSticker.setBorderColor(color);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        currentTextSticker.setFont(typeface);
    }

    @Override
    public void hideTextEditor() {
        // The fragment closes itself by asking the activity to slide its container away.
        SlideAnimations.slideOut(context, mLayoutEditTextSticker);
    }

    public void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * With a sticker, it becomes current and enters edit while the previous photo sticker and the
     * current text sticker leave edit; with null, the current photo sticker leaves edit and the
     * photo bar slides out.
     */
    final void selectPhotoSticker(PhotoStickerView photoStickerView) {
        try {
            if (currentPhotoSticker != null)
                currentPhotoSticker.setInEdit(false);

            if (photoStickerView != null) {

                currentPhotoSticker = photoStickerView;
                if (currentTextSticker != null)
                    currentTextSticker.setInEdit(false);
                currentPhotoSticker.setInEdit(true);

            } else {
                currentPhotoSticker.setInEdit(false);
                SlideAnimations.slideOut(context, mLayoutEditThisPhoto);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Takes both current stickers out of edit, then makes the given text sticker current and puts
     * it in edit.
     */
    private void selectTextSticker(TextStickerView textStickerView) {
        try {
            if (currentPhotoSticker != null)
                currentPhotoSticker.setInEdit(false);
            if (currentTextSticker != null)
                currentTextSticker.setInEdit(false);

            if (textStickerView != null) {
                currentTextSticker = textStickerView;
                currentTextSticker.setInEdit(true);
            } else {
                textStickerView.setInEdit(false);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    //endregion

    //region override

    /**
     * Xử lý các sự kiện được trả về từ Activity con
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            //Activity Result từ Activity con trả dữ liệu
            if (resultCode == RESULT_OK) {
                // Request codes pair with the startActivityForResult calls: 101 picker, 10000 new
                // text, 1005 sticker, 1006 background and 1001 crop or edit; each branch catches
                // its own exceptions, so one failed result leaves the others unaffected.
                switch (requestCode) {

                    /**
                     * Nhận dữ liệu từ Photo Picker (1 ảnh)
                     * Chuyển sang Activity Cắt ảnh CropActivity
                     */
                    case 101:
                        try {
                            // Single-select mode, so only the first result is used. The crop input
                            // goes through BitmapUtils.sharedBitmap at screen size.
                            selectedPath =  data.getStringArrayListExtra("select_result").get(0);
                            BitmapUtils.sharedBitmap = BitmapUtils.decodeSampledBitmap(
                                    selectedPath,
                                    IxvatoApplication.getInstance().screenWidth,
                                    IxvatoApplication.getInstance().screenHeight
                            );
                            // CropActivity is started with 1001, the same code EditActivity uses,
                            // so the 1001 branch tells the two apart by whether a photo sticker is
                            // current and focused.
                            startActivityForResult(new Intent(MainActivity.this, CropActivity.class),
                                    1001);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;

                    /**
                     * Nhận dữ liệu từ Text Activity
                     * Tạo text Sticker
                     */
                    case 10000:
                        try {
                            // addTextSticker makes the new sticker current, so the following
                            // setText applies to it.
                            addTextSticker(data.getStringExtra("text"));
                            currentTextSticker.setText(data.getStringExtra("text"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;

                    /**
                     * Update text Sticker
                     */
                    case 10001:
                        try {
                            // Replaces the text of the current text sticker instead of adding a
                            // new one.
                            currentTextSticker.setText(data.getStringExtra("text"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;

                    /**
                     * Nhận dữ liệu từ Sticker Activity
                     * Tạo Photo sticker
                     */
                    case 1005:
                        try {
                            // Nothing is added if the sticker screen left no shared bitmap.
                            if (BitmapUtils.sharedBitmap != null)
                                addPhotoSticker(1, 1, null, BitmapUtils.sharedBitmap, true);
                        } catch (Exception ex) {
                            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
                        }
                        break;

                    /**
                     * Nhận giữ liệu từ Background Activity
                     * Đặt ảnh background
                     */
                    case 1006:
                        try {
                            // Shown as the image content, while result code 2001 below uses the
                            // same bitmap as a tiled background instead.
                            mIvBackground.setImageBitmap(BitmapUtils.sharedBitmap);
                        } catch (Exception ex) {
                            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
                        }
                        break;

                    /**
                     * Add the returned bitmap as a photo sticker
                     */
                    case 1007:
                        try {
                            addPhotoSticker(1, 1, null, BitmapUtils.sharedBitmap, true);
                        } catch (Exception ex) {
                            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
                        }
                        break;

                    /**
                     * Obtain edit photo
                     * Update cho sticker
                     */
                    case 1001:
                        try {
                            // A focused current photo sticker means this is an edit result for it:
                            // its unshadowed bitmap is replaced and the shown bitmap rebuilt with
                            // or without shadow to match its current shadow flag.
                            if (currentPhotoSticker != null && currentPhotoSticker.getFocus())
                            {
                                currentPhotoSticker.setBitmapProcessNoShadow(BitmapUtils.sharedBitmap);
                                if (!currentPhotoSticker.isShadowPhoto())
                                    currentPhotoSticker.setBitmapProcessing(BitmapUtils.sharedBitmap);
                                else
                                    currentPhotoSticker.setBitmapProcessing(BitmapUtils.addShadow(BitmapUtils.sharedBitmap));
                                // The returned LayerSettings, when present, replaces the sticker's
                                // layer settings.
                                if (data.getSerializableExtra("sticker") != null) {
                                    LayerSettings layerSettings = (LayerSettings) data.getSerializableExtra("sticker");
                                    currentPhotoSticker.setStickerViewDetail(layerSettings);
                                }
                            } else {
                                // Otherwise the result is a cropped photo from the picker flow,
                                // added as a new sticker with the path held in selectedPath;
                                // addPhotoSticker makes it current, so the settings below apply to
                                // it.
                                if (BitmapUtils.sharedBitmap != null) {
                                    addPhotoSticker(1, 1, selectedPath, BitmapUtils.sharedBitmap, false);
                                    if (data.getSerializableExtra("sticker") != null) {
                                        LayerSettings layerSettings = (LayerSettings) data.getSerializableExtra("sticker");
                                        currentPhotoSticker.setStickerViewDetail(layerSettings);
                                    }
                                }
                            }

                        } catch (Exception ex) {
                        }
                        break;
                    default:
                        break;
                }
            } else {
                try {
                    // Result code 2000 is passed up to this activity's caller and this screen
                    // closes.
                    if (resultCode == 2000) {
                        setResult(2000);
                        finish();
                    } else if (resultCode == 2001) {
                        try {
                            // Result code 2001 tiles the shared bitmap in both directions as the
                            // background; the image content is cleared first so it does not cover
                            // the tiles.
                            BitmapDrawable drawable = new BitmapDrawable(BitmapUtils.sharedBitmap);
                            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            mIvBackground.setImageBitmap(null);
                            mIvBackground.setBackgroundDrawable(drawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes an open edit bar first, the text editor before the photo bar, and only with
        // both closed does it ask before finishing.
        if (mLayoutEditTextSticker.isShown()) {
            mLayoutEditTextSticker.setVisibility(View.GONE);
            return;
        } else if (mLayoutEditThisPhoto.isShown()) {
            mLayoutEditThisPhoto.setVisibility(View.GONE);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to back menu?");
        // The dialog cannot be cancelled by back or by a tap outside, so only its two buttons
        // close it.
        builder.setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        finish();
                    }
                })
                .setNegativeButton("Cancel", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before any field below is used.
        ButterKnife.bind(this);

        // context is set before the load tasks start, since LoadImageTask passes it to
        // applyBorder.
        context = this;

        FontUtils.applyTypeface(this, mTvMainTextSmall);

        // Tells EditActivity that it runs for this screen (mode 1001). This matches case 1001 in
        // onActivityResult.
        EditActivity.editMode = 1001;
        mLayoutEditThisPhoto.setVisibility(View.GONE);
        // EditText
        mLayoutEditTextSticker.setVisibility(View.GONE);

        // The target size is computed before loadSelectedImages, which decodes at it; the width is
        // multiplied by 2 before dividing by 3, so 1081 gives 2162 / 3 = 720 in integer division.
        targetWidth = IxvatoApplication.getInstance().screenWidth;
        targetHeight = IxvatoApplication.getInstance().screenHeight;

        targetWidth = targetWidth * 2/3;
        targetHeight = targetHeight * 2/3;
        // Load image từ màn hình Gallery trả về.
        loadSelectedImages();

        loadAd();

        // The fragment goes into fragment_container, the same view as mLayoutEditTextSticker,
        // which stays hidden until a text sticker is edited.
        editTextFragment = EditTextFragment.newInstance();
        // Add edit text fragment
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, editTextFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        try {
            // Drops the list's references to the stickers; the views themselves are not recycled
            // here.
            if (stickerViews != null)
                stickerViews.clear();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        super.onDestroy();
    }
    //endregion

    @Override
    protected void onResume() {
        super.onResume();
        // The ad layout is made visible again on every resume.
        layoutAds.setVisibility(View.VISIBLE);
    }
}
