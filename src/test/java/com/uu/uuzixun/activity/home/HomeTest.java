package com.uu.uuzixun.activity.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The home shell and its four tabs, from the activity's start, on the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Constants.setToolBar(new ArrayList());
        ClickBean.getInstance().setCanClick(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void waitFor(Callable<Boolean> c) throws Exception {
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
            boolean hit = pos < 0 ? f instanceof VFragment : f instanceof MyFragment && ((MyFragment) f).getmItem().getPos() == pos;
            if (hit && f.getView() != null) return (ListView) f.getView().findViewById(R.id.lv);
        }
        return null;
    }

    void tab(int i) {
        int[] ids = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4};
        main.findViewById(ids[i]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void newsTabShowsChannelsFirstPageAndCachesIt() throws Exception {
        final MainFragmentAccess news = new MainFragmentAccess(main);
        waitFor(() -> page(main.getNewsFragment(), 0) != null && page(main.getNewsFragment(), 0).getCount() > 3);
        assertEquals(5, news.pager().getAdapter().getCount());
        assertEquals("推荐", String.valueOf(news.pager().getAdapter().getPageTitle(0)));
        assertTrue(SharedPrefs.getLong3(main, "news_1", 0) > 0);
        assertFalse(DBUtils.getInstance(main).getNewsJsonDao().queryBuilder().list().isEmpty());
    }

    @Test
    public void readRowOpensItsScreenAndTurnsGrey() throws Exception {
        waitFor(() -> page(main.getNewsFragment(), 0) != null && page(main.getNewsFragment(), 0).getCount() > 3);
        ListView lv = page(main.getNewsFragment(), 0);
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 4000);
        NewsEntity first = (NewsEntity) lv.getItemAtPosition(0);
        assertEquals(0, first.getType());
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getId(), ((NewsEntity) next.getSerializableExtra("entity")).getId());
        TextView title = (TextView) lv.getChildAt(0).findViewById(R.id.item_title);
        assertEquals(Color.parseColor("#555555"), title.getCurrentTextColor());
    }

    @Test
    public void pullToRefreshPutsTheNewRowOnTopWithAHint() throws Exception {
        waitFor(() -> page(main.getNewsFragment(), 0) != null && page(main.getNewsFragment(), 0).getCount() > 3);
        final ListView lv = page(main.getNewsFragment(), 0);
        View ptr = (View) lv.getParent();
        final int before = lv.getAdapter().getCount();
        ptr.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        ptr.layout(0, 0, 480, 800);
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {10, 60, 900, 900};
        for (int i = 0; i < 4; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0));
        }
        final TextView hint = (TextView) ((View) ptr.getParent()).findViewById(R.id.tv_hint);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(String.format(main.getString(R.string.ss_pattern_update), lv.getAdapter().getCount() - before), hint.getText().toString());
        assertTrue(lv.getAdapter().getCount() > before);
    }

    @Test
    public void tappingAChannelInTheDragGridJumpsToIt() throws Exception {
        final MainFragmentAccess news = new MainFragmentAccess(main);
        waitFor(() -> news.pager().getAdapter() != null && news.pager().getAdapter().getCount() == 5);
        main.findViewById(R.id.button_more_columns).performClick();
        GridView grid = (GridView) main.findViewById(R.id.drag);
        assertEquals(View.VISIBLE, main.findViewById(R.id.shadow).getVisibility());
        assertEquals(5, grid.getAdapter().getCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, 800);
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, news.pager().getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.shadow).getVisibility());
    }

    @Test
    public void videoAndJokeTabsLoadTheirChannels() throws Exception {
        tab(1);
        waitFor(() -> page(main.fragments[1], -1) != null && page(main.fragments[1], -1).getCount() > 0);
        tab(2);
        final Fragment joke = main.fragments[2];
        ViewPager jokePager = (ViewPager) joke.getView().findViewById(R.id.vp);
        assertEquals(4, jokePager.getAdapter().getCount());
        waitFor(() -> page(joke, 0) != null && page(joke, 0).getCount() > 0);
        joke.getView().findViewById(R.id.tv3).performClick();
        assertEquals(2, jokePager.getCurrentItem());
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
        assertTrue(next.getBooleanExtra("isJoke", false));
    }

    @Test
    public void userCenterAboutAndNightSwitch() throws Exception {
        tab(3);
        assertEquals(main.getString(R.string.login_now), ((TextView) main.findViewById(R.id.login_text)).getText().toString());
        main.findViewById(R.id.rl_about_us).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra("title"));
        ClickBean.getInstance().setCanClick(true);
        String before = SharedPrefs.getString2(main, "theme", main.getString(R.string.default_theme));
        main.findViewById(R.id.switch_day_night).performClick();
        waitFor(() -> !before.equals(SharedPrefs.getString2(main, "theme", "")));
        assertTrue(SharedPrefs.getString2(main, "theme", "").contains(before.contains("day") ? "night" : "day"));
    }

    /** Reads the news tab's pager. */
    static class MainFragmentAccess {
        final MainActivity a;
        MainFragmentAccess(MainActivity a) { this.a = a; }
        ViewPager pager() { return a.getNewsFragment().getViewPager(); }
    }
}
