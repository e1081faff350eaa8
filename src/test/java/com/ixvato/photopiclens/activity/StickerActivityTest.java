/*
 * Tests the sticker picker when the overlap screen's sticker button starts it and when it is
 * started by class name with no request. The Local tab lists three stickers. Picking one finishes
 * the picker with RESULT_OK and fills BitmapUtils.sharedBitmap, and handing the result back puts
 * one sticker view on the overlap. The Saved tab lists the files in the sticker folder, or shows
 * its message when there are none. The static page, the shared bitmap and the sticker folder are
 * reset before each test.
 */
package com.ixvato.photopiclens.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.StoragePaths;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Sticker screen, local parts: the Local and Saved sticker tabs, and the sticker placed on the overlap. */
@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    @Before
    public void setUp() {
        // These statics outlive a screen. A page or bitmap left by an earlier test would leak in,
        // and the non-null bitmap checks below only mean something if each test starts from null.
        StickerActivity.currentPage = 0;
        BitmapUtils.sharedBitmap = null;
        // The empty Saved tab test needs a folder with no files, even if an earlier run left some.
        Screens.clear(StoragePaths.stickerDir);
    }

    /** Files left here would show up in other tests' screens. */
    @After
    public void tearDown() {
        Screens.clear(StoragePaths.stickerDir);
    }

    @Test
    public void localStickerPickIsPlacedOnTheOverlap() {
        MainActivity main = Screens.overlap();
        Screens.click(main, R.id.main_menu_bt_sticker);
        // The recorded request does two jobs: it starts the picker below, and it is the request
        // that the picker's result answers in handBack.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1005, request.requestCode);

        // Robolectric records a started activity without running it, so the test starts the picker
        // itself with the overlap's intent.
        StickerActivity stickers = Screens.start(StickerActivity.class, request.intent);
        Fragment local = Screens.openTab(stickers, 0);
        GridView grid = local.getView().findViewById(R.id.sticker_gv);
        assertEquals(3, grid.getAdapter().getCount());
        Screens.clickCell(grid, 1);

        // A pick closes the picker at once. Its only outputs are the result code and the bitmap
        // left in the static field.
        assertTrue(stickers.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        assertNotNull(BitmapUtils.sharedBitmap);
        Screens.handBack(stickers, main, request.intent);
        // The overlap screen turns the handed-back result into exactly one sticker view.
        assertEquals(1, main.stickerViews.size());
    }

    @Test
    public void savedTabListsTheStickerFolderAndPicksAFile() throws Exception {
        Screens.copyAsset("sticker/sticker_items/02_square.png", StoragePaths.stickerDir, "saved.png");
        // Started without a request, so no screen waits for the result. Only the finish and the
        // bitmap are checked.
        StickerActivity stickers = Screens.start(StickerActivity.class,
                new Intent().setClassName("com.ixvato.photopiclens", StickerActivity.class.getName()));
        Fragment saved = Screens.openTab(stickers, 1);
        // Opening a tab records its position in the static field that setUp resets.
        assertEquals(1, StickerActivity.currentPage);
        GridView grid = saved.getView().findViewById(R.id.sticker_gv);
        // Exactly the one copied file, so one cell.
        assertEquals(1, grid.getAdapter().getCount());
        Screens.clickCell(grid, 0);

        assertTrue(stickers.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        assertNotNull(BitmapUtils.sharedBitmap);
    }

    @Test
    public void savedTabWithoutFilesShowsTheEmptyMessage() {
        StickerActivity stickers = Screens.start(StickerActivity.class,
                new Intent().setClassName("com.ixvato.photopiclens", StickerActivity.class.getName()));
        Fragment saved = Screens.openTab(stickers, 1);
        // With no saved files, the message is shown and the grid's container is removed from the
        // layout.
        assertEquals(View.VISIBLE, saved.getView().findViewById(R.id.message).getVisibility());
        assertEquals(View.GONE, saved.getView().findViewById(R.id.contentsContainer).getVisibility());
    }
}
