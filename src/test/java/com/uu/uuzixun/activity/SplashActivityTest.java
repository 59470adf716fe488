/*
 * Launches SplashActivity through Robolectric and follows the start-up run: version check, channel
 * request, an optional ad step and the hand-over to the home activity. Each test sets what the
 * server or the network answers, builds the splash with launch(), polls the main looper with
 * waitFor until it finishes, then reads the next started intent or service from its shadow. The
 * static Path fields and the server's advertised version are shared across tests, so every test
 * that changes them puts them back. The first test also renders the home screen it reaches to a
 * PNG.
 */
package com.uu.uuzixun.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.uu.uuzixun.TestServer;
import com.uu.uuzixun.activity.home.MainActivity;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.module.service.UpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Launch: the manifest's launcher activity against the server replacement, up to the news list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {
    /** Set on the command line (-Duuzixun.api=...), the app talks to that server instead of a fresh one. */
    static final boolean OWN_SERVER = System.getProperty("uuzixun.api") == null
            || System.getProperty("uuzixun.api").equals(System.getProperty("uuzixun.test.server"));
    /**
     * null when the app points at an outside server through uuzixun.api; then setUp and tearDown
     * skip their version calls.
     */
    StubServer server;

    @Before
    public void setUp() throws Exception {
        TestServer.resetStores();
        server = OWN_SERVER ? TestServer.start() : null;
        // "1.0" is the app's own version, so a plain launch gets no update dialog.
        if (server != null) server.setLatestVersion("1.0", false);
        // Starts from an empty list, so the non-empty check after launch proves the launch filled
        // it.
        Constants.setToolBar(new java.util.ArrayList());
    }

    @After
    public void tearDown() {
        // A forced version set by a test would otherwise carry into the next test through the
        // shared server.
        if (server != null) server.setLatestVersion("1.0", false);
    }

    /**
     * Up to 100 rounds of idling the main looper, checking and sleeping 50 ms, about 5 s in all;
     * it returns false on timeout and leaves the assertion to the caller, which lets the
     * third-launch test go on when its first wait fails.
     */
    static boolean waitFor(Callable<Boolean> c) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.call()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * setup() takes the splash through create, start, resume and visible.
     */
    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void launchFetchesChannelsStoresThemAndOpensTheNewsList() throws Exception {
        final SplashActivity splash = launch();
        assertTrue(waitFor(() -> splash.isFinishing()));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Constants.getToolBar().isEmpty());
        // Exactly one ToolBarJson row must be stored, holding channel JSON that contains
        // "foldername".
        assertEquals(1, DBUtils.getInstance(splash).getToolBarJsonDao().queryBuilder().list().size());
        assertTrue(DBUtils.getInstance(splash).getToolBarJsonDao().queryBuilder().list().get(0).getJson().contains("foldername"));

        // The screen it reaches: the home shell with the news channels and the first page.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> main.findViewById(com.uu.uuzixun.R.id.lv) != null
                && ((android.widget.ListView) main.findViewById(com.uu.uuzixun.R.id.lv)).getCount() > 2));
        // The decor view is measured and laid out at 480 by 800 by hand, as no real window sizes
        // it; with the class's native graphics mode the draw then gives real pixels for the PNG.
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bm = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bm));
        // The path comes from the uuzixun.shot property, target/launch.png by default; its parent
        // folders are made first so the stream can open.
        File out = new File(System.getProperty("uuzixun.shot", "target/launch.png"));
        out.getParentFile().mkdirs();
        try (FileOutputStream fo = new FileOutputStream(out)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
    }

    @Test
    public void forcedUpdateHidesCloseAndUpdateNowStartsTheDownload() throws Exception {
        server.setLatestVersion("2.0", true);
        final SplashActivity splash = launch();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog d = ShadowDialog.getLatestDialog();
        // A forced update hides the close button, so the dialog can't be skipped.
        assertEquals(View.GONE, d.findViewById(com.uu.uuzixun.R.id.tv_dialog_update_close).getVisibility());
        d.findViewById(com.uu.uuzixun.R.id.tv_dialog_update_now).performClick();
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // The file name and url extras are built from the server's "2.0"; the splash must still be
        // running, as a forced update does not go on to the home screen.
        assertEquals("uzixun_2.0.apk", service.getStringExtra("fileName"));
        assertTrue(service.getStringExtra("url").endsWith("/download/uuzixun-2.0.apk"));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void offlineOpensTheHomeShellAtOnce() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without active network info the splash finishes during setup() itself, so the check runs
        // without waitFor.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thirdLaunchAsksForTheSplashAdAndStillReachesTheHomeShell() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // A stored 2 makes this the third launch, and the count must read 3 afterwards.
        SharedPrefs.putInt(ctx, "start_time", 2);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // Robolectric does not give the window focus by itself, so it is sent here for the ad
        // step.
        c.windowFocusChanged(true);
        final SplashActivity splash = c.get();
        assertTrue(waitFor(() -> splash.adReady));
        // This wait's result is not asserted; the branch below covers a splash that is still
        // waiting.
        waitFor(() -> splash.isFinishing());
        if (!splash.isFinishing()) {
            // The stand-in said "no ad" before the window had focus: the splash waits, and coming
            // back to it (onRestart) goes on.
            c.pause().stop().restart();
        }
        assertTrue(splash.isFinishing());
        assertEquals(3, SharedPrefs.getInt(ctx, "start_time", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aServerVersionEqualToTheAppsOneOpensTheHomeShellWithoutAnUpdateDialog() throws Exception {
        // "1.0.0" against "1.0" must compare as equal, not as newer.
        server.setLatestVersion("1.0.0", false); // the app is "1.0"
        final SplashActivity splash = launch();
        assertTrue(waitFor(() -> splash.isFinishing()));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failingStartupRequestsStillOpenTheHomeShell() throws Exception {
        // The original UPDATE and GET_TOOLBAR values are kept so they can be put back at the end;
        // unreachable("") is the base for both failing paths.
        String dead = TestServer.unreachable(""), update = com.uu.uuzixun.lib.web.Path.UPDATE, toolbar = com.uu.uuzixun.lib.web.Path.GET_TOOLBAR;
        // the server can't be reached: the version check and then the channel request fail
        com.uu.uuzixun.lib.web.Path.UPDATE = dead + "/rest/version/check";
        com.uu.uuzixun.lib.web.Path.GET_TOOLBAR = dead + "/rest/api/category/list";
        final SplashActivity splash = launch();
        assertTrue(waitFor(() -> splash.isFinishing()));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // both are answered with a failure status (the auto-login call knows no such user)
        com.uu.uuzixun.lib.web.Path.UPDATE = com.uu.uuzixun.lib.web.Path.GET_TOOLBAR = update.replace("/rest/version/check", "/rest/user/autologin");
        final SplashActivity again = launch();
        assertTrue(waitFor(() -> again.isFinishing()));
        com.uu.uuzixun.lib.web.Path.UPDATE = update;
        com.uu.uuzixun.lib.web.Path.GET_TOOLBAR = toolbar;
    }
}
