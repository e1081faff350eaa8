/*
 * Robolectric tests of BackgroundActivity's Local and Pattern tabs and its gallery button, both
 * alone and as started from the overlap MainActivity. Each test resets the static page index and
 * shared bitmap. The download folder is emptied before and after each test, so the Local tab shows
 * only the bundled items plus any file a test copies in. Picks are checked through the result code
 * and sharedBitmap, and, after Screens.handBack, through MainActivity's background ImageView.
 */
package com.ixvato.photopiclens.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.evlevio.photopicker.PhotoPickerActivity;
import com.ixvato.photopiclens.IxvatoApplication;
import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.StoragePaths;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Background screen, local parts: Local and Pattern tabs, the gallery button, the overlap's background. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundActivityTest {

    @Before
    public void setUp() {
        // currentPage is static and would otherwise carry the previous test's tab into the next
        // one.
        BackgroundActivity.currentPage = 0;
        BitmapUtils.sharedBitmap = null;
        Screens.clear(StoragePaths.backgroundDir);
    }

    private static BackgroundActivity open() {
        return Screens.start(BackgroundActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BackgroundActivity.class));
    }

    /** Files left here would show up in other tests' screens. */
    @After
    public void tearDown() {
        Screens.clear(StoragePaths.backgroundDir);
    }

    @Test
    public void savedBackgroundPickBecomesTheOverlapBackground() throws Exception {
        // A saved file in backgroundDir is listed ahead of the bundled items.
        Screens.copyAsset("background/bg_items/02_sand.png", StoragePaths.backgroundDir, "saved.png");
        MainActivity main = Screens.overlap();
        Screens.click(main, R.id.main_menu_bt_background);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The overlap screen asks with request code 1006, and handBack answers that same request
        // intent.
        assertEquals(1006, request.requestCode);

        BackgroundActivity backgrounds = Screens.start(BackgroundActivity.class, request.intent);
        GridView grid = Screens.openTab(backgrounds, 0).getView().findViewById(R.id.background_gv);
        // The saved file first, then the three bundled ones.
        assertEquals(4, grid.getAdapter().getCount());
        Screens.clickCell(grid, 0);

        assertTrue(backgrounds.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(backgrounds).getResultCode());
        assertNotNull(BitmapUtils.sharedBitmap);
        Screens.handBack(backgrounds, main, request.intent);
        // On RESULT_OK the overlap sets sharedBitmap, the same instance, as the ImageView's
        // drawable.
        assertSame(BitmapUtils.sharedBitmap, ((BitmapDrawable) main.mIvBackground.getDrawable()).getBitmap());
    }

    @Test
    public void bundledBackgroundIsReadFromTheAssets() {
        BackgroundActivity backgrounds = open();
        GridView grid = Screens.openTab(backgrounds, 0).getView().findViewById(R.id.background_gv);
        // With no saved files, the tab lists only the three bundled items.
        assertEquals(3, grid.getAdapter().getCount());
        Screens.clickCell(grid, 2);

        assertEquals(Activity.RESULT_OK, shadowOf(backgrounds).getResultCode());
        assertNotNull(BitmapUtils.sharedBitmap);
    }

    @Test
    public void patternPickIsTiledOnTheOverlap() {
        MainActivity main = Screens.overlap();
        Screens.click(main, R.id.main_menu_bt_background);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        BackgroundActivity backgrounds = Screens.start(BackgroundActivity.class, request);
        Fragment patterns = Screens.openTab(backgrounds, 1);
        GridView grid = patterns.getView().findViewById(R.id.background_gv);
        assertEquals(3, grid.getAdapter().getCount());
        Screens.clickCell(grid, 0);

        assertTrue(backgrounds.isFinishing());
        // A pattern pick answers with result code 2001 instead of RESULT_OK, and the overlap tiles
        // it.
        assertEquals(2001, shadowOf(backgrounds).getResultCode());
        Screens.handBack(backgrounds, main, request);
        BitmapDrawable tile = (BitmapDrawable) main.mIvBackground.getBackground();
        assertSame(BitmapUtils.sharedBitmap, tile.getBitmap());
        assertEquals(Shader.TileMode.REPEAT, tile.getTileModeX());
        // The tile goes on the background, and the drawable is left holding no bitmap.
        assertNull(((BitmapDrawable) main.mIvBackground.getDrawable()).getBitmap());
    }

    @Test
    public void galleryPhotoComesBackBlurredAtScreenSize() throws Exception {
        // The photo is copied into the cache folder and returned through a hand-built
        // select_result intent, so no picker runs.
        File photo = Screens.copyAsset("background/bg_items/01_sky.png",
                RuntimeEnvironment.getApplication().getCacheDir().getPath(), "photo.png");
        BackgroundActivity backgrounds = open();
        Screens.click(backgrounds, R.id.btGallery);
        ShadowActivity.IntentForResult request = shadowOf(backgrounds).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), request.intent.getComponent().getClassName());

        Intent picked = new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(photo.getPath())));
        shadowOf(backgrounds).receiveResult(request.intent, Activity.RESULT_OK, picked);

        assertTrue(backgrounds.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(backgrounds).getResultCode());
        assertNotNull(BitmapUtils.sharedBitmap);
        // The blurred result is at most the screen width wide.
        assertTrue(BitmapUtils.sharedBitmap.getWidth() <= IxvatoApplication.getInstance().screenWidth);
    }
}
