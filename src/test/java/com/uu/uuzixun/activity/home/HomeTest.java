/*
 * Exercises the home shell and its four bottom tabs in Robolectric against the stub server that
 * TestServer starts, whose base URL comes from the uuzixun.api system property. Each test builds
 * MainActivity fresh and drives it through taps, touch events and forced layouts. It then checks
 * the screens started, toasts, dialogs, stored preferences, database rows and the server's own
 * answers. Network answers come back off the main thread and are handled through the main looper.
 * So the helpers either poll (waitFor) or drain the HTTP dispatcher and then the looper (settle)
 * before asserting. Tests that swap the static request paths restore them in finally, since those
 * fields outlive a test in the same process.
 */
package com.uu.uuzixun.activity.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.uuzixun.R;
import com.uu.uuzixun.TestServer;
import com.uu.uuzixun.activity.uc.LoginActivity;
import com.uu.uuzixun.activity.detail.ArticleDetailActivity;
import com.uu.uuzixun.activity.detail.JokeDetailActivity;
import com.uu.uuzixun.activity.detail.OtherActivity;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.account.AccountStoreManager;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsEntity;
import com.uu.uuzixun.view.bottomTitle.BottomTitleViewPager;
import com.uu.uuzixun.view.vp.MyFragment;
import com.uu.uuzixun.view.vp.VFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The home shell and its four tabs, from the activity's start, on the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The shell under test. reopen() and login() replace it, so helpers read this field each time
     * instead of keeping their own copy.
     */
    MainActivity main;
    /**
     * Controller for main's lifecycle; tests pause, resume or destroy the shell through it.
     */
    ActivityController<MainActivity> ctl;
    /**
     * The running stub server, kept so tests can set its latest version or reset its accounts.
     */
    stubserver.StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before the shell, whose first requests go to it during setup().
        server = TestServer.start();
        // Empties the static channel list before the shell is built, since a value left by an
        // earlier test in the same process would still be there.
        Constants.setToolBar(new ArrayList());
        // ClickBean's flag is set before any tap, and tests set it again before later taps that
        // need it.
        ClickBean.getInstance().setCanClick(true);
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        main = ctl.get();
    }

    /**
     * Fetches a server path directly, without the app. The \A delimiter makes the whole body one
     * Scanner token, and an empty body would make next() throw NoSuchElementException.
     */
    static String get(String pathAndQuery) throws Exception {
        try (java.util.Scanner s = new java.util.Scanner(new java.net.URL(System.getProperty("uuzixun.api") + pathAndQuery).openStream(), "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    /** Signs a new user in on the server and starts the home shell anew for that user. */
    User login() throws Exception {
        // The nanoTime suffix gives each call a new openid, so each call signs in a new user. The
        // parameter name is sent as spelled.
        String body = get("/rest/user/login?paltform=1&openid=h" + System.nanoTime());
        // The user object sits under the answer's data field.
        User u = new com.google.gson.Gson().fromJson(com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("data"), User.class);
        // Stored before reopen(), so the new shell finds this user when it starts.
        AccountStoreManager.getInstance(main).saveUser(u);
        reopen();
        return u;
    }

    /** Waits until the app's requests are answered and their answers handled. */
    static void settle() throws Exception {
        // The dispatcher belongs to the app's shared client, so its count covers every request the
        // app has in flight.
        okhttp3.Dispatcher calls = com.uu.uuzixun.lib.net.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        // A final idle runs the callbacks that the finished calls posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the home shell and opens it again in the same process. */
    void reopen() throws Exception {
        // the first screen's requests finish before it goes, so no answer reaches a closed screen
        settle();
        // The old shell goes through its full teardown before the new one is set up.
        ctl.pause().stop().destroy();
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        main = ctl.get();
    }

    static void waitFor(Callable<Boolean> c) throws Exception {
        // Polls up to 100 times with 50 ms sleeps, about five seconds in all. The main looper is
        // idled each round, so posted answers are handled before the condition is checked.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.call()) return;
            Thread.sleep(50);
        }
        fail("condition not reached");
    }

    /** The list of a tab's channel page: MyFragment at pos, or (pos -1) any shown VFragment. */
    static ListView page(Fragment tab, int pos) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // With pos -1 any VFragment matches; otherwise only a MyFragment whose item position
            // equals pos. Fragments without a view are skipped, so a page the pager has dropped
            // gives null.
            boolean hit = pos < 0 ? f instanceof VFragment : f instanceof MyFragment && ((MyFragment) f).getmItem().getPos() == pos;
            if (hit && f.getView() != null) return (ListView) f.getView().findViewById(R.id.lv);
        }
        return null;
    }

    void tab(int i) {
        // Indexes 0 to 3 map to these four views in this order; any other index throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4};
        main.findViewById(ids[i]).performClick();
        // Idles so the switch the click posts is done when tab() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out and draws the screen a few times with the clock running, as a phone does after a tap. */
    void frames() {
        View decor = main.getWindow().getDecorView();
        for (int i = 0; i < 10; i++) {
            // Ten rounds of a 480x800 measure, layout and draw, each followed by 100 ms of looper
            // time. Together they run one second of animations and posted work.
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    void back() {
        // Calls onKeyDown directly, so the shell's own back handling decides whether it finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    ViewPager bottomPager() {
        return ((BottomTitleViewPager) main.findViewById(R.id.btvp_main_content)).getViewPager();
    }

    @Test
    public void bottomBarSwitchesTabsAndBackTwiceLeaves() throws Exception {
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll4).getVisibility());
        tab(2);
        assertEquals(2, bottomPager().getCurrentItem());
        tab(3);
        assertEquals(3, bottomPager().getCurrentItem());
        frames();
        // back to the news tab, whose view the pager dropped two tabs away: it shows its channels again
        tab(0);
        frames();
        final MainFragmentAccess news = new MainFragmentAccess(main);
        assertEquals(5, news.pager().getAdapter().getCount());
        // The first channel page must exist with more than three entries before the back presses.
        waitFor(() -> page(main.getNewsFragment(), 0) != null && page(main.getNewsFragment(), 0).getCount() > 3);
        // One back leaves the shell open; a second back finishes it.
        back();
        assertFalse(main.isFinishing());
        back();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newsTabShowsChannelsFirstPageAndCachesIt() throws Exception {
        final MainFragmentAccess news = new MainFragmentAccess(main);
        waitFor(() -> page(main.getNewsFragment(), 0) != null && page(main.getNewsFragment(), 0).getCount() > 3);
        assertEquals(5, news.pager().getAdapter().getCount());
        assertEquals("推荐", String.valueOf(news.pager().getAdapter().getPageTitle(0)));
        // A stored news_1 value above 0 and a non-empty news JSON table show that the first page
        // was cached.
        assertTrue(SharedPrefs.getLong(main, "news_1", 0) > 0);
        assertFalse(DBUtils.getInstance(main).getNewsJsonDao().queryBuilder().list().isEmpty());
        // 推荐 -> 科技 -> 社会: the 社会 page, dropped on the way, comes back with its rows once
        news.pager().setCurrentItem(4);
        frames();
        // Page 1 is expected to have no view after the jump to 4, the pager having dropped it.
        assertNull(page(main.getNewsFragment(), 1));
        news.pager().setCurrentItem(1);
        frames();
        waitFor(() -> page(main.getNewsFragment(), 1) != null && page(main.getNewsFragment(), 1).getCount() > 3);
        // Settles so that no late request can add rows after the count below is taken.
        settle();
        // The server's own row count for the same request. If it equals the list's count minus
        // header and footer, each row appears once.
        int rows = com.google.gson.JsonParser.parseString(get("/rest/api/article/nextlist?cid=2")).getAsJsonObject().getAsJsonArray("data").size();
        ListView society = page(main.getNewsFragment(), 1);
        assertEquals(rows, society.getCount() - society.getHeaderViewsCount() - society.getFooterViewsCount());
    }

    @Test
    public void readRowOpensItsScreenAndTurnsGrey() throws Exception {
        waitFor(() -> page(main.getNewsFragment(), 0) != null && page(main.getNewsFragment(), 0).getCount() > 3);
        ListView lv = page(main.getNewsFragment(), 0);
        // A 4000 px tall layout gives the list children for its first rows from the top, so
        // getChildAt(0) is position 0's row.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 4000);
        NewsEntity first = (NewsEntity) lv.getItemAtPosition(0);
        assertEquals(0, first.getType());
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getId(), ((NewsEntity) next.getSerializableExtra("entity")).getId());
        TextView title = (TextView) lv.getChildAt(0).findViewById(R.id.item_title);
        // The read row's title colour changes in the same view, without a new layout.
        assertEquals(Color.parseColor("#555555"), title.getCurrentTextColor());
    }

    @Test
    public void pullToRefreshPutsTheNewRowOnTopWithAHint() throws Exception {
        waitFor(() -> page(main.getNewsFragment(), 0) != null && page(main.getNewsFragment(), 0).getCount() > 3);
        final ListView lv = page(main.getNewsFragment(), 0);
        // The list's parent is the refresh layout that takes the touches.
        View ptr = (View) lv.getParent();
        final int before = lv.getAdapter().getCount();
        ptr.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        ptr.layout(0, 0, 480, 800);
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at y 10, a small move to 60 that starts the drag, a long move to 900, and the
        // release there. Each event is 10 ms after the one before.
        int[] ys = {10, 60, 900, 900};
        for (int i = 0; i < 4; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0));
        }
        // The hint view sits beside the refresh layout, in its parent.
        final TextView hint = (TextView) ((View) ptr.getParent()).findViewById(R.id.tv_hint);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        // The hint's number is the count gained. For example, 10 entries before and 11 after fills
        // the pattern with 1.
        assertEquals(String.format(main.getString(R.string.ss_pattern_update), lv.getAdapter().getCount() - before), hint.getText().toString());
        assertTrue(lv.getAdapter().getCount() > before);
    }

    static void touch(View v, int action, View at) {
        long t = android.os.SystemClock.uptimeMillis();
        // Aims at the centre of at in v's coordinates, so at must be a laid-out child of v.
        MotionEvent e = MotionEvent.obtain(t, t, action, at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void dragGridKeepsADraggedOrderAndATapJumpsToItsChannel() throws Exception {
        final MainFragmentAccess news = new MainFragmentAccess(main);
        // Waits for the five channels before the grid is opened.
        waitFor(() -> news.pager().getAdapter() != null && news.pager().getAdapter().getCount() == 5);
        main.findViewById(R.id.button_more_columns).performClick();
        GridView grid = (GridView) main.findViewById(R.id.drag);
        assertEquals(View.VISIBLE, main.findViewById(R.id.shadow).getVisibility());
        assertEquals(5, grid.getAdapter().getCount());
        // Laid out so the five cells exist as children 0 to 4 for the touches below.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, 800);
        // a long press lifts 推荐 and drops it on the third cell; the cells between move up by one
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(0));
        // 1.5 s of looper time passes the long-press timeout before the move.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(2));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        // closing with "+" keeps the new order in the tabs and in the stored row
        main.findViewById(R.id.button_more_columns).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Worked back from the move: 推荐 went from cell 0 to cell 2, so the order before was 推荐,
        // 社会, 图片, 视频, 科技.
        String[] order = {"社会", "图片", "推荐", "视频", "科技"};
        for (int i = 0; i < 5; i++) assertEquals(order[i], String.valueOf(news.pager().getAdapter().getPageTitle(i)));
        String stored = DBUtils.getInstance(main).getToolBarJsonDao().queryBuilder().list().get(0).getJson();
        // The stored toolbar JSON keeps the same order, checked through where three names fall in
        // its text.
        assertTrue(stored.indexOf("图片") < stored.indexOf("推荐") && stored.indexOf("推荐") < stored.indexOf("视频"));
        // a tap on a channel in the grid closes it on that channel
        main.findViewById(R.id.button_more_columns).performClick();
        // Laid out again after reopening, so the child at index 3 is the fourth cell.
        grid.layout(0, 0, 480, 800);
        // Tapping cell 3 is expected to select pager item 3 and hide the shadow.
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, news.pager().getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.shadow).getVisibility());
    }

    @Test
    public void videoAndJokeTabsLoadTheirChannels() throws Exception {
        tab(1);
        // The video tab's page is any shown VFragment, hence pos -1.
        waitFor(() -> page(main.fragments[1], -1) != null && page(main.fragments[1], -1).getCount() > 0);
        tab(2);
        final Fragment joke = main.fragments[2];
        ViewPager jokePager = (ViewPager) joke.getView().findViewById(R.id.vp);
        // Four channels in the joke tab; tv3 is expected to select item 2.
        assertEquals(4, jokePager.getAdapter().getCount());
        waitFor(() -> page(joke, 0) != null && page(joke, 0).getCount() > 0);
        joke.getView().findViewById(R.id.tv3).performClick();
        assertEquals(2, jokePager.getCurrentItem());
        // At least three entries are needed before children 0 and 1 are tapped.
        waitFor(() -> page(joke, 2) != null && page(joke, 2).getCount() >= 3);
        ListView jokes = page(joke, 2);
        jokes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        jokes.layout(0, 0, 480, 3000);
        // Row action without a user: an up vote asks for the login first.
        jokes.getChildAt(0).findViewById(R.id.ll_up).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        jokes.performItemClick(jokes.getChildAt(1), 1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JokeDetailActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 opens JokeDetailActivity with isJoke set.
        assertTrue(next.getBooleanExtra("isJoke", false));
    }

    static int colour(View v) {
        // Only for views whose background is a ColorDrawable; any other background throws
        // ClassCastException.
        return ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void userCenterAboutAndNightSwitch() throws Exception {
        // left with back twice and opened again: the new screen is the one that takes the switch
        back();
        back();
        reopen();
        tab(3);
        assertEquals(main.getString(R.string.login_now), ((TextView) main.findViewById(R.id.login_text)).getText().toString());
        main.findViewById(R.id.rl_about_us).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra("title"));
        ClickBean.getInstance().setCanClick(true);
        // The theme before the switch, or the app's default when none is stored.
        String before = SharedPrefs.getString(main, "theme", main.getString(R.string.default_theme));
        final View clear = main.findViewById(R.id.rl_clear), row = main.findViewById(R.id.rl_about_us);
        final int dayRow = colour(row);
        main.findViewById(R.id.switch_day_night).performClick();
        // The switch is handled asynchronously, so the test waits for the stored theme to change.
        waitFor(() -> !before.equals(SharedPrefs.getString(main, "theme", "")));
        // For example, theme_day_medium before must become a theme containing night, and a night
        // theme one containing day.
        assertTrue(SharedPrefs.getString(main, "theme", "").contains(before.contains("day") ? "night" : "day"));
        // every row and the page below them take the new colours
        waitFor(() -> colour(row) != dayRow);
        assertEquals(colour(row), colour(clear));
        assertEquals(colour(row), colour(main.findViewById(R.id.rl_version)));
        frames();
        View page = main.fragments[3].getView();
        // The tab page's first child holds the rows and must fill at least the page's height.
        View rows = ((android.view.ViewGroup) page).getChildAt(0);
        assertTrue(rows.getHeight() >= page.getHeight()); // taller only with a larger font size
    }

    @Test
    public void userCenterFontSizeIsStoredInTheThemeAndCacheIsCleared() throws Exception {
        // 200 * 1024 = 204800 bytes in the cache directory, about 0.2 of a megabyte, which the tab
        // shows as 0.20M.
        File junk = new File(main.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[200 * 1024]);
        }
        tab(3);
        TextView cache = (TextView) main.findViewById(R.id.tv_cache);
        assertEquals("0.20M", cache.getText().toString());
        main.findViewById(R.id.rl_clear).performClick();
        // Clearing deletes the file, resets the label to okb and gives the size cleared in a
        // toast.
        assertFalse(junk.exists());
        assertEquals(main.getString(R.string.okb), cache.getText().toString());
        assertEquals("已清除0.20M缓存", ShadowToast.getTextOfLatestToast());
        // font size: a size is picked in the dialog and kept with the mode when it closes
        main.findViewById(R.id.ll_set_font).performClick();
        Dialog font = ShadowDialog.getLatestDialog();
        // tv_l picks the large size; the theme is only expected to be stored after the dialog is
        // dismissed.
        font.findViewById(R.id.tv_l).performClick();
        font.dismiss();
        waitFor(() -> "theme_day_large".equals(SharedPrefs.getString(main, "theme", "")));
    }

    @Test
    public void userCenterOffersOnlyANewerVersionAndTellsOfItsDownload() throws Exception {
        // the app's own version written longer is no update
        server.setLatestVersion("1.0.0", false);
        tab(3);
        main.findViewById(R.id.rl_version).performClick();
        waitFor(() -> "已经是最新版本了！".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog is shown when the server's version is not newer.
        assertNull(ShadowDialog.getLatestDialog());
        // a forced newer one: update now starts the download, and a tap while it runs says so
        server.setLatestVersion("1.1", true);
        main.findViewById(R.id.rl_version).performClick();
        // The dialog appears only after the version answer arrives, hence the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View now = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_update_now);
        now.performClick();
        // The first tap starts UpdateService; the second, while it runs, only shows
        // update_downloading.
        assertEquals(com.uu.uuzixun.module.service.UpdateService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        now.performClick();
        assertEquals(main.getString(R.string.update_downloading), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userCenterAvatarRefusedByTheServerKeepsTheUser() throws Exception {
        final User u = login();
        tab(3);
        main.findViewById(R.id.iv_head).performClick();
        server.reset(); // the server no longer knows the account, and answers the upload with an error
        // The image file the shell is expected to upload once the crop answer below comes in.
        jpeg(com.uu.uuzixun.lib.util.CommonUtil.getBasePath(main) + "/img.jpg");
        main.onActivityResult(3, android.app.Activity.RESULT_OK, new Intent()); // the crop's answer
        settle();
        assertEquals(main.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        // After the refused upload, the stored user keeps the same id.
        assertEquals(u.getId(), AccountManager.getInstance(main).getUser().getId());
        main.findViewById(R.id.rl_logout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the logout dialog, for the user kept
    }

    @Test
    public void userCenterNewAvatarIsUploadedAndLogoutForgetsTheUser() throws Exception {
        final User u = login();
        tab(3);
        TextView name = (TextView) main.findViewById(R.id.login_text);
        assertEquals(u.getNick(), name.getText().toString());
        main.findViewById(R.id.iv_head).performClick();
        // The iv_head tap opens the photo picker dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // the camera writes its photo where the app asked, and returns an answer without it; the crop follows
        Robolectric.setupContentProvider(MediaStandIn.class, "media");
        picker.findViewById(R.id.tv_photo).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The photo goes to the path of the output Uri that the camera Intent carries.
        jpeg(((android.net.Uri) camera.getParcelableExtra("output")).getPath());
        // Request code 1 answers the camera, and the shell is expected to start the crop next.
        main.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        jpeg(((android.net.Uri) crop.getParcelableExtra("output")).getPath());
        main.onActivityResult(3, android.app.Activity.RESULT_OK, new Intent()); // the crop's answer
        // The picker closes once the crop answer arrives.
        assertFalse(picker.isShowing());
        // Once the upload's answer is handled, the stored head image is expected to name
        // /upload/avatar-<id>. The server's autologin must give the same.
        waitFor(() -> AccountManager.getInstance(main).getUser().getHeadImg().contains("/upload/avatar-" + u.getId()));
        assertTrue(get("/rest/user/autologin?uid=" + u.getId()).contains("/upload/avatar-" + u.getId()));
        ClickBean.getInstance().setCanClick(true);
        main.findViewById(R.id.rl_logout).performClick();
        // sure in the logout dialog clears the stored user and resets the name label.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertNull(AccountManager.getInstance(main).getUser());
        assertEquals(main.getString(R.string.login_now), name.getText().toString());
    }

    static void jpeg(String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // An 8x8 bitmap compressed as JPEG at quality 90, giving a small real image file at
            // path.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Stand-in for the phone's media provider, which Robolectric lacks: a file scan answers the file's own Uri where a phone gives a content Uri for it. */
    public static class MediaStandIn extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores method and extras, and answers EXTRA_STREAM with the file Uri of the path given
         * as arg.
         */
        @Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle b = new android.os.Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new File(arg)));
            return b;
        }
        /**
         * The other operations answer null or 0.
         */
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** The joke tab's first channel laid out, with the row of the given item. */
    View jokeRow(final long id) throws Exception {
        tab(2);
        final Fragment joke = main.fragments[2];
        // More than three entries must be loaded before the rows are searched.
        waitFor(() -> page(joke, 0) != null && page(joke, 0).getCount() > 3);
        ListView lv = page(joke, 0);
        // The 4000 px layout creates children from the top, so child i is the row at position i.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 4000);
        for (int i = 0; i < lv.getChildCount(); i++) {
            Object o = lv.getItemAtPosition(i);
            if (o instanceof NewsEntity && ((NewsEntity) o).getId() == id) return lv.getChildAt(i);
        }
        // Null when the item is not among the laid-out children.
        return null;
    }

    @Test
    public void rowCollectIsStoredHereAndOnTheServerAndCancelled() throws Exception {
        final User u = login();
        // Item 401 is expected in the joke tab's first channel.
        View row = jokeRow(401);
        row.findViewById(R.id.col).performClick();
        final db.dao.MyColDao cols = DBUtils.getInstance(main).getMyColDao();
        // Stored locally with aid 401 as text under this user's uid, and also listed in the
        // server's collect ids.
        waitFor(() -> cols.queryBuilder().where(db.dao.MyColDao.Properties.Aid.eq("401")).count() == 1);
        assertEquals(String.valueOf(u.getId()), cols.queryBuilder().list().get(0).getUid());
        assertTrue(get("/rest/api/collect/ids?uid=" + u.getId()).contains("401"));
        // A second tap on col cancels both the local row and the server entry.
        row.findViewById(R.id.col).performClick();
        waitFor(() -> cols.queryBuilder().count() == 0);
        assertFalse(get("/rest/api/collect/ids?uid=" + u.getId()).contains("401"));
    }

    @Test
    public void tappingARowPictureOpensTheBigPicture() throws Exception {
        View row = jokeRow(401);
        row.findViewById(R.id.content).performClick();
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing());
        assertEquals(View.VISIBLE, big.findViewById(R.id.subsamplingscale).getVisibility());
        // A single picture counts as page 1 of 1.
        assertEquals("1 / 1", ((TextView) big.findViewById(R.id.page2)).getText().toString());
    }

    /** The channel page that a tab shows. */
    static Fragment shown(Fragment tab) {
        // The first child fragment with a user-visible hint and a view; null if there is none.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) if (f.getUserVisibleHint() && f.getView() != null) return f;
        return null;
    }

    /** Pulls a page's refresh layout down past its header and lets go; the page is laid out short, away from its end. */
    static void pull(View ptr) {
        ptr.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        ptr.layout(0, 0, 480, 300);
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The move to y 900, three times the 300 px height, goes far past the header; events are
        // 10 ms apart.
        int[] ys = {10, 60, 900, 900};
        for (int i = 0; i < 4; i++) ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0));
    }

    /** Scrolls a list to its top and then to its end, where it asks for the next page. */
    static void toEnd(ListView lv) {
        // For example, with 12 entries it selects 0 and then 10. Each selection is measured and
        // laid out at 480x300 so the list moves there.
        for (int pos : new int[]{0, lv.getCount() - 2}) { // the last row; the footer can't be selected
            lv.setSelection(pos);
            lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            lv.layout(0, 0, 480, 300);
        }
    }

    /** A failed refresh ends its spinner, failed next pages let the next one come, and a pull on a stale list cleared by a failed reload does nothing. */
    void outlastsFailedRequests(Fragment channel) throws Exception {
        final com.uu.uuzixun.view.listview.UploadListView lv = (com.uu.uuzixun.view.listview.UploadListView) channel.getView().findViewById(R.id.lv);
        View ptr = (View) lv.getParent();
        // Path's request URLs are static fields, so the originals are kept here and put back in
        // finally.
        String next = com.uu.uuzixun.lib.web.Path.NEXT_LIST, fresh = com.uu.uuzixun.lib.web.Path.NEW_LIST, api = System.getProperty("uuzixun.api");
        try {
            com.uu.uuzixun.lib.web.Path.NEW_LIST = api + "/rest/none"; // answered 404
            pull(ptr);
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            // Top 0 means the list is back in place, the refresh having ended.
            assertEquals(0, lv.getTop());
            assertEquals("请求数据失败！", ShadowToast.getTextOfLatestToast());
            // a page request that fails, then one answered with a non-zero status, then one that comes
            final int rows = lv.getCount();
            // Footer type 2 is expected before the page requests start.
            assertEquals(2, lv.getFootType());
            // Three page requests in turn. Each starts when the list reaches its end and is
            // settled before the next.
            for (String url : new String[]{api + "/rest/none", api + "/rest/user/autologin", next}) {
                com.uu.uuzixun.lib.web.Path.NEXT_LIST = url;
                toEnd(lv);
                settle();
            }
            // Ends when the real page adds rows or the footer type becomes 1.
            waitFor(() -> lv.getCount() > rows || lv.getFootType() == 1);
            com.uu.uuzixun.lib.web.Path.NEXT_LIST = api + "/rest/none";
            // Zeroing this channel's news_ value marks it stale, so the pause and resume below
            // makes it reload while both paths fail.
            SharedPrefs.putLong(main, "news_" + ((com.uu.uuzixun.view.vp.IGetItemId) channel).getItemId(), 0L);
            ctl.pause().resume();
            settle();
            pull(ptr);
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            // The pull on the cleared list is expected to leave the list at top 0.
            assertEquals(0, lv.getTop());
        } finally {
            com.uu.uuzixun.lib.web.Path.NEXT_LIST = next;
            com.uu.uuzixun.lib.web.Path.NEW_LIST = fresh;
        }
    }

    @Test
    public void closedWhileAPageIsOnItsWayTheShellDropsItsAnswer() throws Exception {
        waitFor(() -> page(main.getNewsFragment(), 0) != null && page(main.getNewsFragment(), 0).getCount() > 3);
        String next = com.uu.uuzixun.lib.web.Path.NEXT_LIST;
        com.uu.uuzixun.lib.web.Path.NEXT_LIST = System.getProperty("uuzixun.api") + "/rest/none"; // answered 404
        try {
            toEnd(page(main.getNewsFragment(), 0));
            okhttp3.Dispatcher calls = com.uu.uuzixun.lib.net.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
            while (calls.runningCallsCount() > 0) Thread.sleep(20); // the answer waits for the main thread
            // The shell is destroyed with the failed answer still queued for the main thread.
            // settle then delivers it, and the test passes if handling it throws nothing.
            ctl.pause().stop().destroy();
            settle();
        } finally {
            com.uu.uuzixun.lib.web.Path.NEXT_LIST = next;
        }
    }

    @Test
    public void newsChannelOutlastsFailedRequests() throws Exception {
        waitFor(() -> page(main.getNewsFragment(), 0) != null && page(main.getNewsFragment(), 0).getCount() > 3);
        outlastsFailedRequests(shown(main.getNewsFragment()));
    }

    @Test
    public void videoChannelOutlastsFailedRequests() throws Exception {
        tab(1);
        // The shown video page needs more than one entry before its failures are tried.
        waitFor(() -> shown(main.fragments[1]) != null && ((ListView) shown(main.fragments[1]).getView().findViewById(R.id.lv)).getCount() > 1);
        outlastsFailedRequests(shown(main.fragments[1]));
    }

    /** Reads the news tab's pager. */
    static class MainFragmentAccess {
        final MainActivity a;
        MainFragmentAccess(MainActivity a) { this.a = a; }
        /**
         * Asks the shell each time, so it follows whichever news fragment the shell holds now.
         */
        ViewPager pager() { return a.getNewsFragment().getViewPager(); }
    }
}
