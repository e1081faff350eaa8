/*
 * Tests the overlap screen, MainActivity, opened the way the app opens it: the menu's overlap
 * button, the photo picker result, then the activity the menu starts with the picked paths. Each
 * test writes JPEG photos into a temporary folder. It then drives the screen with clicks, with
 * touch events on the content root and with activity results passed back by hand. The chain is
 * screen for result, then receiveResult, then the next screen. setUp grants storage permissions,
 * reports storage as mounted and runs AsyncTask work inline, so most results arrive after one idle
 * of the main looper. Sticker positions and bitmaps are read through reflection on StickerView's
 * private mBitmap and matrix fields. corners maps the bitmap's corners to find the handles.
 */
package com.ixvato.photopiclens.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import com.evlevio.photopicker.SelectMode;
import com.evlevio.stickerview.view.StickerView;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.customview.PhotoStickerView;
import com.ixvato.photopiclens.customview.TextStickerView;
import com.ixvato.photopiclens.model.FontItem;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.FileManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** The overlap screen (MainActivity) opened from the menu with picked photos. */
@RunWith(RobolectricTestRunner.class)
public class OverlapTest {
    /**
     * textSticker types this with spaces on both sides and expects the sticker to hold it trimmed.
     */
    private static final String LINE = "Hello from the overlap screen, on one line";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Grants both storage permissions, so the activities run without permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Background tasks run at once; their results still come through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // Picked photos become framed stickers; select, move, bring to front, drop, rise,
    // shadow switch, delete after asking.
    @Test
    public void pickedPhotosBecomeStickers() throws Exception {
        // Three photos of different sizes: 200×100, 100×200 and 150×150.
        MainActivity main = openOverlap(photo("a.jpg", 200, 100), photo("b.jpg", 100, 200), photo("c.jpg", 150, 150));
        ViewGroup root = main.findViewById(R.id.rl_content_root);
        // One sticker per picked photo, added in the picked order.
        assertEquals(3, root.getChildCount());
        PhotoStickerView a = (PhotoStickerView) root.getChildAt(0);
        PhotoStickerView c = (PhotoStickerView) root.getChildAt(2);
        assertTrue(a.getPathPhoto().endsWith("a.jpg"));
        assertTrue(((PhotoStickerView) root.getChildAt(1)).getPathPhoto().endsWith("b.jpg"));
        // A 7 px frame around the photo, shown with a shadow; the last one added is selected.
        assertEquals(214, a.getBmProcessNoShadow().getWidth());
        assertTrue(a.isShadowPhoto() && shown(a).getWidth() > 214);
        assertTrue(c.isInEdit && !a.isInEdit);

        // Select a (a point of a that no other photo covers), then drag it.
        float[] p = corners(a);
        // 4 px to the right of a's left edge, halfway between its top-left y (p[1]) and
        // bottom-left y (p[7]).
        float x = p[0] + 4, y = (p[1] + p[7]) / 2;
        // Down, move by (10, 5) and up. The checks below expect the top-left corner to shift by
        // the same amount.
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        touch(root, MotionEvent.ACTION_MOVE, x + 10, y + 5);
        touch(root, MotionEvent.ACTION_UP, x + 10, y + 5);
        assertTrue(a.isInEdit && !c.isInEdit);
        SwitchCompat shadowSwitch = main.findViewById(R.id.switch_compat_shadow);
        // The shadow switch follows the selected sticker, and a has its shadow on.
        assertTrue(shadowSwitch.isChecked());
        assertEquals(p[0] + 10, corners(a)[0], 0.01);
        assertEquals(p[1] + 5, corners(a)[1], 0.01);

        // The edit handle opens the photo toolbar and brings the photo to the front.
        p = corners(a);
        // The top-right corner (p[2], p[3]) is the edit handle.
        touch(root, MotionEvent.ACTION_DOWN, p[2], p[3]);
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.main_layout_edit_this_photo).isShown());
        // The last child is drawn on top, so index 2 of 3 is the front.
        assertSame(a, root.getChildAt(2));
        // Drop moves the photo to index 0, the back, and shows Rise, which returns it to index 2.
        click(main, R.id.view_main_edit_this_bt_drop);
        assertSame(a, root.getChildAt(0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_main_edit_this_bt_rise).getVisibility());
        click(main, R.id.view_main_edit_this_bt_rise);
        assertSame(a, root.getChildAt(2));

        // Shadow off shows the framed photo itself; on again rebuilds the same shadow.
        int withShadow = shown(a).getWidth();
        click(main, R.id.switch_compat_shadow);
        assertFalse(a.isShadowPhoto() || shadowSwitch.isChecked());
        // With the shadow off, the sticker shows the same bitmap object as its frame-only bitmap,
        // not a copy.
        assertSame(a.getBmProcessNoShadow(), shown(a));
        click(main, R.id.switch_compat_shadow);
        assertTrue(a.isShadowPhoto());
        assertEquals(withShadow, shown(a).getWidth());

        // The delete handle asks first; Yes removes the photo.
        p = corners(a);
        // The top-left corner is the delete handle. Until Yes is pressed, the photo stays.
        touch(root, MotionEvent.ACTION_DOWN, p[0], p[1]);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, root.getChildCount());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, root.getChildCount());
        // Yes also removes the sticker from MainActivity's stickerViews list.
        assertEquals(-1, main.stickerViews.indexOf(a));
    }

    // Add a photo (picker single -> crop -> editor -> new sticker with its settings), then
    // edit it (the editor restores its settings; the result replaces its bitmap, keeps the shadow).
    @Test
    public void addAndEditPhoto() throws Exception {
        MainActivity main = openOverlap(photo("a.jpg", 200, 100));
        ViewGroup root = main.findViewById(R.id.rl_content_root);
        // 120×80, and its width is checked again in the editor below.
        String added = photo("new.jpg", 120, 80);

        click(main, R.id.main_menu_bt_gallery);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The gallery button asks for one photo under request code 101.
        assertEquals(101, picker.requestCode);
        assertEquals(SelectMode.SINGLE.value, picker.intent.getIntExtra("select_count_mode", -1));
        // Returning the picked path makes MainActivity start the crop screen, whose intent is read
        // next.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(added))));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        // Next on the crop screen starts the editor for a result.
        click(cropActivity, R.id.title_crop_tv_next);
        ShadowActivity.IntentForResult edit = shadowOf(cropActivity).getNextStartedActivityForResult();
        ActivityController<EditActivity> editing = Robolectric.buildActivity(EditActivity.class, edit.intent).setup();
        EditActivity editor = editing.get();
        // Opens the filter list, applies filter 1 and sets the border to 5 px.
        click(editor, R.id.view_edit_image_tv_filter);
        AdapterView<?> filters = editor.findViewById(R.id.viewCrop_hrz_listview_filter);
        filters.performItemClick(null, 1, 1);
        ((SeekBar) editor.findViewById(R.id.seekBar_border_bitmap)).setProgress(5);
        // The editor's done button leaves its output in BitmapUtils.sharedBitmap. That object is
        // kept to check that the new sticker uses it as is.
        click(editor, R.id.title_edit_right_btn);
        Bitmap cropped = BitmapUtils.sharedBitmap;
        // Results travel back by hand: editor to crop screen, then crop screen to MainActivity.
        shadowOf(cropActivity).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropActivity).getResultCode(), shadowOf(cropActivity).getResultIntent());
        // The editor is destroyed only after its result reached the sticker.
        editing.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        // The original photo plus the new one, which is added last and selected.
        assertEquals(2, root.getChildCount());
        PhotoStickerView photo = (PhotoStickerView) root.getChildAt(1);
        assertEquals(added, photo.getPathPhoto());
        assertSame(cropped, photo.getBmProcessNoShadow());
        assertTrue(photo.isInEdit);
        // The 5 px border chosen in the editor is kept in the sticker's details.
        assertEquals(5, photo.getStickerViewDetail().getPadding());
        // The sticker keeps its own copy once the editor is gone: shadow off draws it, on rebuilds.
        click(main, R.id.switch_compat_shadow);
        // With the editor destroyed, the shown bitmap must not be recycled.
        assertFalse(photo.isShadowPhoto() || shown(photo).isRecycled());
        click(main, R.id.switch_compat_shadow);
        assertTrue(photo.isShadowPhoto() && shown(photo).getWidth() > cropped.getWidth());

        // Edit it: the editor gets the photo and its settings, and draws the saved 5 px border.
        float[] p = corners(photo);
        // The edit handle opens the toolbar, and its edit button starts the editor under request
        // code 1001.
        touch(root, MotionEvent.ACTION_DOWN, p[2], p[3]);
        click(main, R.id.view_main_edit_this_bt_edit);
        ShadowActivity.IntentForResult again = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1001, again.requestCode);
        editor = Robolectric.buildActivity(EditActivity.class, again.intent).setup().get();
        ImageView shownInEditor = editor.findViewById(R.id.viewediter_cropedImageview);
        // 120 + 2 × 5 = 130: the photo's width plus the saved border on both sides.
        assertEquals(120 + 2 * 5, ((BitmapDrawable) shownInEditor.getDrawable()).getBitmap().getWidth());
        click(editor, R.id.title_edit_right_btn);
        Bitmap edited = BitmapUtils.sharedBitmap;
        // The edited result replaces the sticker's bitmap in place. The child count stays 2, the
        // shadow is rebuilt, and the details are the object sent back under "sticker".
        shadowOf(main).receiveResult(again.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertEquals(2, root.getChildCount());
        assertSame(edited, photo.getBmProcessNoShadow());
        assertTrue(photo.isShadowPhoto() && shown(photo).getWidth() > edited.getWidth());
        assertSame(shadowOf(editor).getResultIntent().getSerializableExtra("sticker"), photo.getStickerViewDetail());
    }

    // Add text (10000) -> text sticker; the text panel edits its text (10001), font, colour,
    // border width and colour, opacity.
    @Test
    public void textSticker() throws Exception {
        MainActivity main = openOverlap(photo("a.jpg", 200, 100));
        ViewGroup root = main.findViewById(R.id.rl_content_root);

        click(main, R.id.main_menu_bt_add_text);
        ShadowActivity.IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        // The add-text button starts AddText2Activity for a result under request code 10000.
        assertEquals(10000, add.requestCode);
        // Robolectric measures a character as one pixel: a long line keeps the handles apart.
        String text = typeText(add.intent, "  " + LINE + "  ");
        // The returned text becomes a new sticker above the photo, at index 1.
        shadowOf(main).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("text", text));
        ShadowLooper.idleMainLooper();
        TextStickerView sticker = (TextStickerView) root.getChildAt(1);
        assertEquals(LINE, sticker.text);
        // The new text sticker is the selected one, and the photo is deselected.
        assertTrue(sticker.isInEdit && !((StickerView) root.getChildAt(0)).isInEdit);

        // Its edit handle opens the text panel.
        float[] p = corners(sticker);
        // Its edit handle (top right) opens the text panel in fragment_container.
        touch(root, MotionEvent.ACTION_DOWN, p[2], p[3]);
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.fragment_container).isShown());

        // Edit sends the current text under request code 10001. The returned text, line break
        // included, replaces it.
        click(main, R.id.btEdit);
        ShadowActivity.IntentForResult change = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10001, change.requestCode);
        assertEquals(LINE, change.intent.getStringExtra("text"));
        shadowOf(main).receiveResult(change.intent, Activity.RESULT_OK, new Intent().putExtra("text", typeText(change.intent, "Hi\nthere")));
        assertEquals("Hi\nthere", sticker.text);

        click(main, R.id.btFont);
        ListView fonts = main.findViewById(R.id.lvFont);
        assertTrue(fonts.isShown() && fonts.getCount() > 0);
        // Picking font 0 puts that item's typeface into the sticker's private font field.
        fonts.performItemClick(null, 0, 0);
        assertSame(((FontItem) fonts.getItemAtPosition(0)).getTypeface(), field(sticker, TextStickerView.class, "font"));

        click(main, R.id.btColor);
        ImageView swatch = main.findViewById(R.id.iv_pattern_color_text);
        // Touching the swatch at (3, 3) takes the colour of that pixel of its drawing cache as the
        // text colour.
        touch(swatch, MotionEvent.ACTION_DOWN, 3, 3);
        assertEquals(swatch.getDrawingCache().getPixel(3, 3), field(sticker, TextStickerView.class, "textColor"));

        click(main, R.id.btTextBorder);
        ImageView borderSwatch = main.findViewById(R.id.iv_pattern_color_border);
        touch(borderSwatch, MotionEvent.ACTION_DOWN, 3, 3);
        // A border colour picked while there is no border gives it width 2.
        assertEquals(2, sticker.borderWidth);
        // Dragging to the full width sets the border to the seek bar's maximum.
        SeekBar border = main.findViewById(R.id.seekBar);
        drag(border, 1f);
        assertEquals(border.getMax(), sticker.borderWidth);

        click(main, R.id.btTextOpacity);
        SeekBar opacity = main.findViewById(R.id.seekBarOpacity);
        // Opacity starts fully opaque at 255, and dragging to the left end sets it to 0.
        assertEquals(255, opacity.getProgress());
        drag(opacity, 0f);
        assertEquals(0, sticker.opacity);

        // Back closes the open panel first.
        main.onBackPressed();
        // Back closes the panel without finishing the screen.
        assertFalse(main.findViewById(R.id.fragment_container).isShown() || main.isFinishing());

        // The panel's view made again for the same fragment lists each font once.
        int fontCount = fonts.getCount();
        // Detaching and attaching the same fragment rebuilds its view. The font list must not gain
        // duplicate entries.
        main.getSupportFragmentManager().beginTransaction().detach(main.editTextFragment).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(main.editTextFragment).commitNow();
        assertEquals(fontCount, ((ListView) main.findViewById(R.id.lvFont)).getCount());
    }

    /** Opens AddText2Activity with the intent, types the text and presses done; returns its "text". */
    private static String typeText(Intent intent, String text) {
        // Built from the intent that MainActivity sent, so it sees that intent's extras, such as
        // the current text for 10001.
        AddText2Activity screen = Robolectric.buildActivity(AddText2Activity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.editText)).setText(text);
        click(screen, R.id.layout_input_text_bt_done);
        // Done must report RESULT_OK, otherwise MainActivity would ignore the text.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getStringExtra("text");
    }

    /** A finger put on the seek bar and lifted at the given fraction of its width. */
    private static void drag(SeekBar bar, float fraction) {
        // Fraction 1 puts the finger at the right edge and 0 at the left, at half the bar's
        // height.
        float x = fraction * bar.getWidth(), y = bar.getHeight() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, x, y);
        touch(bar, MotionEvent.ACTION_UP, x, y);
        // Lets work that the seek bar or its listener posted run before the caller checks the
        // result.
        ShadowLooper.idleMainLooper();
    }

    // Save writes a JPEG of the frame into the app folder and opens the share screen.
    @Test
    public void saveOpensShare() throws Exception {
        MainActivity main = openOverlap(photo("a.jpg", 200, 100));
        click(main, R.id.main_menu_bt_save);
        // Save starts ShareActivity for a result, passing the file under "Path".
        ShadowActivity.IntentForResult share = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        File saved = new File(share.intent.getStringExtra("Path"));
        // The file is written to FileManager's app folder, and its name is fourteen digits then
        // .jpg.
        assertEquals(FileManager.getInstance().getIxvatoDirectory(), saved.getParent());
        assertTrue(saved.getName().matches("\\d{14}\\.jpg"));
        // FF D8 is the JPEG start-of-image marker, so the file holds JPEG data whatever its name.
        byte[] head = new byte[2];
        FileInputStream in = new FileInputStream(saved);
        in.read(head);
        in.close();
        assertEquals(0xFF, head[0] & 0xFF);
        assertEquals(0xD8, head[1] & 0xFF);
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        View frame = main.findViewById(R.id.mainFrame);
        // The image has the frame view's exact size.
        assertEquals(frame.getWidth(), image.getWidth());
        assertEquals(frame.getHeight(), image.getHeight());
        ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class, share.intent).setup().get();
        // The share screen opened with the same intent loads the saved image.
        assertNotNull(((ImageView) shareScreen.findViewById(R.id.share_iv)).getDrawable());
    }

    // Deleting: photos ask first (No keeps them), image stickers go at once.
    @Test
    public void deleteAsksForPhotosOnly() throws Exception {
        MainActivity main = openOverlap(photo("a.jpg", 200, 100));
        ViewGroup root = main.findViewById(R.id.rl_content_root);
        // The one photo is selected as the last one added, so the toolbar's delete asks first. No
        // leaves it in place.
        click(main, R.id.view_main_edit_this_bt_delete);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, root.getChildCount());

        click(main, R.id.main_menu_bt_sticker);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1005, pick.requestCode);
        // The sticker screen's pick reaches MainActivity through BitmapUtils.sharedBitmap, so a
        // 60×60 bitmap is put there before RESULT_OK.
        BitmapUtils.sharedBitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        PhotoStickerView sticker = (PhotoStickerView) root.getChildAt(1);
        // An image sticker has no shadow and is selected on arrival.
        assertTrue(sticker.isSticker && !sticker.isShadowPhoto() && sticker.isInEdit);
        float[] p = corners(sticker);
        // Its delete handle removes it at once. The latest dialog is still the one from the photo,
        // so no new question was asked.
        touch(root, MotionEvent.ACTION_DOWN, p[0], p[1]);
        assertEquals(1, root.getChildCount());
        assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
    }

    // A tap on the empty frame deselects all and closes the toolbar (then edit does nothing);
    // back closes the toolbar, then asks before leaving.
    @Test
    public void tapAndBackClosePanels() throws Exception {
        MainActivity main = openOverlap(photo("a.jpg", 200, 100));
        ViewGroup root = main.findViewById(R.id.rl_content_root);
        View toolbar = main.findViewById(R.id.main_layout_edit_this_photo);
        PhotoStickerView a = (PhotoStickerView) root.getChildAt(0);
        float[] p = corners(a);
        // The edit handle opens the toolbar. A tap at (1, 1), away from the photo, then closes it
        // and clears the selection.
        touch(root, MotionEvent.ACTION_DOWN, p[2], p[3]);
        assertTrue(toolbar.isShown());
        touch(root, MotionEvent.ACTION_DOWN, 1, 1);
        touch(root, MotionEvent.ACTION_UP, 1, 1);
        ShadowLooper.idleMainLooper();
        assertFalse(toolbar.isShown() || a.isInEdit);
        click(main, R.id.view_main_edit_this_bt_edit);
        // With nothing selected, edit starts no activity.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // A tap inside the photo selects it again, so its edit handle reopens the toolbar.
        touch(root, MotionEvent.ACTION_DOWN, p[0] + 20, p[1] + 20);
        touch(root, MotionEvent.ACTION_UP, p[0] + 20, p[1] + 20);
        touch(root, MotionEvent.ACTION_DOWN, p[2], p[3]);
        assertTrue(toolbar.isShown());
        // The first back closes the toolbar. The second asks, and No keeps the screen. The third
        // asks again, and Yes finishes it.
        main.onBackPressed();
        assertFalse(toolbar.isShown() || main.isFinishing());
        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    // A cancelled text entry adds nothing; result 2000 from the share screen goes up and closes.
    @Test
    public void otherResults() throws Exception {
        MainActivity main = openOverlap(photo("a.jpg", 200, 100));
        click(main, R.id.main_menu_bt_add_text);
        Intent add = shadowOf(main).getNextStartedActivityForResult().intent;
        AddText2Activity screen = Robolectric.buildActivity(AddText2Activity.class, add).setup().get();
        // Cancel's result is passed back as it is, and no sticker is added.
        click(screen, R.id.layout_input_text_bt_cancel);
        shadowOf(main).receiveResult(add, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.rl_content_root)).getChildCount());

        click(main, R.id.main_menu_bt_save);
        Intent share = shadowOf(main).getNextStartedActivityForResult().intent;
        // Result 2000 from the share screen finishes MainActivity and is set as its own result.
        shadowOf(main).receiveResult(share, 2000, null);
        assertTrue(main.isFinishing());
        assertEquals(2000, shadowOf(main).getResultCode());

        // With no photos yet, a photo added through the crop screen becomes the first sticker.
        main = openOverlap();
        click(main, R.id.main_menu_bt_gallery);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "select_result", new ArrayList<>(Arrays.asList(photo("new.jpg", 120, 80)))));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        // MainActivity takes the crop screen's result from BitmapUtils.sharedBitmap, so it is set
        // before RESULT_OK is sent.
        BitmapUtils.sharedBitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.rl_content_root)).getChildCount());
    }

    // ---- helpers ----

    /** Menu overlap button -> picker (multi, at most 8) -> MainActivity with the picked paths. */
    private MainActivity openOverlap(String... paths) {
        // Idles after start-up and after the click, so the menu's posted work runs before the
        // picker intent is read.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        menu.findViewById(R.id.menu_bt_overlap).performClick();
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(menu).getNextStartedActivityForResult().intent;
        // The overlap button lets the picker return at most 8 photos.
        assertEquals(8, picker.getIntExtra("max_select_count", 0));
        shadowOf(menu).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
        // The picker result makes the menu start MainActivity. That intent, with the picked paths,
        // opens the screen under test.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        shadowOf(menu).clearNextStartedActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private String photo(String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Each size gets its own fill colour; for example, 200×100 gives rgb(200, 100, 90).
        b.eraseColor(Color.rgb(w, h, 90));
        File f = new File(tmp.getRoot(), name);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f.getPath();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after each click, so work the click posted to the main looper has run before the
        // next check.
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times are 0, and x and y are in the view's own coordinates. The event is
        // recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static Object field(Object o, Class<?> c, String name) throws Exception {
        // getDeclaredField sees only fields declared by c itself. That is why shown and corners
        // name StickerView for fields that its subclasses inherit.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The bitmap a sticker shows. */
    private static Bitmap shown(StickerView sticker) throws Exception {
        return (Bitmap) field(sticker, StickerView.class, "mBitmap");
    }

    /** Where the sticker's bitmap corners are: top left, top right, bottom right, bottom left. */
    private static float[] corners(StickerView sticker) throws Exception {
        Bitmap b = shown(sticker);
        // The corner points pass through the sticker's matrix into screen positions: [0,1] top
        // left, [2,3] top right, [4,5] bottom right, [6,7] bottom left. With no transform, a
        // 214-wide bitmap gives a top right of (214, 0).
        float[] pts = {0, 0, b.getWidth(), 0, b.getWidth(), b.getHeight(), 0, b.getHeight()};
        ((Matrix) field(sticker, StickerView.class, "matrix")).mapPoints(pts);
        return pts;
    }
}
