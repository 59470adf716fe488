/*
 * Runs the main news screen: a ViewPager of columns with a tab strip, a header with avatar, search
 * and a column-editing drag grid, a no-network placeholder and day/night theme switching. The
 * setup hooks read read-news ids and connectivity, show the logged-in user, attach listeners and
 * load the column list from the in-memory cache in Constants, the network or the local database.
 * loadTabs then turns that list into Items bound to the pager and the tab strip. Other screens
 * drive the activity through EventBus string messages handled in onEvent, and theme names among
 * them are passed to ThemeHandler, which saves the theme, swaps the global image options and
 * repaints the screen. The shared state is mostly static: the toolbar list and image options live
 * in Constants, and the stored "theme" preference decides day or night styling everywhere.
 */
package com.uu.uuzixun.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.uc.UCActivity;
import com.uu.uuzixun.base.BaseFragmentActivity;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.monitor.LoginMonitor;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.util.SystemBarTintManager;
import com.uu.uuzixun.lib.util.UiUtils;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.account.IAccountPresenterCallBack;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.view.circleimage.CircularImage;
import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;
import com.uu.uuzixun.view.colorUi.widget.ColorImageView;
import com.uu.uuzixun.view.drag.DragAdapter;
import com.uu.uuzixun.view.drag.DragGrid;
import com.uu.uuzixun.view.tab.PagerSlidingTabStrip;
import com.uu.uuzixun.view.vp.Item;
import com.uu.uuzixun.view.vp.ViewPagerAdapter;

import db.bean.ReadNews;
import db.bean.ToolBar;
import db.bean.ToolBarJson;
import db.dao.ToolBarJsonDao;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import com.uu.uuzixun.activity.home.ThemeChangeAnimatorListener;

public class MainActivity extends BaseFragmentActivity {
    private View headView;
    private ViewPager viewPager; // 用来放置界面切换
    PagerSlidingTabStrip tabStrip;
    private ArrayList<Item> items; // 定义一个ArrayList来存放栏目Item
    public ImageView shadeLeft;
    public ImageView shadeRight;
    DragGrid dragGrid;
    DragAdapter dragAdapter;
    View shadow;
    TextView switchTitle;
    /**
     * head 头像 组件
     */
    CircularImage headImage;
    /**
     * head 搜索按钮
     */
    private RelativeLayout searchLayout;
    /**
     * head 右侧按钮
     */
    ColorImageView moreColumnsButton;
    /**
     * 上一次点击返回按钮的时间,当连续点击两次, 才退出应用程序
     */
    private long lastBackTime;
    private ViewPagerAdapter pagerAdapter;
    boolean pendingRefresh = false;
    /**
     * True while the drag grid of columns is expanded; set by the more-columns button and cleared
     * when either that button or the shadow closes the grid.
     */
    boolean columnsOpen = false;
    /**
     * Built on each more-columns click and kept in fields so that a later click on the shadow can
     * close the grid with the same animations.
     */
    RotateAnimation rotateBack;
    TranslateAnimation translateBack;
    private View noNetView;
    private View tabsView;
    private View categoryLine;
    /**
     * Starts true; initView clears it when the connection type is "OFFLINE", and a successful
     * click on the no-network view sets it again before loadData.
     */
    private boolean online = true;
    private String themeName = "";
    /** 沉浸式状态栏 */
    private SystemBarTintManager tintManager;

    private ThemeHandler themeHandler;// 切换主题的handler
    /** 当前站组的pos */
    int currentPos = 0;
    /**
     * Registered with LoginMonitor in initView under this class's fully qualified name.
     */
    IAccountPresenterCallBack accountCallback = new AccountCallback(this);
    private ViewPager.OnPageChangeListener pageChangeListener;

