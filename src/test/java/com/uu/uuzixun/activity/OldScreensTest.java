/*
 * Drives the user centre and both home activities under Robolectric against the test server,
 * signing a fresh account in before each test. setUp requests an SMS code through the shared api
 * helper, logs in with it, parses the answer into a User and stores it, so every screen built
 * afterwards starts logged in. Taps pass the process-wide ClickBean gate, which the tests reopen
 * before each tap. Results are read from the activity shadow's started-intent queue, the latest
 * toast and dialog, and events caught on the default EventBus. homeScreen holds the steps both
 * home screens share, and every subscriber a test registers is unregistered before it ends.
 */
package com.uu.uuzixun.activity;

import static com.uu.uuzixun.activity.ListScreensTest.api;
import static com.uu.uuzixun.activity.ListScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.uu.uuzixun.R;
import com.uu.uuzixun.TestServer;
import com.uu.uuzixun.activity.home.MainActivityBack;
import com.uu.uuzixun.activity.uc.MyColActivity;
import com.uu.uuzixun.activity.uc.UCActivity;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.util.CommonUtil;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.account.AccountStoreManager;
import com.uu.uuzixun.model.localbean.ClickBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import de.greenrobot.event.EventBus;

/** The screens from earlier versions: the old user centre and the two single-activity home screens. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    /**
     * Set in setUp; the tests read SMS codes and set the advertised app version through it.
     */
    stubserver.StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.resetStores();
        // The shared toolbar list is cleared and the click gate opened before any screen is built.
        Constants.setToolBar(null);
        ClickBean.getInstance().setCanClick(true);
        // Worked example: a remainder of 4321 gives 1000 + 4321 = 5321 and the number
        // "13800005321", so each setUp logs in under a number taken from the clock.
        String phone = "1380000" + (1000 + (int) (System.nanoTime() % 9000));
        // The shared uid in ListScreensTest is emptied before the login calls and set to the new
        // user's id once the login answer has been read.
        ListScreensTest.uid = "";
        api("/rest/user/loginsms", "phonenumber", phone);
        // The code request must come first; server.smsCode(phone) then reads the code the server
        // issued for that number, and "paltform" is the field name as the request sends it.
        String body = api("/rest/user/login", "paltform", "2", "openid", phone, "vercode", server.smsCode(phone));
        User user = new com.google.gson.Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("data"), User.class);
        ListScreensTest.uid = String.valueOf(user.getId());
        // Saved before any activity is built, so the screens created in the tests read this
        // account.
        AccountStoreManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
    }

    /**
     * Keeps the last String posted while registered; EventBus calls onEvent by that name, so the
     * method must stay public and keep it.
     */
    public static class Posted {
        String last;

        public void onEvent(String s) {
            last = s;
        }
    }

    /**
     * Pops the next started activity off the shadow's queue and returns its class name, or null
     * when nothing was started; each call consumes one entry, so two calls after one tap give the
     * name and then null.
     */
    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void userCentreUploadsAvatarChecksUpdateSwitchesNightOpensListsAndLogsOut() throws Exception {
        // setup() runs create, start, resume and visible; the main looper is then idled so work
        // posted during start-up has run before the header is read.
        final UCActivity a = Robolectric.buildActivity(UCActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final User user = AccountManager.getInstance(a).getUser();
        assertEquals(user.getNick(), ((TextView) a.findViewById(R.id.login_text)).getText().toString());
        // avatar: the picker opens, a cropped picture comes back and is uploaded when the picker closes
        a.findViewById(R.id.iv_head).performClick();
        // The latest dialog is the picker only if it is read straight after the tap.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // An 8 by 8 JPEG is written where the screen picks up the cropped picture, before the
        // result is delivered.
        try (FileOutputStream out = new FileOutputStream(CommonUtil.getBasePath(a) + "/img.jpg")) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // onActivityResult is protected in Activity, so it is reached by reflection and made
        // accessible.
        java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(a, 3, Activity.RESULT_OK, new Intent()); // the crop's answer
        assertTrue(!picker.isShowing());
        // the account the screens read is the new one, not the cached old one
        await(() -> AccountManager.getInstance(a).getUser().getHeadImg().contains("/upload/avatar-" + user.getId()));
        // update check: the server's version is this one, written longer
        server.setLatestVersion("1.0.0", false);
        // The earlier tap closed the click gate, so it is reopened before each following tap.
        ClickBean.getInstance().setCanClick(true);
        a.findViewById(R.id.rl_version).performClick();
        // The answer comes from the server, so the toast is waited for rather than read at once.
        await(() -> "已经是最新版本了！".equals(ShadowToast.getTextOfLatestToast()));
        // night switch: the label flips and the new theme is posted
        Posted sub = new Posted();
        // The subscriber is registered only around the tap, so sub.last holds what that tap
        // posted.
        EventBus.getDefault().register(sub);
        a.findViewById(R.id.switch_day_night).performClick();
        EventBus.getDefault().unregister(sub);
        assertTrue(sub.last.startsWith("theme_night_"));
        // After the switch to night the label offers day mode, so it reads R.string.day_mode.
        assertEquals(a.getString(R.string.day_mode), ((TextView) a.findViewById(R.id.tv_switch)).getText().toString());
        // my collections
        ClickBean.getInstance().setCanClick(true);
        a.findViewById(R.id.rl_my_col).performClick();
        assertEquals(MyColActivity.class.getName(), started(a));
        // logout through the confirm dialog
        ClickBean.getInstance().setCanClick(true);
        a.findViewById(R.id.rl_logout).performClick();
        // The confirm dialog's sure button does the logout; the account must then be null and the
        // header back to the login prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertNull(AccountManager.getInstance(a).getUser());
        assertEquals(a.getString(R.string.login_now), ((TextView) a.findViewById(R.id.login_text)).getText().toString());
    }

    @Test
    public void userCentreForcedUpdateStartsTheDownloadAndASecondTapIsAnswered() throws Exception {
        TestServer.start().setLatestVersion("1.1", true);
        final UCActivity a = Robolectric.buildActivity(UCActivity.class).setup().get();
        Thread.sleep(1100); // the screen reopens the click gate a second after it starts
        a.findViewById(R.id.rl_version).performClick();
        // The update dialog appears only after the server answers, so it is waited for.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View now = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_update_now);
        now.performClick();
        // The first tap must start UpdateService; a second tap while that download runs is
        // answered with the update_downloading toast.
        assertEquals(com.uu.uuzixun.module.service.UpdateService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        now.performClick();
        assertEquals(a.getString(R.string.update_downloading), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userCentreAvatarTheServerRefusesKeepsTheAccount() throws Exception {
        User stranger = new User(); // an account the server does not know
        stranger.setId(999999);
        stranger.setNick("tester");
        AccountStoreManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(stranger);
        final UCActivity a = Robolectric.buildActivity(UCActivity.class).setup().get();
        a.findViewById(R.id.iv_head).performClick();
        String img = CommonUtil.getBasePath(a) + "/img.jpg";
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(a, 3, Activity.RESULT_OK, new Intent()); // the crop's answer
        // On refusal the screen shows R.string.server_error, the stored account must still be the
        // one saved above, and img.jpg must be gone, so the picture file is removed even when the
        // upload fails.
        await(() -> a.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(999999, AccountManager.getInstance(a).getUser().getId());
        assertTrue(!new java.io.File(img).exists());
    }

    /**
     * Runs the same script on either home activity; the day theme is stored first so the later
     * night event is a real change.
     */
    void homeScreen(Class<? extends Activity> c) throws Exception {
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "theme", "theme_day_medium");
        final Activity a = Robolectric.buildActivity(c).setup().get();
        final ViewPager vp = a.findViewById(R.id.vp);
        // the channel tabs come from the server
        await(() -> vp.getAdapter() != null && vp.getAdapter().getCount() > 2);
        // the drag grid opens, and a tapped channel is shown
        a.findViewById(R.id.button_more_columns).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.shadow).getVisibility());
        GridView grid = a.findViewById(R.id.drag);
        ClickBean.getInstance().setCanClick(true);
        // Item 2 needs at least three tabs, hence the count > 2 wait above. The grid has not been
        // laid out, so getView(2, null, grid) builds the item's view, and both position and id are
        // passed as 2.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        // The tab switch is posted, so the looper is idled before the pager position and the
        // hidden overlay are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, vp.getCurrentItem());
        assertEquals(View.GONE, a.findViewById(R.id.shadow).getVisibility());
        // search and the avatar
        ClickBean.getInstance().setCanClick(true);
        a.findViewById(R.id.iv_title_search).performClick();
        assertEquals(SearchActivity.class.getName(), started(a));
        ClickBean.getInstance().setCanClick(true);
        a.findViewById(R.id.head_view).performClick();
        assertEquals(UCActivity.class.getName(), started(a));
        // theme and logout events
        EventBus.getDefault().post("theme_night_medium");
        // The theme handler's work is run before the stored "theme" preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("theme_night_medium", SharedPrefs.getString(a, "theme", ""));
        View head = a.findViewById(R.id.iv_title_head);
        // The head drawable is compared by identity: the logout event must replace it with a
        // different object.
        Object before = ((android.widget.ImageView) head).getDrawable();
        EventBus.getDefault().post("logout");
        assertNotEquals(before, ((android.widget.ImageView) head).getDrawable());
        // The activity is taken off the process-wide default bus so it doesn't go on receiving
        // posts from later tests.
        EventBus.getDefault().unregister(a);
    }

    @Test
    public void backHomeShowsChannelsGridSearchAvatarAndFollowsEvents() throws Exception {
        homeScreen(MainActivityBack.class);
    }

    /** What the bus reports when a screen's handler throws; the bus itself only logs it. */
    public static class Failures {
        Throwable last;

        /**
         * The bus delivers a SubscriberExceptionEvent when another subscriber's onEvent throws;
         * its throwable is kept for the assertion.
         */
        public void onEvent(de.greenrobot.event.SubscriberExceptionEvent e) {
            last = e.throwable;
        }
    }

    @Test
    public void backHomeBelowApi19TakesTheStatusBarEvents() throws Exception {
        // a device below API 19 has no tinted status bar; leaving a video posts these events
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 18);
        // SDK_INT is changed by reflection for the whole JVM, so the finally block must put a
        // value back or every later test would run as API 18.
        try {
            Activity a = Robolectric.buildActivity(MainActivityBack.class).setup().get();
            Failures failures = new Failures();
            // Failures is registered before the posts so that an exception in the activity's
            // handlers lands in failures.last; null means both events were handled without
            // throwing.
            EventBus.getDefault().register(failures);
            EventBus.getDefault().post("change_statusbar_true");
            EventBus.getDefault().post("change_statusbar_false");
            EventBus.getDefault().unregister(failures);
            EventBus.getDefault().unregister(a);
            assertNull(failures.last);
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void oldHomeShowsChannelsGridSearchAvatarAndFollowsEvents() throws Exception {
        homeScreen(MainActivity.class);
    }

    @Test
    public void oldHomeLeavesTheEventBusWhenDestroyed() throws Exception {
        // Each screen is taken through pause, stop and destroy; after destroy it must no longer be
        // a subscriber, or the default bus would keep holding it and delivering events to a dead
        // screen.
        for (Class<? extends android.app.Activity> screen : java.util.Arrays.asList(MainActivity.class, MainActivityBack.class)) {
            org.robolectric.android.controller.ActivityController<? extends android.app.Activity> c = Robolectric.buildActivity(screen).setup();
            c.pause().stop().destroy();
            org.junit.Assert.assertFalse(EventBus.getDefault().isRegistered(c.get()));
        }
    }
}
