/*
 * Robolectric tests that drive PhotoPickerActivity through its grid, selection strip, folder popup
 * and its done, back and capture buttons. The picker is started directly and also from the menu,
 * main and background screens. setUp writes three images with staggered modification times and
 * registers a media provider over external storage, so the picker's cursor loader can list them.
 * Every test waits for that load through awaitGrid before tapping. Results are read from the
 * "select_result" string list and handed back to the calling activity with receiveResult, so the
 * caller's reaction is checked as well.
 */
package com.evlevio.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevio.photopicker.intent.PhotoPickerIntent;
import com.evlevio.photopicker.model.ImageItem;
import com.ixvato.photopiclens.activity.BackgroundActivity;
import com.ixvato.photopiclens.activity.CropActivity;
import com.ixvato.photopiclens.activity.MainActivity;
import com.ixvato.photopiclens.activity.MenuActivity;
import com.ixvato.photopiclens.util.BitmapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.phone.CameraActivity;
import stub.phone.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {
    private Application app;
    /**
     * Absolute paths of the three images, named by their modification time; the grid order newest,
     * middle, oldest comes from these times.
     */
    private String oldest, middle, newest;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The mounted state and both storage permissions are set before anything reads external
        // storage, so the picker's query can see the files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        // Times 300, 200 and 100 seconds back give a strict order. Two images share DCIM/Camera
        // and b.png sits alone in Download, which the folder test relies on.
        long now = System.currentTimeMillis();
        oldest = image(new File(root, "DCIM/Camera/a.jpg"), now - 300_000);
        middle = image(new File(root, "Download/b.png"), now - 200_000);
        newest = image(new File(root, "DCIM/Camera/c.jpg"), now - 100_000);
        // The root is assigned before the provider is registered under "media", the authority
        // MediaStore queries go to.
        MediaStoreProvider.root = root;
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    // The picker from the menu's overlap button: multi pick, done, the picks open MainActivity.
    @Test
    public void overlapFromMenuPicksSeveralAndOpensMainActivity() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The overlap button is expected to start the picker for a result; its intent is then
        // built into a real picker.
        menu.findViewById(com.ixvato.photopiclens.R.id.menu_bt_overlap).performClick();
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        PhotoPickerActivity picker = startPicker(request.intent);

        // All three images, newest first; the bottom toolbar shows because this is multi mode.
        assertEquals(Arrays.asList(newest, middle, oldest), gridPaths(picker));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.view_toolbar_bottom).getVisibility());
        tapGrid(picker, 0);
        tapGrid(picker, 1);
        // Counter text is picks over maximum, and from the menu the maximum is 8.
        assertEquals("2/8", counter(picker));
        assertEquals(2, strip(picker).getAdapter().getCount());
        picker.findViewById(R.id.btnDone).performClick();

        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result keeps tap order: grid position 0, then 1.
        assertEquals(Arrays.asList(newest, middle), result.getStringArrayListExtra("select_result"));
        // The menu forwards the same paths to MainActivity in its "multi" extra.
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, result);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(newest, middle), next.getStringArrayListExtra("multi"));
    }

    // The picker from MainActivity's gallery button: single pick returns at once and goes to crop.
    @Test
    public void galleryFromMainActivityReturnsFirstPickToCrop() throws Exception {
        // An empty "multi" list starts MainActivity as if with no picks.
        Intent start = new Intent(app, MainActivity.class)
                .putStringArrayListExtra("multi", new ArrayList<String>());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        main.findViewById(com.ixvato.photopiclens.R.id.main_menu_bt_gallery).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        PhotoPickerActivity picker = startPicker(request.intent);

        // The bottom toolbar is hidden in single mode, and one tap finishes the picker.
        assertEquals(View.GONE, picker.findViewById(R.id.view_toolbar_bottom).getVisibility());
        // Position 1 is the middle image, so the result is that one path.
        tapGrid(picker, 1);

        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList(middle), result.getStringArrayListExtra("select_result"));
        // MainActivity answers by starting CropActivity and leaving the decoded pick in
        // BitmapUtils.sharedBitmap.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(CropActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(BitmapUtils.sharedBitmap);
    }

    // The picker from BackgroundActivity's gallery button: the pick becomes the background.
    @Test
    public void galleryFromBackgroundActivitySetsBackground() throws Exception {
        BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        background.findViewById(com.ixvato.photopiclens.R.id.btGallery).performClick();
        ShadowActivity.IntentForResult request = shadowOf(background).getNextStartedActivityForResult();
        PhotoPickerActivity picker = startPicker(request.intent);
        tapGrid(picker, 0);

        assertTrue(picker.isFinishing());
        // The picker's own result code and intent are passed on unchanged, so the real handoff is
        // checked.
        shadowOf(background).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        // The background screen finishes with RESULT_OK as soon as it takes the pick.
        assertTrue(background.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(background).getResultCode());
        assertNotNull(BitmapUtils.sharedBitmap);
    }

    @Test
    public void multiPickStopsAtMaximumAndStripTapDeselects() throws Exception {
        // Maximum 2, without the exact-count rule.
        PhotoPickerActivity picker = startPicker(multi(2, false));
        tapGrid(picker, 0);
        tapGrid(picker, 1);
        // The third tap is over the maximum: a toast appears and no pick is added.
        tapGrid(picker, 2);
        assertEquals("You can pick at most 2 photos", ShadowToast.getTextOfLatestToast());
        assertEquals("2/2", counter(picker));
        // At the maximum, the capture button starts no camera.
        picker.findViewById(R.id.btnCapture).performClick();
        assertNull(shadowOf(picker).getNextStartedActivityForResult());

        // Strip position 0 holds the first pick, newest, so removing it brings the counter to 1/2.
        tapStrip(picker, 0);
        assertEquals("1/2", counter(picker));
        assertEquals(1, strip(picker).getAdapter().getCount());
        // The probe item carries only the path, so the check relies on ImageItem equality matching
        // on path.
        assertFalse(grid(picker).getSelectedImages().contains(new ImageItem(newest, "", 0)));

        // The grid only adds: the same image tapped again stays one pick; the strip removes picks.
        tapGrid(picker, 1);
        // Tapping middle a second time leaves the count at 1/2.
        assertEquals("1/2", counter(picker));
        assertEquals(1, strip(picker).getAdapter().getCount());
        picker.findViewById(R.id.btnDone).performClick();
        // Done returns the one pick that remains.
        assertEquals(Arrays.asList(middle),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void doneNeedsPicksAndBackReturnsNothing() throws Exception {
        PhotoPickerActivity picker = startPicker(multi(8, false));
        // With no picks, done does nothing and the picker stays open.
        picker.findViewById(R.id.btnDone).performClick();
        assertFalse(picker.isFinishing());
        picker.findViewById(R.id.btnBack).performClick();
        assertTrue(picker.isFinishing());
        // Back finishes with RESULT_CANCELED and sets no result intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());

        // With "add full photo", done waits for exactly the maximum.
        picker = startPicker(multi(2, true));
        tapGrid(picker, 0);
        // One pick out of two: done refuses and asks for exactly 2.
        picker.findViewById(R.id.btnDone).performClick();
        assertFalse(picker.isFinishing());
        assertEquals("Please pick 2 photos", ShadowToast.getTextOfLatestToast());

        // With no extras at all the picker picks one photo.
        picker = startPicker(new Intent(app, PhotoPickerActivity.class));
        // A tap at position 0 finishes at once with the newest path.
        tapGrid(picker, 0);
        assertEquals(Arrays.asList(newest),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void folderPopupSwitchesFolders() throws Exception {
        PhotoPickerActivity picker = startPicker(multi(8, false));
        // Middle is picked before the switch, to see that the pick survives a folder change.
        tapGrid(picker, 1);
        TextView album = picker.findViewById(R.id.btnAlbum);
        album.performClick();
        // The album button shows the popup together with the dimming overlay.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.overlay).getVisibility());
        ListView folders = popupList();
        // Row 0 is All images and row 2 is Download.
        assertEquals(3, folders.getAdapter().getCount());

        chooseFolder(folders, 2);
        assertEquals("Download", album.getText().toString());
        assertEquals(Arrays.asList(middle), gridPaths(picker));
        // The pick made in All images is still selected in the Download grid.
        assertTrue(grid(picker).getSelectedImages().contains(new ImageItem(middle, "", 0)));
        assertEquals(View.GONE, picker.findViewById(R.id.overlay).getVisibility());

        album.performClick();
        chooseFolder(popupList(), 0);
        // All images reloads through the loader, so the grid is awaited again; the strip still
        // holds one pick.
        awaitGrid(picker, 3);
        assertEquals("All images", album.getText().toString());
        assertEquals(Arrays.asList(newest, middle, oldest), gridPaths(picker));
        assertEquals(1, strip(picker).getAdapter().getCount());
    }

    @Test
    public void cameraCaptureAddsThePhotoOrReturnsItInSingleMode() throws Exception {
        // Registering CameraActivity for ACTION_IMAGE_CAPTURE in the default category lets the
        // capture intent resolve to it.
        ComponentName camera = new ComponentName(app, CameraActivity.class);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);

        PhotoPickerActivity picker = startPicker(multi(8, false));
        String photo = capture(picker);
        // The file at the picker's output path decodes at CameraActivity.WIDTH, so the photo was
        // written there.
        assertEquals(CameraActivity.WIDTH, BitmapFactory.decodeFile(photo).getWidth());
        // The first broadcast carries the new photo's file uri.
        assertEquals(Uri.fromFile(new File(photo)),
                shadowOf(app).getBroadcastIntents().get(0).getData());
        // In multi mode a capture becomes a pick instead of finishing the picker.
        assertEquals("1/8", counter(picker));
        assertEquals(photo, ((ImageItem) strip(picker).getAdapter().getItem(0)).path);

        PhotoPickerIntent single = new PhotoPickerIntent(app);
        single.setSelectMode(SelectMode.SINGLE);
        picker = startPicker(single);
        photo = capture(picker);
        // In single mode a capture finishes the picker, with the photo as the only result.
        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList(photo),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }

    /** Taps the capture button, runs the camera stand-in on the intent and hands its result back. */
    private String capture(PhotoPickerActivity picker) {
        picker.findViewById(R.id.btnCapture).performClick();
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // The capture intent is copied and pointed at CameraActivity, so it is built with the
        // picker's extras, EXTRA_OUTPUT included.
        Intent cameraIntent = new Intent(request.intent).setClass(app, CameraActivity.class);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        assertTrue(camera.isFinishing());
        // The camera's result code and intent reach the picker the same way onActivityResult would
        // deliver them.
        shadowOf(picker).receiveResult(request.intent, shadowOf(camera).getResultCode(),
                shadowOf(camera).getResultIntent());
        // The path comes from the picker's own EXTRA_OUTPUT uri, not from the camera's result.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return output.getPath();
    }

    /**
     * Builds a multi-select intent. full is the "add full photo" flag that makes done demand
     * exactly max picks.
     */
    private Intent multi(int max, boolean full) {
        PhotoPickerIntent intent = new PhotoPickerIntent(app);
        intent.setSelectMode(SelectMode.MULTI);
        intent.setMaxSelectCount(max, full);
        return intent;
    }

    private PhotoPickerActivity startPicker(Intent intent) throws InterruptedException {
        // Every test starts from a full All images grid, so the picker is awaited until it holds
        // all three images.
        assertEquals(PhotoPickerActivity.class.getName(), intent.getComponent().getClassName());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent)
                .setup().get();
        awaitGrid(picker, 3);
        return picker;
    }

    /** The cursor loader queries on its own thread and hands the rows to the main looper. */
    private static void awaitGrid(PhotoPickerActivity picker, int count) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, draining the main looper each time; the
        // final assert reports whatever count was reached.
        for (int i = 0; i < 500 && grid(picker).getCount() != count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, grid(picker).getCount());
    }

    private static com.evlevio.photopicker.adapter.ImageGridAdapter grid(PhotoPickerActivity picker) {
        // The cast to ImageGridAdapter gives access to the items and the selection set.
        return (com.evlevio.photopicker.adapter.ImageGridAdapter)
                ((AdapterView<?>) picker.findViewById(R.id.grid)).getAdapter();
    }

    private static List<String> gridPaths(PhotoPickerActivity picker) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < grid(picker).getCount(); i++) paths.add(grid(picker).getItem(i).path);
        return paths;
    }

    private static AdapterView<?> strip(PhotoPickerActivity picker) {
        return picker.findViewById(R.id.activity_choose_photo_hlv_image);
    }

    private static String counter(PhotoPickerActivity picker) {
        // Counter text in picks/maximum form, for example "2/8".
        return ((TextView) picker.findViewById(R.id.view_toolbar_tv_index)).getText().toString();
    }

    private static void tapGrid(PhotoPickerActivity picker, int position) {
        AdapterView<?> grid = picker.findViewById(R.id.grid);
        // A null view with the position as id still reaches the item-click listener, with no
        // layout needed.
        grid.performItemClick(null, position, position);
    }

    private static void tapStrip(PhotoPickerActivity picker, int position) {
        strip(picker).performItemClick(null, position, position);
    }

    private ListView popupList() {
        // Descends through first children from the latest popup's content until it reaches a
        // ListView, so wrapper layouts do not matter.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        while (!(content instanceof ListView)) content = ((ViewGroup) content).getChildAt(0);
        return (ListView) content;
    }

    /** A folder row tap closes the popup and switches the grid after a short delay. */
    private static void chooseFolder(ListView folders, int row) {
        folders.performItemClick(null, row, row);
        // Runs the main looper 100 ms ahead, so the delayed folder switch takes place.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static String image(File file, long time) throws Exception {
        file.getParentFile().mkdirs();
        // A 40x30 bitmap, written as PNG or JPEG by file extension at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The modification time set here is what orders the grid.
        file.setLastModified(time);
        return file.getAbsolutePath();
    }
}
