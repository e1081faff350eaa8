package com.ixvato.photopiclens.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.util.StoragePaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shape screen, started with a plain intent, lists bundled and saved shapes. */
@RunWith(RobolectricTestRunner.class)
public class ShapeActivityTest {

    /** Files left here would show up in other tests' screens. */
    @After
    public void tearDown() {
        Screens.clear(StoragePaths.shapeDir);
        Screens.clear(StoragePaths.thumbsShapeDir);
    }

    @Test
    public void gridListsBundledShapesAndSavedShapesThatHaveAThumbnail() throws Exception {
        Screens.copyAsset("shape/shape_items/01_blue.png", StoragePaths.shapeDir, "saved.png");
        Screens.copyAsset("shape/shape_category/01_blue.png", StoragePaths.thumbsShapeDir, "saved.png");
        // A saved shape without its thumbnail is left out.
        Screens.copyAsset("shape/shape_items/02_green.png", StoragePaths.shapeDir, "nothumb.png");

        ShapeActivity shapes = Screens.start(ShapeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShapeActivity.class));
        GridView grid = shapes.findViewById(R.id.viewCrop_hrz_listview_shape);
        int cells = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView image = grid.getChildAt(i).findViewById(R.id.item_shape_image);
            if (image == null) continue;
            cells++;
            // Bundled shapes show their asset image.
            if (cells <= 2) assertNotNull(image.getDrawable());
        }
        assertEquals(3, cells);

        // Offline, a grid of local shapes only stays as it is when scrolling stops.
        ConnectivityManager cm = (ConnectivityManager) shapes.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        OnlineContentTest.scrollStops(grid);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(3, OnlineContentTest.items(grid));
    }
}
