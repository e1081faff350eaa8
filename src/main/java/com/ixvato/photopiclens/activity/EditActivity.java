/*
 * Edits one picture held in BitmapUtils.sharedBitmap and either saves the result to a file or
 * hands it back to the caller. The image moves through a fixed chain: the copied original, then an
 * optional filter (filteredBitmap), then an optional effect on top of it (effectBitmap).
 * applyEdits picks the current image and shows it in one of three ways: as a shape-art sticker in
 * SvgStickerView, as a text shape in ClipFrameView, or in a plain ImageView with an optional
 * border. The panel callbacks change shared fields and then call applyEdits again. Each render
 * also writes the settings into stickerData, and onCreate reads them back from it, so a layer can
 * be opened again in the same state. The static editMode decides what Done does.
 */
package com.ixvato.photopiclens.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvato.photopiclens.IxvatoApplication;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.filters.EffectUtils;
import com.ixvato.photopiclens.filters.FilterUtils;
import com.evlevio.photopicker.widget.HorizontalListView;
import com.ixvato.photopiclens.model.KeyValue;
import com.ixvato.photopiclens.model.LayerSettings;
import com.ixvato.photopiclens.overlay.ClipFrameView;
import com.ixvato.photopiclens.overlay.PatternView;
import com.ixvato.photopiclens.overlay.ShapeArtView;
import com.ixvato.photopiclens.overlay.ShapeView;
import com.ixvato.photopiclens.overlay.SvgStickerView;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.DateUtils;
import com.ixvato.photopiclens.util.FileManager;
import com.ixvato.photopiclens.util.FontUtils;
import com.ixvato.photopiclens.util.MediaUtils;
import com.ixvato.photopiclens.util.StringUtils;

import java.util.Date;

public class EditActivity extends BaseActivity {

    private ImageView cropImageView;
    private RelativeLayout shapeArtLayout;
    private RelativeLayout shapeLayout;
    private RelativeLayout lensProcessingLayout;
    ImageView blurImageView;
    TextView smallTextView;
    private RelativeLayout shapeProcessingLayout;
    private LinearLayout patternLayout;
    private LinearLayout borderLayout;
    PatternView patternController;
    ShapeArtView shapeArtController;
    ShapeView shapeController;
    private SvgStickerView lensProcessor;
    private ClipFrameView shapeProcessor;
    ImageButton blurButton;
    LinearLayout blurLayout;
    private LinearLayout borderTab, effectTab, filterTab, shapeTab, backgroundTab;
    /**
     * originalBitmap is never changed after onCreate, and every filter starts from it;
     * displayBitmap is the filtered or effected image that applyEdits chose last.
     */
    private Bitmap originalBitmap, effectBitmap,displayBitmap;
    private RelativeLayout editorLayout;
    /**
     * shapeArtSelected and shapeTextSelected are kept mutually exclusive through clearShapeFlags;
     * cropMode only tracks the blur button state and is reset by every applyEdits call.
     */
    private Boolean shapeTextSelected = false, patternSelected = false, cropMode = false, shapeArtSelected = false, effectSelected = false;
    Boolean useBlurLayer = true;
    private SeekBar borderSeekBar;
    private HorizontalListView effectList;
    Bitmap tempBitmap;
    private HorizontalListView filterList;
    /**
     * effectIndex stays -1 until an effect is picked, and values of 0 or more make a new filter
     * reapply that effect. borderColor and patternName are the two border fills, and only one is
     * in use at a time.
     */
    private int effectIndex = -1, borderWidth = 0, borderColor = -1;
    private String patternName = "", shapeText = "";
	private Context context;
    private Bitmap filteredBitmap;
    private Bitmap resultBitmap;
    private KeyValue shapeArtItem;
    private Paint paint;
    /**
     * stickerData holds the filter, effect, shape and border choices. applyEdits updates it after
     * each change, and it is returned to the caller in editMode 1001.
     */
    LayerSettings stickerData;

