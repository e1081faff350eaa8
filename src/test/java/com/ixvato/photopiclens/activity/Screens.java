package com.ixvato.photopiclens.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixvato.photopiclens.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/** Shared steps of the screen tests: start screens, open tabs, click grid cells, make files. */
final class Screens {

    private Screens() {
    }

    /** The overlap screen as the menu starts it, with no photos picked. */
    static MainActivity overlap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putStringArrayListExtra("multi", new ArrayList<String>());
        return start(MainActivity.class, intent);
    }

    /** Starts the screen the intent names and lets its loading tasks finish. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Loading tasks run at once; their results reach the screen when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Taps a view. Bound clicks are taken once per main-looper turn, so the looper runs after
     * each tap (a turn left pending would drop the next test's clicks).
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the tab strip's tab for a page and returns that page's fragment. */
    static Fragment openTab(Activity activity, int position) {
        ViewGroup strip = activity.findViewById(R.id.indicator);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /** Taps the grid cell at a position as the user does. */
    static void clickCell(AdapterView<?> grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Copies an asset into a folder under the given file name. */
    static File copyAsset(String asset, String dir, String name) throws Exception {
        new File(dir).mkdirs();
        File file = new File(dir, name);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset);
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }

    /** Empties a folder left by an earlier test. */
    static void clear(String dir) {
        File[] files = new File(dir).listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    /** The result the finished screen handed back, given to the screen that asked for it. */
    static void handBack(Activity from, Activity to, Intent request) {
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        ShadowLooper.idleMainLooper();
    }
}
