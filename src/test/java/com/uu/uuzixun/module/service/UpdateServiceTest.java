/*
 * Runs UpdateService against a local HTTP server that serves a 50000-byte body at /app.apk, and
 * checks both outcomes. On success the file lands in app/download on external storage and an
 * install intent starts; on failure an error toast shows. In either case ClickBean ends clickable
 * again. The service finishes off the test thread and reports through the main looper, so waitFor
 * keeps running the looper until the expected result appears.
 */
package com.uu.uuzixun.module.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.uu.uuzixun.R;
import com.uu.uuzixun.model.localbean.ClickBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The update APK download started from the update dialogs. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    /**
     * All tests share this array. It starts as zeros, and the success test sets one byte.
     */
    static final byte[] APK = new byte[50000];
    HttpServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        com.uu.uuzixun.TestServer.resetStores();
        // Port 0 lets the system pick a free port, which download reads back from the server
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path is served. Any other path, such as /missing.apk, gets the server's 404
        // reply.
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        // External storage must read as mounted. StatFs for its root then reports 100000 blocks,
        // all free and available, so any space query sees room.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ClickBean.getInstance().setCanClick(false); // as the "update now" tap leaves it
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Starts the service the way the update dialog does: the URL and file name go in as extras,
     * with start id 1.
     */
    private void download(String path) {
        Intent intent = new Intent(app, UpdateService.class)
                .putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + path)
                .putExtra("fileName", "uzixun_2.0.apk");
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), running main-looper tasks each round. On
     * timeout it returns quietly, and the assertions that follow report the failure.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void downloadsTheApkThenStartsTheInstaller() throws Exception {
        // A non-zero byte lets the byte-for-byte comparison catch a file of the right length that
        // was never filled.
        APK[123] = 9;
        download("/app.apk");
        // peek leaves the intent queued for the getNextStartedActivity call below.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "app/download/uzixun_2.0.apk");
        assertEquals(Uri.fromFile(apk), install.getData());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertTrue(ClickBean.getInstance().canClick());
    }

    @Test
    public void failedDownloadShowsItsErrorAndReopensTaps() throws Exception {
        download("/missing.apk");
        String error = app.getString(R.string.udpate_error);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertTrue(ClickBean.getInstance().canClick());
    }
}