    // #####################################   life cycle 生命周期  ##############################  //

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected String getThemeName() {
        // Takes the second "_"-separated segment of the stored theme, e.g. "theme_night_large"
        // gives "night", so every non-"day" value selects the night image options.
        themeName = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
        if (themeName.split("_")[1].equals("day")) {
            // 白天
            Constants.setListLargeOptiong(UiUtils.getListlargeOptions());
            Constants.setListType3Optiong(UiUtils.getListType3DayOptions());
            Constants.setListType2Optiong(UiUtils.getListType2DayOptions());
            Constants.setListType1Optiong(UiUtils.getListType1DayOptions());
            Constants.setListVideoOptiong(UiUtils.getListVideoDayOptions());
            Constants.setListOptiong(UiUtils.getListOptions());
            Constants.setCircleOption(UiUtils.getListCircleOpt());
        } else {
            // 晚上
            Constants.setListLargeOptiong(UiUtils.getListNightLargeOptions());
            Constants.setListType3Optiong(UiUtils.getListType3NightOptions());
            Constants.setListType2Optiong(UiUtils.getListType2NightOptions());
            Constants.setListType1Optiong(UiUtils.getListType1NightOptions());
            Constants.setListVideoOptiong(UiUtils.getListVideoNightOptions());
            Constants.setListOptiong(UiUtils.getListNightOptions());
            Constants.setCircleOption(UiUtils.getListCircleNightOpt());
        }
        // Reads the preference a second time and returns that value, not the themeName field set
        // above.
        return SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus registration done in initView.
        EventBus.getDefault().unregister(this);
    }

    // #################################################  life cycle end  ################################################## //

    @Override public void initView() {
        // Registration happens here together with the EventBus one, so login events and onEvent
        // messages are only received once the views below are being looked up.
        LoginMonitor.getInstance().register(accountCallback, MainActivity.class.getName());
        EventBus.getDefault().register(this);
        themeHandler = new ThemeHandler(this);
        // 检测网络是否可用
        if ("OFFLINE".equals(Device.getConnectTypeName(this))) {
            online = false;
        }
        dragGrid = (DragGrid) findView(R.id.drag);
        shadow = findView(R.id.shadow);
        tabStrip = (PagerSlidingTabStrip) findView(R.id.mColumnHorizontalScrollView);
        viewPager = (ViewPager) findView(R.id.vp);
        shadeLeft = (ImageView) findView(R.id.shade_left);
        shadeRight = (ImageView) findView(R.id.shade_right);
        headView = findView(R.id.head_view);
        headImage = (CircularImage) findView(R.id.iv_title_head);
        searchLayout = (RelativeLayout) findView(R.id.iv_title_search);
        moreColumnsButton = (ColorImageView) findView(R.id.button_more_columns);
        switchTitle = (TextView) findView(R.id.switch_title);
        tabsView = findView(R.id.tabs);
        categoryLine = findView(R.id.category_line);
        /** 读过的新闻id */
        List<ReadNews> readNewses = DBUtils.getInstance(this).getReadNewsDao().queryBuilder().list();
        if (readNewses != null && readNewses.size() > 0) {
            List<String> readAdids = new ArrayList<>();
            for (ReadNews readNews : readNewses) {
                readAdids.add(readNews.getAdid());
            }
            Constants.setDbReadNews(readAdids);
        }
        // 没网布局，默认隐藏
        noNetView = findView(R.id.no_net);
        noNetView.setVisibility(View.GONE);
    }


    /**
     * Tab colours follow themeName as read in getThemeName. Names containing "day" get the
     * day pair, everything else the night pair.
     */
    private void configureTabStrip() {
        tabStrip.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/fzltxhjw.ttf"));
        tabStrip.setShouldExpand(true);
        tabStrip.setSmoothScrollWhenClickTab(false);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setDividerPaddingTopBottom(0);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        tabStrip.setIndicatorHeight(0);
        tabStrip.setIndicatorColor(Color.TRANSPARENT);
        tabStrip.setTextSize(14.6f);
        if (themeName.contains("day")) {
            tabStrip.setSelectedTextColor(Color.parseColor("#e88500"));
            tabStrip.setTextColor(Color.parseColor("#333333"));
        } else {
            tabStrip.setSelectedTextColor(Color.parseColor("#a46b02"));
            tabStrip.setTextColor(Color.parseColor("#6e6e6e"));
        }
        tabStrip.setTabBackground(R.drawable.background_tab);
        tabStrip.setFadeEnabled(true);
        tabStrip.setZoomMax(0.1f);
        tabStrip.setTabPaddingLeftRight(12);
    }

