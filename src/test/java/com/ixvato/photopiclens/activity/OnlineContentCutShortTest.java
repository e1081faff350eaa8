/*
 * Robolectric test that serves the app's online backgrounds and stickers from a loopback HTTP
 * server and checks that a download cut short leaves no file and does not close the screen. The
 * server starts once for the class, and the fotos.endpoint system property points the app at it;
 * afterwards the property is restored and the static page fields are reset. After each test any
 * downloaded "cut.png" is deleted. The click, page and waitFor helpers come from
 * OnlineContentTest.
 */
package com.ixvato.photopiclens.activity;

import static com.ixvato.photopiclens.activity.OnlineContentTest.click;
import static com.ixvato.photopiclens.activity.OnlineContentTest.page;
import static com.ixvato.photopiclens.activity.OnlineContentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.ixvato.photopiclens.R;
import com.ixvato.photopiclens.fragment.BackgroundOnlineFragment;
import com.ixvato.photopiclens.fragment.StickerOnlineFragment;
import com.ixvato.photopiclens.util.StoragePaths;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A server on this machine that lists one background and one sticker, "cut.png", and drops the
 * connection halfway through sending any image.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineContentCutShortTest {
    /** The build points every test at a closed local port; it comes back after this class. */
    private static final String DEFAULT_ENDPOINT = System.getProperty("fotos.endpoint");
    /**
     * Shared by the server thread and stopServer; closing it ends the accept loop.
     */
    private static ServerSocket server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 picks a free port; binding to loopback keeps it local.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        String base = "http://127.0.0.1:" + server.getLocalPort();
        // The path is relative, so tests must run from the directory holding stubs.
        byte[] image = Files.readAllBytes(Paths.get("stubs/server-data/backgrounds/images/bg_blue.png"));
        // Every non-image request gets this one-item list, whose thumb and image both point at
        // /cut.png, so backgrounds and stickers see the same entry.
        byte[] list = ("{\"message\":0,\"data\":[{\"id\":\"cut.png\",\"thumb\":\"" + base + "/cut.png\",\"image\":\""
                + base + "/cut.png\"}],\"totalCount\":1}").getBytes(StandardCharsets.UTF_8);
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket client = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    // The request line decides the reply: a path with ".png" gets the image,
                    // anything else the list.
                    boolean isList = !request.readLine().contains(".png");
                    // Headers are read up to the blank line so the reply goes after the whole
                    // request.
                    while (!request.readLine().isEmpty()) {
                        // the request's headers
                    }
                    OutputStream out = client.getOutputStream();
                    byte[] body = isList ? list : image;
                    // Content-Length promises the full body, but only half of an image is written:
                    // a 1000-byte image would announce 1000 and send 500.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    out.write(body, 0, isList ? body.length : body.length / 2);
                    out.flush();
                    // A close with linger 0 resets the connection, as a dropped network does.
                    client.setSoLinger(!isList, 0);
                } catch (IOException | RuntimeException e) {
                    // the next connection
                }
            }
        });
        // Daemon, so the blocked accept cannot keep the test JVM alive.
        thread.setDaemon(true);
        thread.start();
        // Set only once the server is listening.
        System.setProperty("fotos.endpoint", base);
    }

    @AfterClass
    public static void stopServer() throws IOException {
        server.close();
        System.setProperty("fotos.endpoint", DEFAULT_ENDPOINT);
        // The static currentPage fields outlive the activities, so they go back to 0 for later
        // test classes.
        StickerActivity.currentPage = 0;
        BackgroundActivity.currentPage = 0;
    }

    /** Files left here would show up in other tests' screens. */
    @After
    public void deleteFiles() {
        // The file may have landed in the image or the thumbnail folder of either kind.
        for (String dir : new String[]{StoragePaths.stickerDir, StoragePaths.thumbsStickerDir,
                StoragePaths.backgroundDir, StoragePaths.thumbsBgDir}) {
            new File(dir, "cut.png").delete();
        }
    }

    @Test
    public void anImageCutShortIsNotKeptAndNotHandedBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Downloads run at once on the tap; their results arrive when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        BackgroundActivity backgrounds = Robolectric.buildActivity(BackgroundActivity.class, new Intent()).setup().get();
        GridView bgGrid = page(backgrounds, BackgroundOnlineFragment.class, "Online").findViewById(R.id.background_gv);
        // Waits until the list from the server has loaded its one item.
        waitFor(() -> bgGrid.getCount() == 1);
        click(bgGrid, 0);
        // Idling delivers the failed download's result to the screen.
        ShadowLooper.idleMainLooper();
        assertFalse(new File(StoragePaths.backgroundDir, "cut.png").exists());
        assertFalse(backgrounds.isFinishing());

        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class, new Intent()).setup().get();
        GridView stickerGrid = page(stickers, StickerOnlineFragment.class, "Online").findViewById(R.id.sticker_gv);
        waitFor(() -> stickerGrid.getCount() == 1);
        click(stickerGrid, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(new File(StoragePaths.stickerDir, "cut.png").exists());
        assertFalse(stickers.isFinishing());
        // The sticker failure is reported with a toast.
        assertEquals("Download error...", ShadowToast.getTextOfLatestToast());
    }
}
