/*
 * Robolectric tests of the editing path. MenuActivity opens GalleryActivity, a folder and then a
 * photo open CropActivity, and crop's next opens EditActivity with the cropped bitmap in
 * BitmapUtils.sharedBitmap. setUp writes one 80x60 JPEG into a temporary Camera folder served by
 * MediaStoreProvider, runs AsyncTasks inline and re-enables ButterKnife clicks. Tests drive the
 * editor's tool lists and buttons, then check the size and pixels of the shown bitmap, the saved
 * PNG, ShareActivity's intents, the 2000 result code passed back through editor and crop, and the
 * LayerSettings round trip. Every click and pick idles the main looper, because ButterKnife and
 * posted renders run there.
 */
package com.ixvato.photopiclens.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.ixvato.photopiclens.IxvatoApplication;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.model.KeyValue;
import com.ixvato.photopiclens.model.LayerSettings;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.FileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

import stub.phone.MediaStoreProvider;

/** Menu -> gallery -> crop -> editor -> save -> share, and the PIP square. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    /**
     * openEditor keeps gallery and crop so the share test can pass results back down the chain;
     * toEditor is crop's intent to the editor.
     */
    private GalleryActivity gallery;
    private CropActivity crop;
    private Intent toEditor;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File camera = new File(tmp.getRoot(), "Camera");
        camera.mkdirs();
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 100, 50));
        // Orange fills the left half and blue the right, so colour changes show in sampled pixels.
        for (int y = 0; y < 60; y++) for (int x = 40; x < 80; x++) photo.setPixel(x, y, Color.rgb(20, 40, 220));
        FileOutputStream out = new FileOutputStream(new File(camera, "a.jpg"));
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The provider root is set before registration, so the gallery finds only the Camera
        // folder with a.jpg.
        MediaStoreProvider.root = tmp.getRoot();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // AsyncTask work runs at once on the calling thread instead of on a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // a click left pending by an earlier test class would swallow the first click here
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    private static Bitmap shown(EditActivity editor) {
        // Asserting the view is shown makes a hidden image fail the test instead of returning
        // stale pixels.
        ImageView image = editor.findViewById(R.id.viewediter_cropedImageview);
        assertTrue(image.isShown());
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** ButterKnife ignores a click until the looper has run the one before. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The gallery's thumbnails load on background threads. */
    private static void awaitImage(ImageView image) {
        // A five-second deadline, polling every 20 ms and idling the looper so thumbnail callbacks
        // can set their drawables.
        long end = System.currentTimeMillis() + 5000;
        while (image.getDrawable() == null && System.currentTimeMillis() < end) {
            SystemClock.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(image.getDrawable());
    }

    /** Each tool list shows a preview image per entry. */
    private static void assertPreviews(AdapterView<?> list) {
        assertTrue(list.isShown());
        // More than one child must have been laid out; each child is searched through its first
        // children down to an ImageView.
        assertTrue(list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            while (!(child instanceof ImageView)) child = ((ViewGroup) child).getChildAt(0);
            assertNotNull(((ImageView) child).getDrawable());
        }
    }

    @After
    public void tearDown() {
        // Runs any posted work a test left behind before the next test starts.
        ShadowLooper.idleMainLooper();
    }

    private static void pick(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull(intent);
        // Checks that the intent targets the expected class, and idles once after setup so posted
        // first-frame work has run.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Menu button -> gallery (folders, then photos) -> crop (rotate, next) -> editor. Robolectric's
     * LEGACY bitmaps lose their pixels when turned by a Matrix: only the edit-button run rotates.
     */
    private EditActivity openEditor(int menuButton, boolean rotate) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(menu, menuButton);
        // The menu starts the gallery without a result, and that intent is built into a real
        // activity.
        gallery = start(GalleryActivity.class, shadowOf(menu).getNextStartedActivity());
        ListView albums = gallery.findViewById(R.id.lvAlbums);
        // One album, Camera, which holds the one photo.
        assertEquals(1, albums.getAdapter().getCount());
        View row = albums.getAdapter().getView(0, null, albums);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.item_list_image_tv_name)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.item_list_image_tv_size)).getText().toString());
        // The thumbnail loads asynchronously, so the row is clicked only once it has a drawable.
        awaitImage((ImageView) row.findViewById(R.id.item_list_image_iv));
        albums.performItemClick(row, 0, 0);
        GridView photos = gallery.findViewById(R.id.gvGallery);
        assertTrue(photos.isShown());
        assertEquals(1, photos.getAdapter().getCount());
        View cell = photos.getAdapter().getView(0, null, photos);
        awaitImage((ImageView) cell.findViewById(R.id.item_folder_image_iv));
        photos.performItemClick(cell, 0, 0);
        crop = start(CropActivity.class, shadowOf(gallery).getNextStartedActivity());
        // Rotation turns the crop by 90 degrees, which swaps the expected width and height.
        if (rotate) click(crop, R.id.title_crop_right_btn);
        click(crop, R.id.title_crop_tv_next);
        // the default crop window keeps 80% of each side
        assertEquals(rotate ? 48 : 64, BitmapUtils.sharedBitmap.getWidth());
        assertEquals(rotate ? 64 : 48, BitmapUtils.sharedBitmap.getHeight());
        // Crop starts the editor for a result, and toEditor is kept for the share test's
        // hand-back.
        toEditor = shadowOf(crop).getNextStartedActivityForResult().intent;
        return start(EditActivity.class, toEditor);
    }

    @Test
    public void editButtonOpensGalleryCropAndEditor() {
        EditActivity editor = openEditor(R.id.menu_bt_edit, true);
        // The edit button leaves the static editMode at 1000.
        assertEquals(1000, EditActivity.editMode);
        assertTrue(editor.findViewById(R.id.viewediter_cropedImageview).isShown());
        // under the crop screen the gallery shows the folder's photos under its name; back lists folders
        TextView title = gallery.findViewById(R.id.title_middle);
        assertEquals("Camera", title.getText().toString());
        // The title's left area goes back from photos to the album list and restores the gallery
        // title.
        click(gallery, R.id.title_left_area);
        assertTrue(gallery.findViewById(R.id.lvAlbums).isShown());
        assertEquals(app.getString(R.string.title_gallery), title.getText().toString());
    }

    /** Filter, effect, border (pattern, colour, width, none), shape art, text shape, blur toggle. */
    @Test
    public void editorToolsChangeTheImage() {
        EditActivity editor = openEditor(R.id.menu_bt_edit, false);
        Bitmap original = shown(editor);
        click(editor, R.id.view_edit_image_tv_filter);
        AdapterView<?> filters = editor.findViewById(R.id.viewCrop_hrz_listview_filter);
        // Five filters. Position 1 changes the pixel at (5,5), which lies in the orange half.
        assertEquals(5, filters.getAdapter().getCount());
        assertPreviews(filters);
        pick(filters, 1);
        Bitmap filtered = shown(editor);
        assertNotEquals(original.getPixel(5, 5), filtered.getPixel(5, 5));
        click(editor, R.id.view_edit_image_tv_effect);
        AdapterView<?> effects = editor.findViewById(R.id.viewCrop_hrz_listview_Effect);
        assertPreviews(effects);
        pick(effects, 1);
        // The effect is applied on top of the filter and changes that pixel again.
        assertNotEquals(filtered.getPixel(5, 5), shown(editor).getPixel(5, 5));

        click(editor, R.id.view_edit_image_tv_background);
        AdapterView<?> patterns = editor.findViewById(R.id.layout_pattern_hlv_pattern);
        assertPreviews(patterns);
        pick(patterns, 0);
        // A pattern border adds 7 px on each side by default: 64 + 14 = 78.
        assertEquals(64 + 2 * 7, shown(editor).getWidth());
        SeekBar width = editor.findViewById(R.id.seekBar_border_bitmap);
        width.setProgress(10);
        // A width of 10 gives 84.
        assertEquals(64 + 2 * 10, shown(editor).getWidth());
        assertTrue(editor.findViewById(R.id.layout_pattern_bt_none).isShown());
        click(editor, R.id.layout_pattern_bt_none);
        // None removes the border, bringing the width back to 64.
        assertEquals(64, shown(editor).getWidth());
        click(editor, R.id.layout_pattern_bt_color);
        View spectrum = editor.findViewById(R.id.layout_pattern_iv_get_color);
        assertTrue(spectrum.isShown());
        // A touch on the spectrum picks a colour border, which keeps the last width of 10.
        spectrum.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(64 + 2 * 10, shown(editor).getWidth());

        click(editor, R.id.view_edit_image_tv_shape_art);
        assertPreviews((AdapterView<?>) editor.findViewById(R.id.view_shape_art_gv));
        pick((AdapterView<?>) editor.findViewById(R.id.view_shape_art_gv), 1);
        ViewGroup lens = editor.findViewById(R.id.view_editor_layout_lens_processing);
        assertTrue(lens.isShown());
        // Shape art shows the lens layout holding the image plus at least one more view.
        assertTrue(lens.getChildCount() >= 2);

        click(editor, R.id.view_edit_image_tv_shape);
        assertPreviews((AdapterView<?>) editor.findViewById(R.id.view_shape_gv));
        pick((AdapterView<?>) editor.findViewById(R.id.view_shape_gv), 1);
        ViewGroup shape = editor.findViewById(R.id.view_editor_layout_shape_processing);
        assertTrue(shape.isShown());
        assertTrue(shape.getChildCount() >= 2);
        // Choosing a text shape hides the shape art layout, so only one of the two overlays shows.
        assertFalse(lens.isShown());

        // blur/crop mode: a blurred copy of the clip, then back to the clip
        click(editor, R.id.view_edit_layout_button_Blur);
        assertFalse(shape.isShown());
        Bitmap blurred = shown(editor);
        // The blurred bitmap is as wide as the shape layout.
        assertEquals(shape.getWidth(), blurred.getWidth());
        click(editor, R.id.view_edit_layout_button_Blur);
        assertTrue(shape.isShown());
        // the "none" shape goes back to the bordered image
        pick((AdapterView<?>) editor.findViewById(R.id.view_shape_gv), 0);
        assertFalse(shape.isShown());
        // Shape position 0 returns to the bordered image, 84 wide.
        assertEquals(64 + 2 * 10, shown(editor).getWidth());
    }

    /** Save in mode 1000: a PNG in the app folder, scanned, shown by ShareActivity. */
    private ShareActivity save(EditActivity editor) {
        // Saving starts ShareActivity for a result, with the file path in its "Path" extra.
        click(editor, R.id.title_edit_right_btn);
        Intent next = shadowOf(editor).getNextStartedActivityForResult().intent;
        String path = next.getStringExtra("Path");
        File saved = new File(path);
        assertEquals(FileManager.getInstance().getIxvatoDirectory(), saved.getParent());
        // The file is a PNG named with 14 digits, written straight into the app folder and handed
        // to the media scanner.
        assertTrue(saved.getName().matches("\\d{14}\\.png"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        ShareActivity share = start(ShareActivity.class, next);
        ImageView image = share.findViewById(R.id.share_iv);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        return share;
    }

    @Test
    public void saveWritesPngAndOpensShare() {
        ShareActivity share = save(openEditor(R.id.menu_bt_edit, false));
        Bitmap png = BitmapFactory.decodeFile(share.getIntent().getStringExtra("Path"));
        // The saved PNG keeps the crop size of 64x48, since no border was added.
        assertEquals(64, png.getWidth());
        assertEquals(48, png.getHeight());
    }

    /** Share: chooser of image targets, edit (2000 back through editor and crop), home. */
    @Test
    public void shareScreenSharesEditsAndGoesHome() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        // Two resolve entries for image/jpeg sends: the chooser is expected to carry the first as
        // its main intent and the other as its one initial intent.
        for (String pkg : new String[]{"com.example.mail", "com.example.chat"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Send";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, info);
        }
        EditActivity editor = openEditor(R.id.menu_bt_edit, false);
        ShareActivity share = save(editor);
        String path = share.getIntent().getStringExtra("Path");

        // On a phone Pictures lies in external storage; Robolectric keeps the two apart, and the
        // app folder and the provider's roots stay those of the first test that used them.
        ShadowEnvironment.setExternalStorageDirectory(new File(path).getParentFile().getParentFile().getParentFile().toPath());
        // Clears FileProvider's cached roots so they are rebuilt from the new external storage
        // directory.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        click(share, R.id.share_bt_share);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.mail", first.getPackage());
        // The photo leaves the app as a content uri that reads the saved file.
        Uri stream = first.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The read grant is what lets the receiving app open the content uri.
        assertTrue((first.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver returns the 64-wide saved image.
        assertEquals(64, BitmapFactory.decodeStream(app.getContentResolver().openInputStream(stream)).getWidth());
        assertEquals(1, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);

        click(share, R.id.title_right_area);
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), home.getComponent().getClassName());
        // Home restarts MenuActivity with CLEAR_TASK set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        click(share, R.id.share_bt_edit);
        assertTrue(share.isFinishing());
        // Edit finishes share with 2000. Editor and then crop each pass 2000 on and finish,
        // leaving the gallery open.
        assertEquals(2000, shadowOf(share).getResultCode());
        shadowOf(editor).receiveResult(share.getIntent(), 2000, null);
        assertTrue(editor.isFinishing());
        assertEquals(2000, shadowOf(editor).getResultCode());
        shadowOf(crop).receiveResult(toEditor, 2000, null);
        assertTrue(crop.isFinishing());
        assertEquals(2000, shadowOf(crop).getResultCode());
        assertFalse(gallery.isFinishing());
    }

    /** PIP: the editor area is a screen-wide square over a blurred copy; save captures it. */
    @Test
    public void pipEditsInSquareOverBlurAndSavesIt() {
        EditActivity editor = openEditor(R.id.menu_bt_Pip, false);
        // PIP mode, 1003, makes the editor area a square as wide as the screen.
        assertEquals(1003, EditActivity.editMode);
        int side = IxvatoApplication.getInstance().screenWidth;
        View square = editor.findViewById(R.id.view_editor_layout_main_editor);
        assertEquals(side, square.getWidth());
        assertEquals(side, square.getHeight());
        ImageView behind = editor.findViewById(R.id.viewediter_imageview_blur);
        Bitmap blurred = ((BitmapDrawable) behind.getDrawable()).getBitmap();
        // The blurred background differs from the crop at the sampled pixel.
        assertNotEquals(BitmapUtils.sharedBitmap.getPixel(30, 20), blurred.getPixel(30, 20));
        Bitmap png = BitmapFactory.decodeFile(save(editor).getIntent().getStringExtra("Path"));
        // The saved PNG captures the square, screen width on each side.
        assertEquals(side, png.getWidth());
        assertEquals(side, png.getHeight());
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the pixels row by row with the stride equal to the width, for whole-image
        // comparison.
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return px;
    }

    @Test
    public void positionZeroMeansNoFilterAndNoEffect() {
        EditActivity editor = openEditor(R.id.menu_bt_edit, false);
        int[] original = pixels(shown(editor));
        AdapterView<?> filters = editor.findViewById(R.id.viewCrop_hrz_listview_filter);
        pick(filters, 2);
        int[] filtered = pixels(shown(editor));
        assertFalse(Arrays.equals(original, filtered));
        AdapterView<?> effects = editor.findViewById(R.id.viewCrop_hrz_listview_Effect);
        pick(effects, 2);
        assertFalse(Arrays.equals(filtered, pixels(shown(editor))));
        pick(effects, 0);
        // Effect position 0 restores the filtered pixels exactly, and filter position 0 then
        // restores the original.
        assertArrayEquals(filtered, pixels(shown(editor)));
        pick(filters, 0);
        assertArrayEquals(original, pixels(shown(editor)));
    }

    @Test
    public void borderWidthStartsAt7AndStaysWithin2To15() {
        EditActivity editor = openEditor(R.id.menu_bt_edit, false);
        click(editor, R.id.view_edit_image_tv_background);
        AdapterView<?> patterns = editor.findViewById(R.id.layout_pattern_hlv_pattern);
        pick(patterns, 1);
        // A pattern starts at the default width 7: 78 px.
        assertEquals(64 + 2 * 7, shown(editor).getWidth());
        SeekBar width = editor.findViewById(R.id.seekBar_border_bitmap);
        width.setProgress(1);
        // Progress 1 is raised to the minimum of 2: 68 px.
        assertEquals(64 + 2 * 2, shown(editor).getWidth());
        width.setProgress(40);
        // Progress 40 is held to the maximum of 15: 94 px.
        assertEquals(64 + 2 * 15, shown(editor).getWidth());
        click(editor, R.id.layout_pattern_bt_none);
        pick(patterns, 2);
        // The width survives none and a new pattern choice, staying at 94.
        assertEquals(64 + 2 * 15, shown(editor).getWidth());
    }

    /** Overlap's edit of a placed photo: the editor opens with its LayerSettings, done hands them back. */
    @Test
    public void settingsAreRestoredFromAndWrittenToLayerSettings() {
        // Mode 1001 with a "sticker" extra is the overlap edit, and the bitmap is the full
        // uncropped 80x60 photo.
        EditActivity.editMode = 1001;
        BitmapUtils.sharedBitmap = BitmapFactory.decodeFile(new File(tmp.getRoot(), "Camera/a.jpg").getPath());
        int[] original = pixels(BitmapUtils.sharedBitmap);
        LayerSettings settings = new LayerSettings();
        settings.setStartPosition(1);
        settings.setEndPosition(1);
        // The value given to setAlpha shows at pixel (0,0), inside the 5 px padding.
        settings.setAlpha(Color.GREEN);
        settings.setPadding(5);
        Intent intent = new Intent(app, EditActivity.class).putExtra("sticker", settings);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        Bitmap restored = shown(editor);
        // A padding of 5 on each side: 80 + 10 = 90.
        assertEquals(80 + 2 * 5, restored.getWidth());
        assertEquals(Color.GREEN, restored.getPixel(0, 0));
        // Start position 1 re-applies filter 1, so (5,5) differs from the source.
        assertNotEquals(original[0], restored.getPixel(5, 5));
        pick((AdapterView<?>) editor.findViewById(R.id.viewCrop_hrz_listview_filter), 0);
        click(editor, R.id.title_edit_right_btn);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        LayerSettings back = (LayerSettings) shadowOf(editor).getResultIntent().getSerializableExtra("sticker");
        // The filter reset to 0 is written back, while the end position, alpha and padding return
        // unchanged.
        assertEquals(0, back.getStartPosition());
        assertEquals(1, back.getEndPosition());
        assertEquals(Color.GREEN, back.getAlpha());
        assertEquals(5, back.getPadding());
        assertEquals(90, BitmapUtils.sharedBitmap.getWidth());

        // saved shape art wins over saved text
        settings = new LayerSettings();
        settings.setKeyValue(new KeyValue("pip/mask/01_circle.svg", "pip/data/01_circle.png"));
        settings.setText("shape/mask/01_circle.svg");
        intent = new Intent(app, EditActivity.class).putExtra("sticker", settings);
        editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The shape art layout shows, while the text shape layout stays hidden.
        assertTrue(editor.findViewById(R.id.view_editor_layout_lens_processing).isShown());
        assertFalse(editor.findViewById(R.id.view_editor_layout_shape_processing).isShown());
        click(editor, R.id.title_edit_right_btn);
        back = (LayerSettings) shadowOf(editor).getResultIntent().getSerializableExtra("sticker");
        assertEquals("pip/mask/01_circle.svg", back.getKeyValue().key);
        // The text comes back empty once the shape art wins.
        assertEquals("", back.getText());
    }

    @Test
    public void failedSaveShowsErrorAndStaysInEditor() throws Exception {
        EditActivity editor = openEditor(R.id.menu_bt_edit, false);
        File folder = new File(FileManager.getInstance().getIxvatoDirectory());
        for (File file : folder.listFiles()) file.delete();
        folder.delete();
        // A plain file replaces the app folder under the same name, so writing the PNG into it
        // fails.
        assertTrue(folder.createNewFile());
        try {
            click(editor, R.id.title_edit_right_btn);
            assertEquals("Image processing errors, please exit the camera and try again",
                    ShadowToast.getTextOfLatestToast());
            // The next started activity is EditActivity, not ShareActivity.
            assertEquals(EditActivity.class.getName(),
                    shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The blocking file is deleted so later tests can create the folder.
            folder.delete();
        }
    }

    /** A shape tapped twice before its posted render ran renders once. */
    @Test
    public void shapeTappedTwiceBeforeItsRenderRendersOnce() {
        EditActivity editor = openEditor(R.id.menu_bt_edit, false);
        click(editor, R.id.view_edit_image_tv_shape);
        AdapterView<?> shapes = editor.findViewById(R.id.view_shape_gv);
        // The first tap's render is still queued when the second tap is picked and the looper
        // runs.
        shapes.performItemClick(null, 1, 1);
        pick(shapes, 1);
        // The layout ends with two children, the same as after a single tap.
        assertEquals(2, ((ViewGroup) editor.findViewById(R.id.view_editor_layout_shape_processing)).getChildCount());
        click(editor, R.id.view_edit_image_tv_shape_art);
        AdapterView<?> arts = editor.findViewById(R.id.view_shape_art_gv);
        arts.performItemClick(null, 1, 1);
        pick(arts, 1);
        assertEquals(2, ((ViewGroup) editor.findViewById(R.id.view_editor_layout_lens_processing)).getChildCount());
    }
}