    /**
     * Only a logged-in user (non-null from AccountManager) gets an avatar load and an auto-login
     * request keyed by the user id converted to a string.
     */
    @Override public void initData() {
        User user = AccountManager.getInstance(this).getUser();
        if (user != null) {
            ImageLoader.getInstance().displayImage(user.getHeadImg(), headImage);
            NetUtils.autoLogin(this, String.valueOf(user.getId()), new AutoLoginCallback(this));
        }
    }

    @Override public void setListener() {
        // loadTabs attaches pageChangeListener to the pager, so this method has to have run before
        // tabs are loaded.
        pageChangeListener = new PageChangeListener(this);
        // One listener serves all five views and dispatches on the clicked view id.
        ButtonClickListener listener = new ButtonClickListener();
        moreColumnsButton.setOnClickListener(listener);
        headView.setOnClickListener(listener);
        searchLayout.setOnClickListener(listener);
        shadow.setOnClickListener(listener);
        noNetView.setOnClickListener(listener);
    }


    /**
     * Chooses the column source: online with an empty or missing cache fetches from the network,
     * online with a cached list builds tabs at once, and offline deserialises the first stored
     * ToolBarJson row.
     */
    @Override public void loadData() {
        /** 请求栏目数据 */
        if (online) {
            // A null list and a list with size 0 are both treated as no cache, so the network
            // request is made.
            if (Constants.getToolBar() == null || Constants.getToolBar().size() < 1) {
                NetUtils.getToolbar(this, new ToolbarCallback(this));
            } else {
                // 本地缓存有数据时，直接显示缓存
                loadTabs("");
            }
        } else {
            //网络不可用,从本地db读取(当第一次安装并且无网络时将加载失败)
            List<ToolBarJson> jsons = DBUtils.getInstance(this).getToolBarJsonDao().queryBuilder().list();
            // The row must exist and hold non-empty JSON; on a first install with no network there
            // is no row, so the no-network view is shown instead.
            if (jsons != null && jsons.size() > 0 && jsons.get(0) != null && !"".equals(jsons.get(0).getJson())) {
                // The type token supplies the generic list type that Gson needs to rebuild the
                // ToolBar list from JSON.
                Type type = new ToolBarListTypeToken(MainActivity.this).getType();
                // The parsed list becomes the shared toolbar list that loadTabs reads.
                Constants.setToolBar(new Gson().fromJson(jsons.get(0).getJson(), type));
                loadTabs("");
            } else {
                // 显示  断网图标
                noNetView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                tabsView.setVisibility(View.GONE);
                categoryLine.setVisibility(View.GONE);
            }
        }

    }

    @Override public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Rebuilds the tab Items from Constants.getToolBar() and selects the column whose id equals
     * adid; an empty adid or an id with no match leaves the first tab (position 0) selected.
     */
    void loadTabs(String adid) {
        // 重新装在tab
        int selectPosition = 0;
        // A fresh list is assigned in both branches, so the adapter always receives a new list
        // object rather than a mutated one.
        if (items == null) {
            items = new ArrayList<Item>();
        } else {
            items.clear();
            items = new ArrayList<>();
        }
        // Each Item records its index as pos; with ids "a","b","c" and adid "c", selectPosition
        // ends as 2.
        for (int i = 0; i < Constants.getToolBar().size(); i++) {
            ToolBar toolBar = Constants.getToolBar().get(i);
            Item item = new Item();
            item.setPos(i);
            item.setFoldername(toolBar.getFoldername());
            item.setCatname(toolBar.getCatname());
            item.setId(toolBar.getId());
            item.setSubs(toolBar.getSub());
            if (!"".equals(adid) && adid.equals(toolBar.getId())) {
                selectPosition = i;
            }
            items.add(i, item);
        }
        // The first call creates the adapter and attaches the listener; later calls reuse the
        // adapter and only swap its data.
        if (pagerAdapter == null) {
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            pagerAdapter.setData(items);
            viewPager.setAdapter(pagerAdapter);
            // Keeps one page on each side of the current page alive in memory.
            viewPager.setOffscreenPageLimit(1);
            viewPager.addOnPageChangeListener(pageChangeListener);
        } else {
            pagerAdapter.setData(items);
            // The listener is detached while the adapter refreshes, so a page change caused by the
            // refresh itself is not reported to it.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            pagerAdapter.notifyDataSetChanged();
            viewPager.addOnPageChangeListener(pageChangeListener);
            viewPager.setOffscreenPageLimit(1);
        }
        // Binding the strip again after the data change makes its tabs match the new Item list.
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(selectPosition);
        // Styling is applied after the strip is bound, so the newly created tabs get the font,
        // sizes and colours.
        configureTabStrip();
    }

