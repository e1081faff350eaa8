/*
 * Robolectric tests that enter the app through its launcher intent and check the menu it opens.
 * They cover what the menu shows and which files it moves, the store links its buttons start, and
 * how its photo buttons wait for the storage permission. Every test reaches the menu through
 * launch(), which follows the splash screen's own hand-off, and clicks through click(), which lets
 * the main looper run after each click.
 */
package com.ixvato.photopiclens.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.util.FileManager;
import com.ixvato.photopiclens.util.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Storage is reported mounted before each launch, as the expectations on moved files and
        // created directories assume.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private MenuActivity launch() {
        // The intent comes from the package manager, so the test starts from the activity the
        // manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // setup() runs the splash through create, start and resume, by which point it must already
        // be finishing itself.
        assertTrue(splash.isFinishing());
        // This pops the intent the splash queued; passing it on gives the menu the same intent a
        // real launch would.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MenuActivity.class, next).setup().get();
    }

    /** ButterKnife's click listeners take one click per main-looper turn. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launcherOpensTheMenuWithFontBannerAdsAndMovedPhotos() throws Exception {
        // The old base directory is seeded with lowercase, uppercase and .png names plus a nested
        // file, so the move below shows which files qualify.
        File oldDir = new File(FileManager.getInstance().baseDir);
        new File(oldDir, "sub").mkdirs();
        for (String name : new String[]{"a.jpg", "b.JPG", "c.png", "sub/d.jpg"}) {
            new File(oldDir, name).createNewFile();
        }

        MenuActivity menu = launch();

        assertEquals("fonts/Serif.ttf",
                shadowOf(menu.mTvOverlap.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(menu.mTvOverlap.getTypeface(), menu.mTvAdsMyApp.getTypeface());
        assertEquals(3, menu.pager.getAdapter().getCount());
        assertEquals(3, menu.indicator.getChildCount());
        assertEquals(1, menu.pager.getCurrentItem());
        // Five seconds of looper time must turn the pager from page 1 to page 2 on its own.
        ShadowLooper.idleMainLooper(5000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(2, menu.pager.getCurrentItem());
        assertEquals(View.GONE, menu.findViewById(R.id.adViewArea).getVisibility());
        assertNotNull(((ImageView) menu.findViewById(R.id.iv_santaclaus)).getDrawable());
        assertNotNull(((ImageView) menu.findViewById(R.id.menu_iv_other_app)).getDrawable());
        // The menu asks for a permission at launch under request code 101.
        assertEquals(101, shadowOf(menu).getLastRequestedPermission().requestCode);

        String appDir = FileManager.getInstance().getIxvatoDirectory();
        // Only the top-level lowercase "a.jpg" moves; "b.JPG", "c.png" and "sub/d.jpg" stay put.
        assertTrue(new File(appDir, "a.jpg").exists());
        assertFalse(new File(oldDir, "a.jpg").exists());
        assertTrue(new File(oldDir, "b.JPG").exists());
        assertTrue(new File(oldDir, "c.png").exists());
        assertTrue(new File(oldDir, "sub/d.jpg").exists());
        assertTrue(new File(StoragePaths.stickerDir).isDirectory());
        assertTrue(new File(StoragePaths.thumbsShapeDir).isDirectory());
    }

    @Test
    public void storeLinksOpenTheMarket() {
        MenuActivity menu = launch();
        ShadowActivity shadow = shadowOf(menu);
        // Intents queued during launch are dropped so each read below sees only what the last
        // click started.
        shadow.clearNextStartedActivities();

        click(menu.findViewById(R.id.menu_bt_like));
        assertEquals("market://details?id=" + app.getPackageName(), shadow.getNextStartedActivity().getDataString());
        click(menu.findViewById(R.id.menu_bt_moreapp));
        assertEquals("market://search?q=pub:ExampleStudio", shadow.getNextStartedActivity().getDataString());
        click(menu.findViewById(R.id.menu_bt_ads_myapp));
        assertEquals("market://details?id=com.example.otherapp", shadow.getNextStartedActivity().getDataString());
        click(menu.pager.findViewById(R.id.slide_app));
        Intent slide = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, slide.getAction());
        assertEquals("market://details?id=com.example.gallery", slide.getDataString());

        // With no store app the links open nothing, and the menu stays.
        shadowOf(app).checkActivities(true);
        click(menu.findViewById(R.id.menu_bt_ads_myapp));
        click(menu.pager.findViewById(R.id.slide_app));
        // Neither click queued anything.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void editorPipAndOverlapWaitForTheStoragePermission() {
        MenuActivity menu = launch();
        ShadowActivity shadow = shadowOf(menu);
        shadow.clearNextStartedActivities();

        click(menu.findViewById(R.id.menu_bt_Pip));
        // Without the permission the button only asks for it under code 2 and starts nothing.
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        assertEquals(null, shadow.getNextStartedActivity());

        // A denied result (-1) for code 2 starts nothing either.
        menu.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals(null, shadow.getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A granted result (0) under code 3 starts a picker for a result, allowing 8 selections.
        menu.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(8, picker.getIntExtra("max_select_count", 0));
        // editMode is static, so it is read right after the call that sets it.
        assertEquals(1001, EditActivity.editMode);

        // With the permission granted, the edit button goes straight to GalleryActivity and sets
        // mode 1000.
        click(menu.findViewById(R.id.menu_bt_edit));
        assertEquals(GalleryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(1000, EditActivity.editMode);
    }
}
