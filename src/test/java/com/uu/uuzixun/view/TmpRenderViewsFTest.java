package com.uu.uuzixun.view;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.uu.uuzixun.R;
import com.uu.uuzixun.view.bottomTitle.BottomTitleViewPager;
import com.uu.uuzixun.view.bottomTitle.IndexFragmentAdapter;
import com.uu.uuzixun.view.ptr.PtrClassicFrameLayout;
import com.uu.uuzixun.view.ptr.PtrFrameLayout;
import com.uu.uuzixun.view.ptr.PtrHandler;
import com.uu.uuzixun.view.tab.PagerSlidingTabStrip;
import com.uu.uuzixun.view.listview.UploadListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpRenderViewsFTest {
    @Test
    public void render() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContextThemeWrapper ctx = new ContextThemeWrapper(a, R.style.theme_day_medium);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        a.setContentView(root);
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(ctx);
        strip.setBackgroundColor(0xfffafafa);
        root.addView(strip, new LinearLayout.LayoutParams(-1, 80));
        ViewPager vp = new ViewPager(ctx);
        vp.setAdapter(new PagerAdapter() {
            String[] t = {"推荐", "热点", "社会", "娱乐", "科技"};
            public int getCount() { return t.length; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public CharSequence getPageTitle(int i) { return t[i]; }
            public Object instantiateItem(ViewGroup c, int i) { View v = new View(c.getContext()); c.addView(v); return v; }
            public void destroyItem(ViewGroup c, int i, Object o) { c.removeView((View) o); }
        });
        root.addView(vp, new LinearLayout.LayoutParams(-1, 40));
        strip.setViewPager(vp);
        strip.setShouldExpand(true);
        strip.setIndicatorHeight(0);
        strip.setUnderlineHeight(0);
        strip.setTextSize(14.6f);
        strip.setSelectedTextColor(0xffe88500);
        strip.setTextColor(0xff333333);
        strip.setZoomMax(0.1f);
        vp.setCurrentItem(1);
        PtrClassicFrameLayout ptr = new PtrClassicFrameLayout(ctx);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) rows.add("row " + i);
        UploadListView lv = new UploadListView(ctx);
        lv.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, rows), ctx);
        lv.setFooterView(0);
        ptr.addView(lv, new ViewGroup.LayoutParams(-1, -1));
        ptr.setPtrHandler(new PtrHandler() {
            public boolean checkCanDoRefresh(PtrFrameLayout f, View c, View h) { return true; }
            public void onRefreshBegin(PtrFrameLayout f) { }
        });
        root.addView(ptr, new LinearLayout.LayoutParams(-1, 300));
        BottomTitleViewPager bar = new BottomTitleViewPager(ctx, null);
        root.addView(bar, new LinearLayout.LayoutParams(-1, 300));
        bar.setAdapter(new IndexFragmentAdapter(a.getSupportFragmentManager(), new Fragment[]{new Fragment(), new Fragment(), new Fragment(), new Fragment()}));
        bar.setCurrentItem(0);
        SwitchView sw = new SwitchView(ctx);
        sw.setState(true);
        root.addView(sw);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, 0, 100, 10, 0));
        for (int y = 40; y < 200; y += 30) ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, 2, 100, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        View d = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("/tmp/viewsF_render.png"));
    }
}
