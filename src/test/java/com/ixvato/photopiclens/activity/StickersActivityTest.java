/*
 * Tests the drawer sticker screen, started with one sticker file already saved so that its first
 * page, Recent Picks, has one cell. In the first test, the drawer's second row switches the title
 * and the container to the Local stickers. Picking one there finishes with RESULT_OK and fills
 * BitmapUtils.sharedBitmap. In the second test, the title's left area first closes the drawer that
 * a first start opens, and only then closes the screen. The sticker folder is emptied before the
 * copy and after each test.
 */
package com.ixvato.photopiclens.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.fragment.NavigationDrawerFragment;
import com.ixvato.photopiclens.fragment.StickerDownloadedFragment;
import com.ixvato.photopiclens.fragment.StickerLocalFragment;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.StoragePaths;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The drawer sticker screen, started with a plain intent. */
@RunWith(RobolectricTestRunner.class)
public class StickersActivityTest {

    private StickersActivity stickers;

    @Before
    public void setUp() throws Exception {
        BitmapUtils.sharedBitmap = null;
        Screens.clear(StoragePaths.stickerDir);
        // This file is what makes the Recent Picks grid hold one cell in the first test.
        Screens.copyAsset("sticker/sticker_items/01_circle.png", StoragePaths.stickerDir, "recent.png");
        stickers = Screens.start(StickersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StickersActivity.class));
    }

    /**
     * The container's fragment changes when a drawer row is picked, so it is looked up on each
     * call rather than kept.
     */
    private Fragment shown() {
        return stickers.getSupportFragmentManager().findFragmentById(R.id.stickers_container);
    }

    private NavigationDrawerFragment drawer() {
        // The drawer fragment's view is the list of pages that the first test taps as a ListView.
        return (NavigationDrawerFragment) stickers.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
    }

    /** Files left here would show up in other tests' screens. */
    @After
    public void tearDown() {
        Screens.clear(StoragePaths.stickerDir);
    }

    @Test
    public void drawerSwitchesFromRecentPicksToLocalStickersAndPicks() {
        TextView title = stickers.findViewById(R.id.title_middle);
        // The title names the page on show, so it is checked before and after the switch.
        assertEquals("Recent Picks", title.getText().toString());
        assertTrue(shown() instanceof StickerDownloadedFragment);
        assertEquals(1, ((GridView) shown().getView().findViewById(R.id.sticker_gv)).getAdapter().getCount());

        // The drawer cell is built through the list's adapter and clicked as an item, as a user
        // tap would be. Row 1 is the Local page.
        Screens.clickCell((ListView) drawer().getView(), 1);
        assertEquals("Local", title.getText().toString());
        assertTrue(shown() instanceof StickerLocalFragment);
        GridView grid = shown().getView().findViewById(R.id.sticker_gv);
        // Three stickers on the Local page, against the one on Recent Picks, shows the grid was
        // replaced.
        assertEquals(3, grid.getAdapter().getCount());

        // Picking from the Local page finishes the screen just as a pick on the other screen does.
        Screens.clickCell(grid, 0);
        assertTrue(stickers.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        assertNotNull(BitmapUtils.sharedBitmap);
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenTheScreen() {
        // A first start opens the drawer.
        assertTrue(drawer().isDrawerOpen());
        // While the drawer is open, this tap only starts closing it.
        Screens.click(stickers, R.id.title_left_area);
        // The drawer slides shut as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // The paused main looper's clock moves 100 ms before each of ten draws, one second in all,
        // so the slide ends before the drawer's state is read.
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            stickers.getWindow().getDecorView().draw(canvas);
        }
        assertFalse(drawer().isDrawerOpen());
        // Closing the drawer must not finish the screen as well.
        assertFalse(stickers.isFinishing());

        Screens.click(stickers, R.id.title_left_area);
        // With the drawer shut, the same tap now ends the screen.
        assertTrue(stickers.isFinishing());
    }
}
