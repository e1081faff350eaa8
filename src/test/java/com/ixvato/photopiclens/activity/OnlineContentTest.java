/*
 * Drives the online sticker, background and shape lists against a ContentServer on a loopback
 * port, fed from a temporary copy of stubs/server-data. The class starts the server once and sets
 * fotos.endpoint to its port. Before each test the data is copied again, and the device's sticker
 * and background folders are emptied. The download tests pick an item and check that the file and
 * its thumbnail are saved. They then overwrite the item on the server and pick it again, to show
 * that the saved file is used. The static helpers find tab pages, count grid items, fire scroll
 * stops and pump the main looper. OnlineContentNoServerTest uses them too.
 */
package com.ixvato.photopiclens.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.fragment.BackgroundLocalFragment;
import com.ixvato.photopiclens.fragment.BackgroundOnlineFragment;
import com.ixvato.photopiclens.fragment.StickerDownloadedFragment;
import com.ixvato.photopiclens.fragment.StickerOnlineFragment;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.StoragePaths;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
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
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import stub.server.ContentServer;

/**
 * The Online tabs of the sticker and background screens and the shape pages, against the content
 * server stand-in serving a copy of stubs/server-data (3 backgrounds, 3 stickers, 24 shapes).
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineContentTest {
    /** The build points every test at a closed local port; it comes back after this class. */
    private static final String DEFAULT_ENDPOINT = System.getProperty("fotos.endpoint");
    private static Path data;
    /**
     * One server for the whole class. It is started in startServer and stopped in stopServer.
     */
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        data = Files.createTempDirectory("server-data");
        // Port 0 lets the server take a free port, and getPort then reports it for the endpoint.
        server = new ContentServer(data.toFile(), "127.0.0.1", 0);
        server.start();
        System.setProperty("fotos.endpoint", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        // The server is stopped before its folder is deleted at the end of this method.
        server.stop();
        System.setProperty("fotos.endpoint", DEFAULT_ENDPOINT);
        // The screens reopen on their last tab: leave them on their first for other tests.
        StickerActivity.currentPage = 0;
        BackgroundActivity.currentPage = 0;
        delete(data);
    }

    @Before
    public void freshData() throws IOException {
        // Robolectric reports external storage as mounted for every test, including ones that run
        // after a test changed that state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The previous test may have overwritten or deleted server files, so the folder is wiped
        // and the copy below rebuilds it.
        delete(data);
        Path source = Paths.get("stubs/server-data");
        try (Stream<Path> files = Files.walk(source)) {
            // Files.walk yields each folder before its contents, so each folder is created before
            // its files are copied. For example, stubs/server-data/stickers/images/circle.png
            // lands at data/stickers/images/circle.png. The source root relativizes to the empty
            // path, so its copy recreates data itself.
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, data.resolve(source.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Emptying the saved sticker and background folders and their thumbnails means each
        // download test starts with nothing saved. That is why the Saved tab later counts exactly
        // 1.
        for (String dir : new String[]{StoragePaths.stickerDir, StoragePaths.thumbsStickerDir,
                StoragePaths.backgroundDir, StoragePaths.thumbsBgDir}) {
            delete(Paths.get(dir));
        }
    }

    @Test
    public void onlineStickerIsDownloadedThenReadFromItsFileAndListedAsSaved() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.main_menu_bt_sticker).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The sticker button must start StickerActivity for a result under this request code. The
        // same intent is reused below to open it twice.
        assertEquals(1005, request.requestCode);

        StickerActivity first = Robolectric.buildActivity(StickerActivity.class, request.intent).setup().get();
        GridView online = page(first, StickerOnlineFragment.class, "Online").findViewById(R.id.sticker_gv);
        // Three stickers in the server data. The grid fills from a download on another thread,
        // hence the wait.
        waitFor(() -> online.getCount() == 3);
        // Item 0 is circle.png. Picking it downloads the image and its thumbnail, then finishes
        // the screen.
        click(online, 0);
        waitFor(first::isFinishing);
        assertTrue(new File(StoragePaths.stickerDir, "circle.png").exists());
        assertTrue(new File(StoragePaths.thumbsStickerDir, "circle.png").exists());
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        // Delivering the result to MainActivity must add exactly one sticker view.
        int stickers = main.stickerViews.size();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(stickers + 1, main.stickerViews.size());

        // The server now holds a 96 px image under that name: the second pick reads the saved file.
        Files.copy(data.resolve("backgrounds/images/bg_blue.png"), data.resolve("stickers/images/circle.png"),
                StandardCopyOption.REPLACE_EXISTING);
        StickerActivity second = Robolectric.buildActivity(StickerActivity.class, request.intent).setup().get();
        GridView saved = page(second, StickerDownloadedFragment.class, "Saved").findViewById(R.id.sticker_gv);
        // The Saved tab lists the one sticker downloaded above.
        waitFor(() -> saved.getCount() == 1);
        GridView online2 = page(second, StickerOnlineFragment.class, "Online").findViewById(R.id.sticker_gv);
        waitFor(() -> online2.getCount() == 3);
        // Cleared so the width check below can only see the bitmap set by this second pick.
        BitmapUtils.sharedBitmap = null;
        click(online2, 0);
        // Checked without waiting: picking an item that is already saved finishes the screen
        // within the click.
        assertTrue(second.isFinishing());
        // 64 px, not the 96 px now served, so the bitmap came from the saved file.
        assertEquals(64, BitmapUtils.sharedBitmap.getWidth());
    }

    @Test
    public void onlineBackgroundIsDownloadedThenReadFromItsFileAndListedAsLocal() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.main_menu_bt_background).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The background button must use this request code, and its intent opens
        // BackgroundActivity twice below.
        assertEquals(1006, request.requestCode);

        BackgroundActivity first = Robolectric.buildActivity(BackgroundActivity.class, request.intent).setup().get();
        GridView online = page(first, BackgroundOnlineFragment.class, "Online").findViewById(R.id.background_gv);
        waitFor(() -> online.getCount() == 3);
        // Item 1 of the three online backgrounds is bg_green.png.
        click(online, 1);
        waitFor(first::isFinishing);
        assertTrue(new File(StoragePaths.backgroundDir, "bg_green.png").exists());
        assertTrue(new File(StoragePaths.thumbsBgDir, "bg_green.png").exists());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        // MainActivity shows the very bitmap left in BitmapUtils.sharedBitmap as its background.
        assertEquals(BitmapUtils.sharedBitmap, ((BitmapDrawable) main.mIvBackground.getDrawable()).getBitmap());

        // The server's bg_green.png is replaced by the sticker square.png. If the second pick came
        // from the server, its width would differ.
        Files.copy(data.resolve("stickers/images/square.png"), data.resolve("backgrounds/images/bg_green.png"),
                StandardCopyOption.REPLACE_EXISTING);
        BackgroundActivity second = Robolectric.buildActivity(BackgroundActivity.class, request.intent).setup().get();
        GridView local = page(second, BackgroundLocalFragment.class, "Local").findViewById(R.id.background_gv);
        // The Local tab lists every bundled background asset plus the one just downloaded.
        String[] assets = second.getAssets().list("background/bg_items");
        waitFor(() -> local.getCount() == assets.length + 1);
        GridView online2 = page(second, BackgroundOnlineFragment.class, "Online").findViewById(R.id.background_gv);
        waitFor(() -> online2.getCount() == 3);
        BitmapUtils.sharedBitmap = null;
        click(online2, 1);
        // Unlike the sticker case, this pick is waited for before its bitmap is read.
        waitFor(second::isFinishing);
        // 96 px is the saved background's width, so the replacement on the server was not fetched.
        assertEquals(96, BitmapUtils.sharedBitmap.getWidth());
    }

    @Test
    public void shapesArePagedByTwentyAsTheGridIsScrolled() throws Exception {
        // A shape saved on the device is listed too, and is no server item.
        Screens.copyAsset("shape/shape_items/01_blue.png", StoragePaths.shapeDir, "saved.png");
        Screens.copyAsset("shape/shape_category/01_blue.png", StoragePaths.thumbsShapeDir, "saved.png");
        ShapeActivity activity = Robolectric.buildActivity(ShapeActivity.class, new Intent()).setup().get();
        GridView grid = activity.findViewById(R.id.viewCrop_hrz_listview_shape);
        // The bundled shape assets plus the one saved above form the grid's local part.
        int local = activity.getAssets().list("shape/shape_items").length + 1;
        waitFor(() -> items(grid) == local);

        // The first scroll stop shows the load-more footer and requests a page. With 24 server
        // shapes, the first page adds 20 and the second adds the remaining 4: local + 20, then
        // local + 24.
        scrollStops(grid);
        assertEquals(View.VISIBLE, footer(grid).getVisibility());
        waitFor(() -> items(grid) == local + 20);
        assertEquals(View.GONE, footer(grid).getVisibility());
        scrollStops(grid);
        waitFor(() -> items(grid) == local + 24);
        // All 24 are there: no further page is asked for.
        scrollStops(grid);
        assertEquals(View.GONE, footer(grid).getVisibility());
        // @Before does not empty the shape folders, so the test removes its saved shape itself.
        Screens.clear(StoragePaths.shapeDir);
        Screens.clear(StoragePaths.thumbsShapeDir);
    }

    @Test
    public void aReplyWithAnErrorMessageShowsTheServerError() throws Exception {
        // With no list folders the server answers every list with message 1.
        delete(data);
        Files.createDirectories(data);
        String error = RuntimeEnvironment.getApplication().getString(R.string.mess_error_server);

        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class, new Intent()).setup().get();
        TextView message = page(stickers, StickerOnlineFragment.class, "Online").findViewById(R.id.message);
        // The sticker and background Online tabs put the error in their message view. The shape
        // grid reports it as a toast.
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(error, message.getText().toString());

        BackgroundActivity backgrounds = Robolectric.buildActivity(BackgroundActivity.class, new Intent()).setup().get();
        TextView bgMessage = page(backgrounds, BackgroundOnlineFragment.class, "Online").findViewById(R.id.message);
        waitFor(() -> bgMessage.getVisibility() == View.VISIBLE);
        assertEquals(error, bgMessage.getText().toString());

        ShapeActivity shapes = Robolectric.buildActivity(ShapeActivity.class, new Intent()).setup().get();
        GridView shapeGrid = shapes.findViewById(R.id.viewCrop_hrz_listview_shape);
        waitFor(() -> items(shapeGrid) > 0);
        scrollStops(shapeGrid);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
    }

    // --- helpers, also used by OnlineContentNoServerTest ---

    static MainActivity startMain() {
        // MainActivity starts from an empty list of picked paths under "multi".
        Intent intent = new Intent().putStringArrayListExtra("multi", new ArrayList<String>());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Clicks the tab with that title and returns the view of the fragment of that type. */
    static View page(FragmentActivity activity, Class<? extends Fragment> type, String tab) {
        // Looks for the tab title anywhere in the indicator's view tree. If no view has that text,
        // performClick throws on null. Idling the main looper lets the tab switch and the
        // fragment's view creation run before the search.
        findText(activity.findViewById(R.id.indicator), tab).performClick();
        ShadowLooper.idleMainLooper();
        // Returns the view of the first fragment of that type that the manager holds.
        // AssertionError means none was found.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View findText(View view, String text) {
        // A depth-first search that returns the first TextView whose text equals the given string,
        // or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(GridView grid, int position) {
        // A fresh item view is built from the adapter for the click, and the item id is passed as
        // 0.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    /** The grid's server and local items, without the load-more footer and its row fillers. */
    static int items(GridView grid) {
        int count = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Counts only the enabled positions. For example, 25 items plus a footer row with
            // fillers give 25.
            if (grid.getAdapter().isEnabled(i)) count++;
        }
        return count;
    }

    static View footer(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        // The last adapter position holds the footer row, and its first child is the footer. The
        // view is built anew from the adapter, so its visibility reflects the adapter's current
        // state.
        return ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, grid)).getChildAt(0);
    }

    static void scrollStops(GridView grid) {
        // Calls the grid's own scroll listener with SCROLL_STATE_IDLE, as if a scroll had just
        // ended, without moving the grid.
        shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Runs the main looper until the condition holds; downloads and server calls run on real threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Work from other threads reaches the UI through the main looper. Each round therefore
        // idles the looper, then checks the condition, then sleeps 20 ms. After 30 s the test
        // fails with "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static void delete(Path path) throws IOException {
        // A missing path is a no-op. Reverse order deletes each file and subfolder before the
        // folder that holds it.
        if (!Files.exists(path)) return;
        try (Stream<Path> files = Files.walk(path)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