    /**
     * editMode is static, so the value set before this screen opens is read by initViews,
     * onDoneClicked and SaveTask. The shown code handles the values 1000 to 1003.
     */
    public static int editMode;


    public EditActivity() {
    }


    /**
     * Acts only when the list is visible, so calling it on a list that is already hidden does not
     * replay the slide-out animation.
     */
    public void hideListView(HorizontalListView view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom));
        }
    }


    public void hideBorderLayout() {
        if (borderLayout != null && borderLayout.isShown()) {
            borderLayout.setVisibility(View.GONE);
            borderLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom));
        }
    }


    /**
     * Toggles cropMode. On API levels above Jelly Bean, turning it on shows a blurred copy of the
     * current picture, and turning it off calls applyEdits to draw the normal picture again.
     * Because showBitmap stores its argument in resultBitmap, the blurred bitmap is what
     * onDoneClicked and SaveTask use while cropMode is true. Exceptions are only logged.
     */
    @OnClick(R.id.view_edit_ibt_blur)
    public void BlurOnclick() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                if (!cropMode) {
                    setCropMode(true);
                    // When a sticker or text shape is active, the composited picture lives inside
                    // the overlay view and not in resultBitmap, so it has to be rendered before it
                    // can be blurred.
                    if (shapeArtSelected || shapeTextSelected) {
                        // Hiding both overlay containers leaves the ImageView, which showBitmap
                        // makes visible, as the only picture on screen.
                        lensProcessingLayout.setVisibility(View.GONE);
                        shapeProcessingLayout.setVisibility(View.GONE);

                        new AsyncTask<Void, Void, Void>() {

                            @Override
                            protected Void doInBackground(Void... params) {

                                // Runs off the UI thread because getResultBitmap renders the whole
                                // composite; only one of the two flags can be true, so tempBitmap
                                // comes from a single source.
                                if (shapeArtSelected) {
                                    tempBitmap = lensProcessor.getResultBitmap();
                                }
                                if (shapeTextSelected) {
                                    tempBitmap = shapeProcessor.getResultBitmap();
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                dismissLoadingDialog();
                                // The blur radius of 20 is stronger than the 10 used for the
                                // square-mode background in initViews.
                                showBitmap(BitmapUtils.blurBitmap(tempBitmap, 20));
                            }


                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                showLoadingWithMessage("Processing...");
                            }

                        }.execute();

                    } else {
                        showBitmap(BitmapUtils.blurBitmap(resultBitmap, 20));
                    }

                } else {
                    setCropMode(false);
                    applyEdits();
                }
            } else {
                // This branch runs on Jelly Bean and lower, where no blur is produced; applyEdits
                // calls setCropMode(false) itself, so the flag ends up false after each tap.
                if (!cropMode) {
                    setCropMode(true);
                } else {
                    setCropMode(false);
                }
                applyEdits();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void hideShapeArtLayout() {
        if (shapeArtLayout != null && shapeArtLayout.isShown()) {
            shapeArtLayout.setVisibility(View.GONE);
            shapeArtLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
        }
    }


    public void hideShapeLayout() {
        if (shapeLayout != null && shapeLayout.isShown()) {
            shapeLayout.setVisibility(View.GONE);
            shapeLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
        }
    }


    /**
     * Looks up every view, installs the panel listeners and sets the square layout for editMode
     * 1003. It has to run before FilterUtils and EffectUtils fill the lists and before anything
     * calls applyEdits, since those use the fields set here.
     */
    public void initViews() {
        try {
            borderTab = findViewById(R.id.view_edit_image_tv_border);
            effectTab = findViewById(R.id.view_edit_image_tv_effect);
            filterTab = findViewById(R.id.view_edit_image_tv_filter);
            shapeTab = findViewById(R.id.view_edit_image_tv_shape);
            backgroundTab = findViewById(R.id.view_edit_image_tv_background);
            blurButton = findViewById(R.id.view_edit_ibt_blur);
            blurLayout = findViewById(R.id.view_edit_layout_button_Blur);
            // On API 17 and lower, the blur button row and the filter tab are removed, so filters
            // can only be restored from stickerData there.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                blurLayout.setVisibility(View.GONE);
                filterTab.setVisibility(View.GONE);
            }
            shapeArtLayout = findViewById(R.id.acti_edit_layout_shape_art);
            shapeLayout = findViewById(R.id.acti_edit_layout_shape);
            editorLayout = findViewById(R.id.view_editor_layout_main_editor);
            smallTextView = findViewById(R.id.view_editor_tv_textsmall);
            FontUtils.applyTypeface(this, smallTextView);
            // In editMode 1003 the editor becomes a square as wide as the screen, with a blurred
            // copy of the shared bitmap behind it. SaveTask captures this whole layout in that
            // mode, so the background is saved as well. useBlurLayer is then false for the sticker
            // view that applyEdits creates.
            if (editMode == 1003) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(IxvatoApplication.getInstance().screenWidth, IxvatoApplication.getInstance().screenWidth);
                editorLayout.setLayoutParams(params);
                blurImageView = findViewById(R.id.viewediter_imageview_blur);
                blurImageView.setImageBitmap(BitmapUtils.blurBitmap(BitmapUtils.sharedBitmap, 10));
                useBlurLayer = false;
            } else {
                smallTextView.setVisibility(View.GONE);
            }
            patternLayout = findViewById(R.id.view_crop_ll_pattern);
            patternController = new PatternView(context, patternLayout, new PatternView.PatternListener() {

                @Override
                public void onColorPicked(int color) {
                    // A picked colour is stored in borderColor and clears patternName. A pattern
                    // sets patternName and resets borderColor to 0, so only one of them is in
                    // use.
                    borderColor = color;
                    patternName = "";
                    patternSelected = true;
                    // Choosing a colour or pattern while the width is still 0 sets a default width
                    // of 7, so the border can be seen at once; the seek bar can change it
                    // afterwards.
                    if (borderWidth == 0) borderWidth = 7;
                    applyEdits();
                }


                @Override
                public void onPatternSelected(String pattern) {
                    patternName = pattern;
                    borderColor = 0;
                    patternSelected = true;
                    if (borderWidth == 0) borderWidth = 7;
                    applyEdits();
                }


                // Turning the border off keeps borderWidth, but since patternSelected is false the
                // plain-image path no longer draws a border.
                @Override
                public void onNoneSelected() {
                    patternSelected = false;
                    patternName = "";
                    borderColor = 0;
                    applyEdits();
                }
            });

            borderLayout = findViewById(R.id.view_crop_ll_Border);
            // hidePatternLayout does not check for null, so it must run after patternLayout has
            // been assigned above.
            hidePatternLayout();
            cropImageView = findViewById(R.id.viewediter_cropedImageview);
            // Any touch on the image closes the open panels; returning false lets the ImageView go
            // on handling the event.
            cropImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideAllPanels();
                    return false;
                }
            });
            lensProcessingLayout = findViewById(R.id.view_editor_layout_lens_processing);
            shapeProcessingLayout = findViewById(R.id.view_editor_layout_shape_processing);
            filterList = findViewById(R.id.viewCrop_hrz_listview_filter);
            effectList = findViewById(R.id.viewCrop_hrz_listview_Effect);
            effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Effects are applied to filteredBitmap, so they stack on the current filter.
                    // Position 0 means no effect, and effectBitmap then simply points at the
                    // filtered image.
                    effectIndex = position;
                    effectSelected = true;
                    if (position == 0) {
                        effectBitmap = filteredBitmap;
                    } else {
                        effectBitmap = EffectUtils.applyEffect(context, filteredBitmap, position);
                    }
                    if (stickerData != null) {
                        // The effect position is kept as the end position and the filter position
                        // as the start position, and onCreate reads them back with that same
                        // meaning.
                        stickerData.setEndPosition(position);
                    }
                    applyEdits();
                }
            });
            filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // effectSelected is cleared so the UI does not use an effectBitmap built on
                    // the old filter. FilterTask sets it again and rebuilds the effect once the
                    // new filter is ready.
                    effectSelected = false;
                    if (stickerData != null) {
                        stickerData.setStartPosition(position);
                    }
                    showLoadingDialogWithTask("", new FilterTask().execute(position));
                }
            });
            borderSeekBar = findViewById(R.id.seekBar_border_bitmap);
            // Together with the clamp below, the width stays between 2 and 15. For example,
            // dragging to 0 or 1 gives a width of 2, and dragging to 15 gives 15.
            borderSeekBar.setMax(15);
            borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // border width never goes below 2
                    if (progress < 2) progress = 2;
                    // The listener ignores fromUser, so progress changes made in code also redraw
                    // the picture.
                    borderWidth = progress;
                    applyEdits();
                }


                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }


                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void hideAllPanels() {
        hidePatternLayout();
        hideShapeLayout();
        hideListView(effectList);
        hideListView(filterList);
        hideBorderLayout();
        hideShapeArtLayout();
    }


    /**
     * Callers clear both flags before setting the one they need, which keeps shape art and text
     * shape from being active together.
     */
    public void clearShapeFlags() {
        shapeArtSelected = shapeTextSelected = false;
    }


    /**
     * Central render step that every panel change ends with. It chooses the effected or filtered
     * image, resets cropMode, and then sends the image to the sticker view, the text-shape view or
     * the plain ImageView. Only the plain path goes through showBitmap and updates resultBitmap,
     * so the shape modes take their output from the overlay views.
     */
    public void applyEdits() {
        if (effectSelected) {
            displayBitmap = effectBitmap;
        } else {
            displayBitmap = filteredBitmap;
        }
        setCropMode(false);
        if (shapeArtSelected) {
            lensProcessingLayout.setVisibility(View.VISIBLE);
            shapeProcessingLayout.setVisibility(View.GONE);
            cropImageView.setVisibility(View.GONE);
            // The sticker view is created on first use and kept; later calls only run setup again
            // with the new base image and shape.
            if (lensProcessor == null) {
                lensProcessor = new SvgStickerView(context, lensProcessingLayout, useBlurLayer, new SvgStickerView.ClipListener() {
                    @Override
                    public void onClip() {
                        hideAllPanels();
                    }
                });
            }
            // shapeArtItem is set together with shapeArtSelected in onCreate and in the
            // ShapeArtView callback, so it is not null here.
            lensProcessor.setup(displayBitmap, shapeArtItem.value, shapeArtItem.key);
            if (stickerData != null) {
                stickerData.setKeyValue(shapeArtItem);
                stickerData.setText("");
            }
        } else {
            // The ImageView is hidden for both shape modes; in the plain path showBitmap makes it
            // visible again.
            cropImageView.setVisibility(View.GONE);
            lensProcessingLayout.setVisibility(View.GONE);
            shapeProcessingLayout.setVisibility(View.VISIBLE);


            if (shapeTextSelected) {
                if (shapeProcessor == null) {
                    shapeProcessor = new ClipFrameView(context, shapeProcessingLayout, new ClipFrameView.ClipClickListener() {

                        @Override
                        public void onClip() {
                            hideAllPanels();
                        }
                    });
                }
                // In text-shape mode the border settings go to ClipFrameView, not to
                // BitmapUtils.applyBorder, so the border follows the clipped shape.
                shapeProcessor.setup(displayBitmap, shapeText, borderColor, patternName, borderWidth);
                if (stickerData != null) {
                    stickerData.setText(shapeText);
                    stickerData.setKeyValue(null);
                }
            } else {
                if (stickerData != null) {
                    stickerData.setText("");
                    stickerData.setKeyValue(null);
                }
                lensProcessingLayout.setVisibility(View.GONE);
                shapeProcessingLayout.setVisibility(View.GONE);
                // With no border chosen the image is shown as it is; in both cases showBitmap also
                // makes it the new resultBitmap.
                if (patternSelected) {
                    showBitmap(BitmapUtils.applyBorder(context, displayBitmap, borderWidth, borderColor, patternName));
                } else {
                    showBitmap(displayBitmap);
                }
            }
        }

        // Border colour, pattern name and border width are kept in the alpha, fontName and padding
        // fields. onCreate reads them back from the same fields.
        if (stickerData != null) {
            stickerData.setAlpha(borderColor);
            stickerData.setFontName(patternName);
            stickerData.setPadding(borderWidth);
        }
    }


    /**
     * Background version of applyFilter, used for filter-list taps. doInBackground replaces
     * filteredBitmap, and onPostExecute runs on the UI thread to rebuild the effect and redraw. If
     * the filter throws, the old filteredBitmap stays in place.
     */
    class FilterTask extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            try {
                int position = params[0];
                if (position == 0) {
                    filteredBitmap = originalBitmap;
                } else {
                    filteredBitmap = FilterUtils.applyFilter(context, position, originalBitmap);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            dismissLoadingDialog();
            // A chosen effect is kept across filter changes. For example, with effect 3 picked
            // earlier and filter 5 tapped now, effect 3 is applied to the output of filter 5.
            if (effectIndex >= 0) {
                effectSelected = true;
                effectBitmap = EffectUtils.applyEffect(context, filteredBitmap, effectIndex);
            }
            applyEdits();
            super.onPostExecute(aVoid);
        }
    }


    /**
     * Whatever is shown here becomes resultBitmap, which the crop, plain and default save and
     * return paths use.
     */
    public void showBitmap(Bitmap bitmap) {
        try {
            cropImageView.setVisibility(View.VISIBLE);
            cropImageView.setImageBitmap(bitmap);
            resultBitmap = bitmap;
            // The garbage collector is requested after swapping the image, since the old displayed
            // bitmap may no longer be referenced.
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The button shows a check box while crop mode is on and a square otherwise.
     */
    public void setCropMode(boolean cropMode) {
        this.cropMode = cropMode;
        if (cropMode) {
            blurButton.setImageResource(R.drawable.ic_check_box_black_24dp);
        } else {
            blurButton.setImageResource(R.drawable.ic_crop_square_black_24dp);
        }
    }


    public void showListView(HorizontalListView view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
        }
    }


    public void showBorderLayout() {
        // isShown also depends on the parent views, so the layout is only made visible when it
        // cannot already be seen on screen.
        if (borderLayout != null && !borderLayout.isShown()) {
            borderLayout.setVisibility(View.VISIBLE);
            borderLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
        }
    }


    public void showShapeLayout() {
        if (shapeLayout != null && !shapeLayout.isShown()) {
            shapeLayout.setVisibility(View.VISIBLE);
            shapeLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
        }
    }


    public void showShapeArtLayout() {
        if (shapeArtLayout != null && !shapeArtLayout.isShown()) {
            shapeArtLayout.setVisibility(View.VISIBLE);
            shapeArtLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
        }
    }


    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    @OnClick(R.id.view_edit_ll_main)
    public void ScreenOnclick() {
        hideAllPanels();
    }


    /**
     * Closing the pattern panel also closes the border seek bar that togglePatternLayout may have
     * opened with it.
     */
    public void hidePatternLayout() {
        if (patternLayout.isShown()) {
            patternLayout.setVisibility(View.GONE);
            patternLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
            hideBorderLayout();
        }
    }


    /**
     * Sticker shapes get no border, so the border controls stay off in shape-art mode. In the
     * other modes the border seek bar opens together with the pattern panel.
     */
    public void togglePatternLayout() {
        if (!patternLayout.isShown()) {
            if (shapeArtSelected) {
                hideBorderLayout();
                patternController.setBorderEnabled(false);
            } else {
                patternController.setBorderEnabled(true);
                showBorderLayout();
            }
            patternLayout.setVisibility(View.VISIBLE);
            patternLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
        }
    }


    @OnClick(R.id.view_edit_image_tv_background)
    public void background() {
        hideListView(filterList);
        hideListView(effectList);
        hideShapeLayout();
        togglePatternLayout();
        hideShapeArtLayout();
    }


    @OnClick(R.id.view_edit_image_tv_effect)
    public void effect() {
        hidePatternLayout();
        hideShapeLayout();
        hideListView(filterList);
        showListView(effectList);
        hideShapeArtLayout();
    }


    @OnClick(R.id.view_edit_image_tv_filter)
    public void filter() {
        hidePatternLayout();
        hideShapeLayout();
        hideListView(effectList);
        showListView(filterList);
        hideShapeArtLayout();
    }


    /**
     * A result code of 2000 from the activity started here (ShareActivity, with request code 1003)
     * is passed on to this screen's caller, and this screen closes. Other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 2000) {
            setResult(2000);
            finish();
        }
    }


    /**
     * Recycles the shared source bitmap, which releases its pixels, and closes the screen without
     * setting a result.
     */
    @OnClick(R.id.view_edit_ibt_back)
    void onBackClicked() {
        BitmapUtils.sharedBitmap.recycle();
        finish();
    }


    @Override
    public void onBackPressed() {
        // While a panel is open, Back closes panels instead of leaving the screen.
        if (filterList.isShown() || effectList.isShown() || shapeLayout.isShown() || patternLayout.isShown() || shapeArtLayout.isShown()) {
            hideListView(effectList);
            hideListView(filterList);
            hideShapeArtLayout();
            // If the shape panel is open, the pattern panel is left open, so a second Back press
            // is needed to close it.
            if (!shapeLayout.isShown()) {
                hidePatternLayout();
            }
            hideShapeLayout();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        loadAd();
        paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        // Working copies are taken so that edits never change BitmapUtils.sharedBitmap itself
        // until Done assigns a result to it.
        originalBitmap = Bitmap.createBitmap(BitmapUtils.sharedBitmap);
        resultBitmap = Bitmap.createBitmap(BitmapUtils.sharedBitmap);
        // The image starts with no filter and no effect, so all three stages point at the
        // original.
        effectBitmap = filteredBitmap = originalBitmap;

        // initViews must run first because the filter and effect lists are looked up there.
        initViews();
        FilterUtils.loadFilters(context, filterList);
        EffectUtils.loadEffects(context, effectList);
        cropImageView.setImageBitmap(originalBitmap);
        try {
            // Extras mean an existing layer is being edited again, and its saved settings are
            // applied in the same order in which they were built.
            if (getIntent().getExtras() != null) {
                stickerData = (LayerSettings) getIntent().getSerializableExtra("sticker");
                if (stickerData.getKeyValue() != null) {
                    clearShapeFlags();
                    shapeArtSelected = true;
                    shapeArtItem = stickerData.getKeyValue();
                    // Opens the shape-art panel and creates its controller, just as a tab tap
                    // would.
                    shapeArtOnclick();

                } else if (!stickerData.getText().equals("")) {
                    clearShapeFlags();
                    shapeTextSelected = true;
                    shapeText = stickerData.getText();
                    shapeOnclick();

                }

                // The border settings are read back from the fields that applyEdits writes them
                // into. Any width above 0 turns the border on again.
                borderColor = stickerData.getAlpha();
                borderWidth = stickerData.getPadding();
                patternName = stickerData.getFontName();
                if (borderWidth > 0) {
                    patternSelected = true;
                }
                // For example, start 2 and end 4 restore filter 2 with effect 4 through
                // applyFilter. Start 0 and end 3 apply effect 3 to the original. With both at 0,
                // the image is only rendered again.
                if (stickerData.getStartPosition() > 0) {
                    effectIndex = stickerData.getEndPosition();
                    applyFilter(stickerData.getStartPosition());
                } else if (stickerData.getEndPosition() > 0) {
                    effectSelected = true;
                    effectIndex = stickerData.getEndPosition();
                    effectBitmap = EffectUtils.applyEffect(context, filteredBitmap, effectIndex);
                    applyEdits();
                } else {
                    applyEdits();
                }


            } else {
                // A new settings object gives applyEdits and onDoneClicked somewhere to record
                // changes even for a fresh edit.
                stickerData = new LayerSettings();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Each working bitmap is recycled to free its pixel memory and set to null afterwards, and
        // any exception is logged so that super.onDestroy still runs.
        try {
            if (originalBitmap != null) {
                originalBitmap.recycle();
                originalBitmap = null;
            }
            if (effectBitmap != null) {
                effectBitmap.recycle();
                effectBitmap = null;
            }
            if (filteredBitmap != null) {
                filteredBitmap.recycle();
                filteredBitmap = null;
            }
            if (tempBitmap != null) {
                tempBitmap.recycle();
                tempBitmap = null;
            }
            if (displayBitmap != null) {
                displayBitmap.recycle();
                displayBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @OnClick(R.id.view_edit_ibt_done)
    void onDoneClicked() {
        // Modes 1000 and 1003 save a PNG and open the share screen. Mode 1001 puts the result into
        // BitmapUtils.sharedBitmap and returns the layer settings. Any mode without a case copies
        // resultBitmap back and returns RESULT_OK.
        switch (editMode) {
            case 1000:
                showLoadingDialogWithTask("Saving...", new SaveTask().execute());
                break;
            case 1001:
                // The checks run in this order: the blurred crop preview comes first, then the
                // composite from the active overlay view, and otherwise the plain displayed image.
                // SaveTask uses the same order.
                if (cropMode) {
                    BitmapUtils.sharedBitmap = BitmapUtils.copyBitmap(resultBitmap);
                } else if (shapeArtSelected) {
                    BitmapUtils.sharedBitmap = lensProcessor.getResultBitmap();
                } else if (shapeTextSelected) {
                    BitmapUtils.sharedBitmap = shapeProcessor.getResultBitmap();
                } else {
                    BitmapUtils.sharedBitmap = BitmapUtils.copyBitmap(resultBitmap);
                }
                if (stickerData != null) {
                    // stickerData goes back with the result so that the caller can reopen this
                    // screen later with the same filter, effect, shape and border.
                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                    intent.putExtra("sticker", stickerData);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case 1002:
                break;
            case 1003:
                showLoadingDialogWithTask("Saving...", new SaveTask().execute());
                break;
            default:
                BitmapUtils.sharedBitmap = BitmapUtils.copyBitmap(resultBitmap);
                setResult(RESULT_OK);
                finish();
                break;

        }
    }


    /**
     * Also called from onCreate when a shape-art layer is restored. The controller is created
     * once; after that, a tap only switches the visible panels.
     */
    @OnClick(R.id.view_edit_image_tv_shape_art)
    public void shapeArtOnclick() {
        if (shapeArtController == null) {
            shapeArtLayout = findViewById(R.id.acti_edit_layout_shape_art);
            shapeArtController = new ShapeArtView(this, shapeArtLayout, new ShapeArtView.ShapeArtListener() {
                @Override
                public void onShapeSelected(KeyValue value) {
                    // A null selection turns shape art off without changing shapeArtItem, and
                    // applyEdits then falls back to text shape or the plain image.
                    if (value != null) {
                        clearShapeFlags();
                        shapeArtSelected = true;
                        shapeArtItem = value;
                    } else {
                        shapeArtSelected = false;
                    }
                    applyEdits();
                }
            });
        }
        hideListView(filterList);
        hideListView(effectList);
        hideShapeLayout();
        hidePatternLayout();
        showShapeArtLayout();
    }


    @OnClick(R.id.view_edit_image_tv_shape)
    public void shapeOnclick() {
        if (shapeController == null) {
            shapeLayout = findViewById(R.id.acti_edit_layout_shape);
            shapeController = new ShapeView(context, shapeLayout, new ShapeView.ShapeListener() {

                @Override
                public void onShapeSelected(String text) {
                    // An empty string turns text shape off. Any other text replaces shape art and
                    // becomes the clip shape.
                    if (!text.equals("")) {
                        clearShapeFlags();
                        shapeTextSelected = true;
                        shapeText = text;
                    } else {
                        shapeTextSelected = false;
                    }
                    applyEdits();
                }
            });
        }
        hidePatternLayout();
        hideListView(filterList);
        hideListView(effectList);
        showShapeLayout();
        hideShapeArtLayout();
    }


    /**
     * Synchronous counterpart of FilterTask, running on the calling thread. onCreate uses it to
     * restore a saved filter and effect in a single step.
     */
    public void applyFilter(final int position) {
        try {
            if (position == 0) {
                filteredBitmap = originalBitmap;
            } else {
                filteredBitmap = FilterUtils.applyFilter(context, position, originalBitmap);
            }
            if (effectIndex >= 0) {
                effectSelected = true;
                effectBitmap = EffectUtils.applyEffect(context, filteredBitmap, effectIndex);
            }
            applyEdits();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Renders the view at its current size into an ARGB_8888 bitmap. The view has to be laid out
     * already, because a width or height of 0 makes createBitmap throw.
     */
    public Bitmap captureView(ViewGroup view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    private class SaveTask extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null until doInBackground saves successfully; onPostExecute uses this to tell
         * success from failure.
         */
        String path = null;


        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The file name is a timestamp down to the second, followed by a .png extension,
                // in the app's own directory.
                String fileName = DateUtils.format(new Date(), "yyyyMMddHHmmss") + ".png";
                // Mode 1003 saves a capture of the whole editor layout, including the blurred
                // background and the overlays. The other modes pick the same bitmap that
                // onDoneClicked would return.
                if (editMode == 1003) {
                    path = MediaUtils.saveBitmapToPath(FileManager.getInstance().getIxvatoDirectory() + "/" + fileName, captureView(editorLayout));
                } else if (cropMode) {
                    path = MediaUtils.saveBitmapToPath(FileManager.getInstance().getIxvatoDirectory() + "/" + fileName, resultBitmap);
                } else if (shapeArtSelected) {
                    path = MediaUtils.saveBitmapToPath(FileManager.getInstance().getIxvatoDirectory() + "/" + fileName, lensProcessor.getResultBitmap());
                } else if (shapeTextSelected) {
                    path = MediaUtils.saveBitmapToPath(FileManager.getInstance().getIxvatoDirectory() + "/" + fileName, shapeProcessor.getResultBitmap());
                } else {
                    path = MediaUtils.saveBitmapToPath(FileManager.getInstance().getIxvatoDirectory() + "/" + fileName, resultBitmap);
                }
                // Asks the media scanner to index the new file, so that gallery apps can find it.
                MediaScannerConnection.scanFile(EditActivity.this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("TAG", "Finished scanning " + path);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            dismissLoadingDialog();
            // An empty path means the save failed, and only a toast is shown. Otherwise the share
            // screen opens with request code 1003, and onActivityResult handles its result.
            if (StringUtils.isNullOrEmpty(path)) {
                showToast("Image processing errors, please exit the camera and try again");
            } else {
                try {
                    Toast.makeText(EditActivity.this, path, Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(EditActivity.this, ShareActivity.class);
                    intent.putExtra("Path", path);
                    startActivityForResult(intent, 1003);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

}
