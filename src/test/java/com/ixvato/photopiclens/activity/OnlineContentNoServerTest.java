/*
 * Tests that each online list reports the server error when nothing answers at its address. Before
 * the class runs, fotos.endpoint is pointed at a local port that has no listener. The sticker and
 * background screens are opened on their Online tabs. The shape grid needs a scroll stop before it
 * asks the server. Each check waits for the server-error toast. The endpoint, the tab position and
 * the helpers all come from OnlineContentTest.
 */
package com.ixvato.photopiclens.activity;

import static com.ixvato.photopiclens.activity.OnlineContentTest.items;
import static com.ixvato.photopiclens.activity.OnlineContentTest.page;
import static com.ixvato.photopiclens.activity.OnlineContentTest.scrollStops;
import static com.ixvato.photopiclens.activity.OnlineContentTest.waitFor;

import android.content.Intent;
import android.widget.GridView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.fragment.BackgroundOnlineFragment;
import com.ixvato.photopiclens.fragment.StickerOnlineFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * The endpoint names a port on this machine where nothing listens.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineContentNoServerTest {
    /** The build points every test at a closed local port; it comes back after this class. */
    private static final String DEFAULT_ENDPOINT = System.getProperty("fotos.endpoint");

    @BeforeClass
    public static void pointAtNoServer() throws IOException {
        // Binding to port 0 lets the system pick a free port. The try block closes the socket
        // before any test connects, so nothing listens on that port.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("fotos.endpoint", "http://127.0.0.1:" + port);
    }

    @AfterClass
    public static void clearEndpoint() {
        // Puts back the value read when the class loaded, so later test classes see the build's
        // endpoint again.
        System.setProperty("fotos.endpoint", DEFAULT_ENDPOINT);
        // The screens reopen on their last tab: leave them on their first for other tests.
        StickerActivity.currentPage = 0;
        BackgroundActivity.currentPage = 0;
    }

    @Test
    public void withoutAServerEachOnlineListShowsTheServerError() throws Exception {
        String error = RuntimeEnvironment.getApplication().getString(R.string.mess_error_server);

        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class, new Intent()).setup().get();
        page(stickers, StickerOnlineFragment.class, "Online");
        // waitFor pumps the main looper until the failed request's toast appears, with a limit of
        // 30 s.
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast means the next wait can only match a toast raised by the next screen.
        ShadowToast.reset();

        BackgroundActivity backgrounds = Robolectric.buildActivity(BackgroundActivity.class, new Intent()).setup().get();
        page(backgrounds, BackgroundOnlineFragment.class, "Online");
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();

        // The shape grid first lists its local items without calling the server. The request is
        // made only once a scroll stop is reported, so the test waits for items and then fires the
        // stop.
        ShapeActivity shapes = Robolectric.buildActivity(ShapeActivity.class, new Intent()).setup().get();
        GridView grid = shapes.findViewById(R.id.viewCrop_hrz_listview_shape);
        waitFor(() -> items(grid) > 0);
        scrollStops(grid);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
    }
}