    /**
     * Runs theme changes (what 0, obj is the theme name) and re-enables tab fading (what 1) on the
     * main thread. The activity is held weakly so queued messages, including the one-second
     * delayed fade message, do not keep it alive.
     */
    static class ThemeHandler extends Handler {

        private WeakReference<MainActivity> activityRef;

        public ThemeHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = activityRef.get();
            switch (msg.what) {
                // A theme equal to the stored one is ignored; a different one is saved first, so
                // later reads of the preference in onEvent and initExtra already see the new
                // value.
                case 0:
                    String newTheme = String.valueOf(msg.obj);
                    String oldTheme = SharedPrefs.getString(activity, "theme", activity.getString(R.string.default_theme));
                    if (!newTheme.equals(oldTheme)) {
                        SharedPrefs.putString(activity, "theme", newTheme);
                    } else {
                        if (Constants.DEBUG) {
                            Log.e("InnerHandler", "theme change deny:" + newTheme);
                        }
                        return;
                    }
                    // Each of the eight names applies its matching style, tab colours, day or
                    // night image options and status-bar tint; a name not listed here changes none
                    // of these but the repaint below still runs.
                    switch (newTheme) {
                        case "theme_day_small":
                            activity.setTheme(R.style.theme_day_small);
                            activity.tabStrip.setSelectedTextColor(Color.parseColor("#e88500"));
                            activity.tabStrip.setTextColor(Color.parseColor("#333333"));
                            Constants.setListOptiong(UiUtils.getListOptions());
                            Constants.setListLargeOptiong(UiUtils.getListlargeOptions());
                            Constants.setListType3Optiong(UiUtils.getListType3DayOptions());
                            Constants.setListType2Optiong(UiUtils.getListType2DayOptions());
                            Constants.setListType1Optiong(UiUtils.getListType1DayOptions());
                            Constants.setListVideoOptiong(UiUtils.getListVideoDayOptions());
                            Constants.setCircleOption(UiUtils.getListCircleOpt());
                            // tintManager exists only on KitKat and above, so older devices skip
                            // the status-bar tint.
                            if (activity.tintManager != null) {
                                activity.tintManager.setStatusBarTintResource(R.color.tint_bar_day);
                            }
                            break;
                        case "theme_day_medium":
                            activity.setTheme(R.style.theme_day_medium);
                            activity.tabStrip.setSelectedTextColor(Color.parseColor("#e88500"));
                            activity.tabStrip.setTextColor(Color.parseColor("#333333"));
                            Constants.setListOptiong(UiUtils.getListOptions());
                            Constants.setListLargeOptiong(UiUtils.getListlargeOptions());
                            Constants.setListType3Optiong(UiUtils.getListType3DayOptions());
                            Constants.setListType2Optiong(UiUtils.getListType2DayOptions());
                            Constants.setListType1Optiong(UiUtils.getListType1DayOptions());
                            Constants.setListVideoOptiong(UiUtils.getListVideoDayOptions());
                            Constants.setCircleOption(UiUtils.getListCircleOpt());
                            if (activity.tintManager != null) {
                                activity.tintManager.setStatusBarTintResource(R.color.tint_bar_day);
                            }
                            break;
                        case "theme_day_large":
                            activity.setTheme(R.style.theme_day_large);
                            activity.tabStrip.setSelectedTextColor(Color.parseColor("#e88500"));
                            activity.tabStrip.setTextColor(Color.parseColor("#333333"));
                            Constants.setListOptiong(UiUtils.getListOptions());
                            Constants.setListLargeOptiong(UiUtils.getListlargeOptions());
                            Constants.setListType3Optiong(UiUtils.getListType3DayOptions());
                            Constants.setListType2Optiong(UiUtils.getListType2DayOptions());
                            Constants.setListType1Optiong(UiUtils.getListType1DayOptions());
                            Constants.setListVideoOptiong(UiUtils.getListVideoDayOptions());
                            Constants.setCircleOption(UiUtils.getListCircleOpt());
                            if (activity.tintManager != null) {
                                activity.tintManager.setStatusBarTintResource(R.color.tint_bar_day);
                            }
                            break;
                        case "theme_day_slarge":
                            activity.setTheme(R.style.theme_day_slarge);
                            activity.tabStrip.setSelectedTextColor(Color.parseColor("#e88500"));
                            activity.tabStrip.setTextColor(Color.parseColor("#333333"));
                            Constants.setListOptiong(UiUtils.getListOptions());
                            Constants.setListLargeOptiong(UiUtils.getListlargeOptions());
                            Constants.setListType3Optiong(UiUtils.getListType3DayOptions());
                            Constants.setListType2Optiong(UiUtils.getListType2DayOptions());
                            Constants.setListType1Optiong(UiUtils.getListType1DayOptions());
                            Constants.setListVideoOptiong(UiUtils.getListVideoDayOptions());
                            Constants.setCircleOption(UiUtils.getListCircleOpt());
                            if (activity.tintManager != null) {
                                activity.tintManager.setStatusBarTintResource(R.color.tint_bar_day);
                            }
                            break;
                        case "theme_night_small":
                            activity.setTheme(R.style.theme_night_small);
                            activity.tabStrip.setSelectedTextColor(Color.parseColor("#c6902c"));
                            activity.tabStrip.setTextColor(Color.parseColor("#6e6e6e"));
                            Constants.setListOptiong(UiUtils.getListNightOptions());
                            Constants.setListLargeOptiong(UiUtils.getListNightLargeOptions());
                            Constants.setListType3Optiong(UiUtils.getListType3NightOptions());
                            Constants.setListType2Optiong(UiUtils.getListType2NightOptions());
                            Constants.setListType1Optiong(UiUtils.getListType1NightOptions());
                            Constants.setListVideoOptiong(UiUtils.getListVideoNightOptions());
                            Constants.setCircleOption(UiUtils.getListCircleNightOpt());
                            if (activity.tintManager != null) {
                                activity.tintManager.setStatusBarTintResource(R.color.tint_bar_night);
                            }
                            break;
                        case "theme_night_medium":
                            activity.setTheme(R.style.theme_night_medium);
                            activity.tabStrip.setSelectedTextColor(Color.parseColor("#c6902c"));
                            activity.tabStrip.setTextColor(Color.parseColor("#6e6e6e"));
                            Constants.setListOptiong(UiUtils.getListNightOptions());
                            Constants.setListLargeOptiong(UiUtils.getListNightLargeOptions());
                            Constants.setListType3Optiong(UiUtils.getListType3NightOptions());
                            Constants.setListType2Optiong(UiUtils.getListType2NightOptions());
                            Constants.setListType1Optiong(UiUtils.getListType1NightOptions());
                            Constants.setListVideoOptiong(UiUtils.getListVideoNightOptions());
                            Constants.setCircleOption(UiUtils.getListCircleNightOpt());
                            if (activity.tintManager != null) {
                                activity.tintManager.setStatusBarTintResource(R.color.tint_bar_night);
                            }
                            break;
                        case "theme_night_large":
                            activity.setTheme(R.style.theme_night_large);
                            activity.tabStrip.setSelectedTextColor(Color.parseColor("#c6902c"));
                            activity.tabStrip.setTextColor(Color.parseColor("#6e6e6e"));
                            Constants.setListOptiong(UiUtils.getListNightOptions());
                            Constants.setListLargeOptiong(UiUtils.getListNightLargeOptions());
                            Constants.setListType3Optiong(UiUtils.getListType3NightOptions());
                            Constants.setListType2Optiong(UiUtils.getListType2NightOptions());
                            Constants.setListType1Optiong(UiUtils.getListType1NightOptions());
                            Constants.setListVideoOptiong(UiUtils.getListVideoNightOptions());
                            Constants.setCircleOption(UiUtils.getListCircleNightOpt());
                            if (activity.tintManager != null) {
                                activity.tintManager.setStatusBarTintResource(R.color.tint_bar_night);
                            }
                            break;
                        case "theme_night_slarge":
                            activity.setTheme(R.style.theme_night_slarge);
                            activity.tabStrip.setSelectedTextColor(Color.parseColor("#c6902c"));
                            activity.tabStrip.setTextColor(Color.parseColor("#6e6e6e"));
                            Constants.setListOptiong(UiUtils.getListNightOptions());
                            Constants.setListLargeOptiong(UiUtils.getListNightLargeOptions());
                            Constants.setListType3Optiong(UiUtils.getListType3NightOptions());
                            Constants.setListType2Optiong(UiUtils.getListType2NightOptions());
                            Constants.setListType1Optiong(UiUtils.getListType1NightOptions());
                            Constants.setListVideoOptiong(UiUtils.getListVideoNightOptions());
                            Constants.setCircleOption(UiUtils.getListCircleNightOpt());
                            if (activity.tintManager != null) {
                                activity.tintManager.setStatusBarTintResource(R.color.tint_bar_night);
                            }
                            break;
                    }
                    // From API 14 on, a full-screen snapshot of the old screen
                    // is laid over the decor view and faded to transparent in 400 ms. Below 14,
                    // colours are changed directly without a fade.
                    View decorView = activity.getWindow().getDecorView();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // 截取当前界面，覆盖后淡出以过渡到新主题
                        decorView.setDrawingCacheEnabled(true);
                        decorView.buildDrawingCache(true);
                        // createBitmap copies the drawing cache, so the snapshot stays valid after
                        // the cache is disabled on the next line.
                        Bitmap snapshot = Bitmap.createBitmap(decorView.getDrawingCache());
                        decorView.setDrawingCacheEnabled(false);
                        if (snapshot != null && decorView instanceof ViewGroup) {
                            final View view = new View(activity.getApplicationContext());
                            // setBackground exists from Jelly Bean on; older versions use the
                            // deprecated setBackgroundDrawable with the same drawable.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                view.setBackground(new BitmapDrawable(activity.getResources(), snapshot));
                            } else
                                view.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), snapshot));
                            // The overlay fills the whole decor view, so the old screen covers the
                            // repainted content until the 400 ms alpha fade ends.
                            final ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            final ViewGroup localViewGroup = (ViewGroup) decorView;
                            localViewGroup.addView(view, layoutParam);
                            view.animate().alpha(0f).setDuration(400).setListener(new ThemeChangeAnimatorListener(this, decorView, activity, view, snapshot)).start();
                        }
                    } else {
                        ColorUiUtil.changeTheme(decorView, activity.getTheme());
                    }
                    break;
                case 1:
                    // Sent one second after onEvent turns fading off for a programmatic tab
                    // switch, so the fade effect returns only once the jump has settled.
                    activity.tabStrip.setFadeEnabled(true);
                    break;
            }

        }
    }

    /**
     * Receives every String posted on the default EventBus, both exact commands and the prefixed
     * forms "resetVP<id>" and "setPage<id>" handled in the default branch.
     */
    public void onEvent(String message) {
        switch (message) {
            case "login":
                // Assumes a logged-in user is present when "login" is posted, since getUser() is
                // dereferenced directly.
                ImageLoader.getInstance().displayImage(AccountManager.getInstance(this).getUser().getHeadImg(), headImage);
                break;
            case "logout":
                String theme = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
                if (theme.contains("day")) {
                    headImage.setImageResource(R.drawable.head_small);
                } else {
                    headImage.setImageResource(R.drawable.home_head_night);
                }
                break;
            case "theme_day_small":
            case "theme_day_medium":
            case "theme_day_large":
            case "theme_day_slarge":
            case "theme_night_small":
            case "theme_night_medium":
            case "theme_night_large":
            case "theme_night_slarge":
                if (Constants.DEBUG) {
                    Log.e("MainActivity", "change theme:" + message);
                }
                // The theme change is queued on ThemeHandler instead of being applied inline, so
                // it runs from the main looper after this event handler returns.
                Message msg = themeHandler.obtainMessage();
                msg.what = 0;
                msg.obj = message;
                themeHandler.sendMessage(msg);
                break;
            case "resetVP":
                // Replaces the stored column JSON with the current in-memory list, keeping exactly
                // one row, which is the row loadData reads when offline.
                ToolBarJsonDao toolBarJsonDao = DBUtils.getInstance(this).getToolBarJsonDao();
                toolBarJsonDao.deleteAll();
                toolBarJsonDao.insert(new ToolBarJson(new Gson().toJson(Constants.getToolBar())));
                loadTabs("");
                break;
            case "viewpager_can_move":
                // Passing false lets the pager's parents intercept touches again;
                // "viewpager_not_move" passes true to stop them intercepting.
                viewPager.requestDisallowInterceptTouchEvent(false);
                break;
            case "viewpager_not_move":
                viewPager.requestDisallowInterceptTouchEvent(true);
                break;
            case "change_statusbar_true":
                // tintManager is created only on KitKat and above, in initExtra.
                if (tintManager != null) {
                    // Making the tint transparent is undone by "change_statusbar_false", which
                    // restores the day or night tint from the saved theme.
                    tintManager.setStatusBarTintResource(R.color.transparent);
                }
                break;
            case "change_statusbar_false":
                String currentTheme = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
                if (tintManager != null) {
                    if (currentTheme.contains("day")) {
                        tintManager.setStatusBarTintResource(R.color.tint_bar_day);
                    } else {
                        tintManager.setStatusBarTintResource(R.color.tint_bar_night);
                    }
                }
                break;
            default:
                // split drops trailing empty strings, so only text after the marker yields length
                // 2: "resetVP12" gives ["", "12"] and tab "12" is selected, while "xresetVP" gives
                // ["x"] and is ignored.
                if ((message.split("resetVP")).length > 1) {
                    ToolBarJsonDao toolBarJsonDao1 = DBUtils.getInstance(this).getToolBarJsonDao();
                    toolBarJsonDao1.deleteAll();
                    toolBarJsonDao1.insert(new ToolBarJson(new Gson().toJson(Constants.getToolBar())));
                    // Fading is turned off before the jump to the new tab and turned back on by
                    // ThemeHandler message 1 after 1000 ms.
                    tabStrip.setFadeEnabled(false);
                    loadTabs(message.split("resetVP")[1]);
                    themeHandler.sendEmptyMessageDelayed(1, 1000);
                } else if ((message.split("setPage")).length > 1) {
                    // 跳转接口
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getId().equals(message.split("setPage")[1])) {
                            tabStrip.setFadeEnabled(false);
                            viewPager.setCurrentItem(i);
                            themeHandler.sendEmptyMessageDelayed(1, 1000);
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * The back key is always consumed here; every other key goes to the superclass.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果在播放视频中
            if (JCVideoPlayer.backPress()) {
                EventBus.getDefault().post("change_statusbar_false");
            } else {
                long now = System.currentTimeMillis();
                // lastBackTime starts at 0, so the first press only shows the toast; a press at 11
                // 500 ms after one at 10 000 ms is 1 500 ms apart and finishes the activity, while
                // one 2 500 ms later shows the toast again.
                if (now - lastBackTime > 2000L) {
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    lastBackTime = now;
                } else {
                    finish();
                }
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private ImageView snapshotView(View v) {
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        ImageView snapshot = new ImageView(this);
        snapshot.setImageBitmap(bmp);
        return snapshot;
    }

    @Override protected void initExtra() {
        super.initExtra();
        // Below KitKat no tint manager is created, which is why every other use of tintManager
        // checks for null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            String theme = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
            if (theme.contains("day")) {
                tintManager.setStatusBarTintResource(R.color.tint_bar_day);
            } else {
                tintManager.setStatusBarTintResource(R.color.tint_bar_night);
            }
        }
    }

    /**
     * FLAG_TRANSLUCENT_STATUS is a KitKat constant; the only caller, initExtra, invokes this under
     * a KitKat version check.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets the translucent bit and AND with its complement clears it, leaving the other
            // window flags untouched.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Clicks pass through a shared ClickBean gate that is closed before dispatch; the
     * more-columns, shadow and no-network branches open it again after their work.
     */
    class ButtonClickListener implements View.OnClickListener {
        final MainActivity owner = MainActivity.this;

        @Override public void onClick(View v) {
            if(!ClickBean.getInstance().canClick()) {
                return;
            }
            ClickBean.getInstance().setCanClick(false);
            switch (v.getId()) {
                case R.id.button_more_columns:
                    // The drag adapter is created on the first open over the shared toolbar list,
                    // so column edits made in the grid act on the list that loadTabs later reads.
                    if (dragAdapter == null) {
                        dragAdapter = new DragAdapter(MainActivity.this, Constants.getToolBar());
                        dragGrid.setAdapter(dragAdapter);
                        dragGrid.setOnItemClickListener(new DragItemClickListener(this));
                    }
                    // Passes the index of the current column and whether the saved theme is a day
                    // theme, so the grid can highlight and style the current column.
                    dragAdapter.setCurrentPos(currentPos, SharedPrefs.getString(MainActivity.this, "theme", getString(R.string.default_theme)).contains("day"));
                    dragAdapter.notifyDataSetChanged();
                    // Rotates the button 45 degrees about its centre; fillAfter keeps it at the
                    // end angle until rotateBack turns it to 0.
                    RotateAnimation openRotate = new RotateAnimation(0, 45,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    openRotate.setDuration(400);
                    openRotate.setFillAfter(true);
                    rotateBack = new RotateAnimation(45, 0,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateBack.setDuration(400);
                    rotateBack.setFillAfter(true);
                    // Slides the grid down from one full grid height above its place to its
                    // laid-out position; translateBack does the reverse.
                    TranslateAnimation translateOpen = new TranslateAnimation(
                            0, 0, -dragGrid.getHeight(), 0);
                    translateOpen.setDuration(400);
                    translateOpen.setAnimationListener(new DragOpenAnimListener(this));

                    dragGrid.setAnimation(translateOpen);

                    translateBack = new TranslateAnimation(0,0,0,-dragGrid.getHeight());
                    translateBack.setDuration(400);

                    translateBack.setAnimationListener(new DragCloseAnimListener(this));

                    /** 展开或收起拖拽布局 */
                    if (!columnsOpen) {
                        columnsOpen = true;
                        moreColumnsButton.setAnimation(openRotate);
                        shadow.setVisibility(View.VISIBLE);
                        /** 隐藏tab */
                        tabStrip.setVisibility(View.GONE);
                        switchTitle.setVisibility(View.VISIBLE);
                    } else {
                        columnsOpen = false;
                        moreColumnsButton.setAnimation(rotateBack);
                        dragGrid.setAnimation(translateBack);
                        shadow.setVisibility(View.GONE);
                        tabStrip.setVisibility(View.VISIBLE);
                        switchTitle.setVisibility(View.GONE);
                        if (dragAdapter.isListChanged()) {
                            EventBus.getDefault().post("resetVP");
                        }
                    }
                    ClickBean.getInstance().setCanClick(true);
                    break;
                case R.id.shadow:
                    // The shadow is made visible only in the open branch above, after dragAdapter,
                    // rotateBack and translateBack have been created.
                    if (dragAdapter.isListChanged()) {
                        EventBus.getDefault().post("resetVP");
                    }

                    /** 除去背景阴影 */
                    columnsOpen = false;
                    moreColumnsButton.setAnimation(rotateBack);
                    dragGrid.setAnimation(translateBack);
                    shadow.setVisibility(View.GONE);
                    tabStrip.setVisibility(View.VISIBLE);
                    switchTitle.setVisibility(View.GONE);
                    ClickBean.getInstance().setCanClick(true);
                    break;
                case R.id.iv_title_search:
                    startActivity(new Intent(MainActivity.this, SearchActivity.class));
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                    break;
                case R.id.head_view:
                    startActivity(new Intent(MainActivity.this, UCActivity.class));
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                    break;
                case R.id.no_net:
                    ClickBean.getInstance().setCanClick(false);
                    // Connectivity is checked again on each tap; when a connection is back, the
                    // list views return and loadData runs with online set to true.
                    if (!"OFFLINE".equals(Device.getConnectTypeName(MainActivity.this))) {
                        ClickBean.getInstance().setCanClick(true);
                        // 网络有效
                        online = true;

                        /** 显示列表 隐藏断网图 */
                        viewPager.setVisibility(View.VISIBLE);
                        noNetView.setVisibility(View.GONE);
                        categoryLine.setVisibility(View.VISIBLE);
                        tabsView.setVisibility(View.VISIBLE);
                        loadData();
                    } else {
                        ClickBean.getInstance().setCanClick(true);
                        Toast.makeText(MainActivity.this, "请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
            }
        }
    }

}
