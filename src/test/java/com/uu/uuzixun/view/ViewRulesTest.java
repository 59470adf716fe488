/*
 * Builds real views in a Robolectric FragmentActivity and drives them with scrolls, touch events
 * and main-looper idling. It covers UploadListView's load-more trigger, the pull-to-refresh frame
 * and SwitchView's tap handling. Every view is created on a ContextThemeWrapper with
 * theme_day_medium and added at a fixed size to one FrameLayout root, so layout has run before a
 * test touches it.
 */
package com.uu.uuzixun.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ContextThemeWrapper;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.uu.uuzixun.R;
import com.uu.uuzixun.view.listview.UploadListView;
import com.uu.uuzixun.view.ptr.PtrClassicFrameLayout;
import com.uu.uuzixun.view.ptr.PtrDefaultHandler;
import com.uu.uuzixun.view.ptr.PtrFrameLayout;
import com.uu.uuzixun.view.ptr.PtrHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/** The rules the screens' lists, pull-to-refresh and night switch rest on. */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    private FragmentActivity activity;
    private Context ctx;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ctx = new ContextThemeWrapper(activity, R.style.theme_day_medium);
        root = new FrameLayout(ctx);
        activity.setContentView(root);
    }

    /**
     * Adds the view at a fixed size, then idles so measure, layout and any posted work finish
     * before the test goes on.
     */
    private void show(View v, int w, int h) {
        root.addView(v, new FrameLayout.LayoutParams(w, h));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends one touch event straight to the view and recycles it afterwards. The down and event
     * times are equal, and there is no meta state.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * The footer types follow the assertions: 2 lets a load start, 0 means a load is running and 1
     * means no more data. onUpload fires once each time the list reaches its bottom, so each later
     * check first scrolls back to the top.
     */
    @Test
    public void uploadListAsksOnceAtTheBottomAndNotWhileLoadingOrAfterTheEnd() {
        final int[] uploads = {0};
        final int[] outerScrolls = {0};
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 50; i++) rows.add("row " + i);
        UploadListView list = new UploadListView(ctx);
        list.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, rows), ctx);
        list.setFooterView(2);
        list.setOnUpLoadListener(new UploadListView.OnUpLoadListener() {
            @Override
            public void onUpload() {
                uploads[0]++;
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                outerScrolls[0]++;
            }
        });
        show(list, 480, 800);
        assertEquals(0, uploads[0]);

        toEnd(list, 1);
        assertEquals(1, uploads[0]);
        // Shows that the list still passes scroll events to a listener set from outside.
        assertTrue(outerScrolls[0] > 0);
        toEnd(list, 1);
        assertEquals("once per arrival at the bottom", 1, uploads[0]);

        list.setFooterView(0);
        toEnd(list, -1);
        toEnd(list, 1);
        assertEquals("not while a page loads", 1, uploads[0]);

        list.setFooterView(2);
        toEnd(list, -1);
        toEnd(list, 1);
        assertEquals(2, uploads[0]);

        list.setFooterView(1);
        toEnd(list, -1);
        toEnd(list, 1);
        assertEquals("not after no more data", 2, uploads[0]);

        list.setFooterView(2);
        // onLoadOver shows footer type 1. Setting type 2 again afterwards still does not let a
        // load start; only daoClear lifts that block, which gives the third upload.
        list.onLoadOver();
        assertEquals(1, list.getFootType());
        toEnd(list, -1);
        list.setFooterView(2);
        toEnd(list, 1);
        assertEquals("not after the load is over", 2, uploads[0]);
        list.daoClear();
        toEnd(list, -1);
        toEnd(list, 1);
        assertEquals(3, uploads[0]);
    }

    /** Scrolls the list to its bottom (1) or top (-1) in finger-sized steps. */
    private static void toEnd(ListView list, int direction) {
        for (int i = 0; i < 12; i++) {
            list.scrollListBy(direction * 400);
            idle();
        }
    }

    /**
     * The handler checks the ListView itself. A pull begins a refresh only when the frame is
     * enabled and the list is at its top. After refreshComplete, the content slides back to 0 once
     * the looper has run for 500 ms.
     */
    @Test
    public void disabledPtrIgnoresAPullAndEnabledOneBeginsARefresh() {
        final int[] refreshes = {0};
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) rows.add("row " + i);
        final ListView content = new ListView(ctx);
        content.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, rows));
        PtrClassicFrameLayout ptr = new PtrClassicFrameLayout(ctx);
        ptr.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View c, View header) {
                // Uses the captured list rather than the content argument.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshes[0]++;
            }
        });
        show(ptr, 480, 800);

        ptr.setEnabled(false);
        pull(ptr);
        assertEquals(0, refreshes[0]);
        // A top of 0 means the content never moved, so the disabled frame did not follow the
        // finger at all.
        assertEquals(0, content.getTop());

        ptr.setEnabled(true);
        pull(ptr);
        assertEquals(1, refreshes[0]);
        assertTrue("content stays moved down while refreshing", content.getTop() > 0);
        ptr.refreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, content.getTop());

        // a list that is not at its top scrolls instead of refreshing
        content.scrollListBy(600);
        idle();
        pull(ptr);
        assertEquals(1, refreshes[0]);
    }

    /**
     * Finger down at y 100, seven moves from 150 to 450 in 50 px steps, then up at 450: a 350 px
     * downward drag at x 200.
     */
    private static void pull(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 200, 100);
        for (int y = 150; y <= 450; y += 50) touch(v, MotionEvent.ACTION_MOVE, 200, y);
        touch(v, MotionEvent.ACTION_UP, 200, 450);
        idle();
    }

    /**
     * After setState(false), getState() reads 1. A tap only calls the listener (toggleToOn while
     * the switch is off), and the state changes only when the listener calls toggleSwitch. The
     * second and third taps show this: "on" moves the state away from 1 and "off" brings it back.
     */
    @Test
    public void switchReportsATapAndLetsItsListenerDecide() {
        final List<String> calls = new ArrayList<>();
        final SwitchView sw = new SwitchView(ctx);
        final boolean[] obey = {false};
        sw.setState(false);
        sw.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                calls.add("on");
                // Calling toggleSwitch from inside the callback is what commits the change.
                if (obey[0]) sw.toggleSwitch(true);
            }

            @Override
            public void toggleToOff() {
                calls.add("off");
                if (obey[0]) sw.toggleSwitch(false);
            }
        });
        show(sw, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tap(sw);
        assertEquals("[on]", calls.toString());
        assertEquals("the tap alone does not flip it", 1, sw.getState());

        obey[0] = true;
        tap(sw);
        assertTrue(sw.getState() != 1);
        tap(sw);
        assertEquals("[on, on, off]", calls.toString());
        assertEquals(1, sw.getState());
    }

    /**
     * Down and up at the same point near the top-left corner, with no move in between, which
     * SwitchView takes as a tap.
     */
    private static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, MotionEvent.ACTION_UP, 5, 5);
        idle();
    }
}
