/*
 * Runs the home screen: a ViewPager of news columns under a sliding tab strip, a drag grid for
 * reordering columns, entries to the user center and search, and a placeholder for when the device
 * is offline with no saved columns. Column data lives in the static Constants toolbar list.
 * loadData fills it from the network, from what is already in memory, or from the JSON row stored
 * in the ToolBarJson table, and setupColumns turns it into pager items. String events arriving
 * through EventBus in onEvent save reordered columns, jump to a column, swap the avatar, or pass
 * theme changes to ThemeHandler. setupColumns registers the page listener that setListener
 * creates, so setListener must run before the first column setup.
 */
package com.uu.uuzixun.activity.home;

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
import com.uu.uuzixun.activity.SearchActivity;
import com.uu.uuzixun.activity.ToolBarListTypeToken;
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

/**
 * Lifecycle work is split across the base-class hooks initView, setListener, loadData, initData,
 * initExtra and getThemeName; the fields below are shared between those hooks and the inner
 * listener and handler classes.
 */
public class MainActivityBack extends BaseFragmentActivity {

    //handler消息：切换主题
    private static final int MSG_THEME_CHANGE = 0;
    //handler消息：恢复页面渐变效果
    private static final int MSG_SET_CURRENT = 1;

    PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    public ImageView shadeLeft;
    public ImageView shadeRight;
    boolean statusBarFlag = false;
    private View headView;
    private RelativeLayout searchLayout;
    CircularImage headImage;

    //顶部菜单布局
    ColorImageView moreColumnsButton;
    //栏目所对应的数据
    private ArrayList<Item> columnItems;
    private ViewPagerAdapter pagerAdapter;
    //栏目管理
    View shadowView;
    DragGrid dragGrid;
    DragAdapter dragAdapter;
    /**
     * True while the column grid is open. It is flipped only by the more-columns button and the
     * shadow overlay, and decides which of the two animations the next button press plays.
     */
    boolean columnsExpanded = false;
    TextView switchTitle;

    /**
     * Built on every more-columns click and kept in fields so the shadow click can close the grid
     * with the same animations; they stay null until that button has been pressed once.
     */
    RotateAnimation rotateCollapse;
    TranslateAnimation gridSlideUp;
    private View noNetView;
    /**
     * Starts true, is cleared in initView when the connection type is "OFFLINE", and is set back
     * only by a tap on the no-network view; loadData reads it to choose between network and
     * database.
     */
    private boolean networkOnline = true;
    //定义handler
    private ThemeHandler themeHandler;

    /**
     * Filled by getThemeName and read by setupTabStrip to pick day or night tab colors; the theme
     * handler does not update it.
     */
    private String themeName = "";
    private View tabsView;
    private View categoryLine;
    //切换栏目
    int currentColumnPos = 0;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private SystemBarTintManager tintManager;
    /**
     * Registered with LoginMonitor in initView under this class's name.
     */
    IAccountPresenterCallBack accountCallback = new AccountStateCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the saved theme (for example "theme_day_small") and installs the matching day or night
     * image display options into Constants before returning the theme name to the base class.
     */
    @Override
    protected String getThemeName() {
        themeName = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
        // Splitting "theme_day_small" on "_" gives ["theme", "day", "small"], so index 1 holds the
        // day/night part; a stored name with no underscore would make index 1 throw.
        if (themeName.split("_")[1].equals("day")) {
            Constants.setListLargeOptiong(UiUtils.getListlargeOptions());
            Constants.setListType3Optiong(UiUtils.getListType3DayOptions());
            Constants.setListType2Optiong(UiUtils.getListType2DayOptions());
            Constants.setListType1Optiong(UiUtils.getListType1DayOptions());
            Constants.setListVideoOptiong(UiUtils.getListVideoDayOptions());
            Constants.setListOptiong(UiUtils.getListOptions());
            Constants.setCircleOption(UiUtils.getListCircleOpt());
        } else {
            Constants.setListLargeOptiong(UiUtils.getListNightLargeOptions());
            Constants.setListType3Optiong(UiUtils.getListType3NightOptions());
            Constants.setListType2Optiong(UiUtils.getListType2NightOptions());
            Constants.setListType1Optiong(UiUtils.getListType1NightOptions());
            Constants.setListVideoOptiong(UiUtils.getListVideoNightOptions());
            Constants.setListOptiong(UiUtils.getListNightOptions());
            Constants.setCircleOption(UiUtils.getListCircleNightOpt());
        }
        // The preference is read a second time for the return value; it equals the themeName just
        // stored unless the preference changed in between.
        return SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the EventBus registration made in initView; without it the bus would keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds views, subscribes this activity to login changes and EventBus, creates the theme
     * handler, and records whether the device starts offline.
     */
    @Override
    public void initView() {
        LoginMonitor.getInstance().register(accountCallback, MainActivityBack.class.getName());
        EventBus.getDefault().register(this);

        themeHandler = new ThemeHandler(this);

        String type = Device.getConnectTypeName(this);
        // Only the exact type name "OFFLINE" switches to offline mode; any other value, including
        // an unknown type, keeps networkOnline true.
        if ("OFFLINE".equals(type)) {
            networkOnline = false;
        }
        //实例化
        dragGrid = (DragGrid) findView(R.id.drag);

        shadowView = findView(R.id.shadow);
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

        //将已阅读的id存入内存
        List<ReadNews> readNews = DBUtils.getInstance(this).getReadNewsDao().queryBuilder().list();
        // Loads the ids of news already read into Constants so list screens can check them in
        // memory; when the table is empty, Constants is left as it was.
        if (null != readNews && readNews.size() > 0) {
            List<String> ids = new ArrayList<String>();
            for (ReadNews n : readNews) {
                ids.add(n.getAdid());
            }
            Constants.setDbReadNews(ids);
        }

        // Hidden at start; loadData shows it only when offline and no stored column JSON exists.
        noNetView = findView(R.id.no_net);
        noNetView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the pager items from Constants.getToolBar() and selects the column whose id equals
     * itemPosId. Example: toolbar ids ["a", "b", "c"] with itemPosId "c" select position 2, while
     * "" or an unknown id selects position 0. The toolbar list must be non-null here.
     */
    void setupColumns(String  itemPosId) {
        // A fresh list is always created, so the adapter is handed a new list object rather than
        // the one it held before.
        if (columnItems == null) {
            columnItems = new ArrayList<Item>();
        } else {
            columnItems.clear();
            columnItems = null;
            columnItems = new ArrayList<Item>();
        }
        int pos = 0;
        for (int x = 0; x < Constants.getToolBar().size(); x++) {
            ToolBar toolBar = Constants.getToolBar().get(x);
            Item item = new Item();
            item.setPos(x);
            item.setFoldername(toolBar.getFoldername());
            item.setCatname(toolBar.getCatname());
            item.setId(toolBar.getId());
            item.setSubs(toolBar.getSub());
            // The loop does not stop at a match, so if two columns shared an id the later one
            // would be selected.
            if (!"".equals(itemPosId) && itemPosId.equals(toolBar.getId())) {
                pos = x;
            }
            columnItems.add(x, item);
        }

        // The first call creates the adapter and attaches the page listener; later calls reuse the
        // adapter, push the new data and call notifyDataSetChanged so the pager redraws its pages.
        // Both paths keep only one page cached on each side of the current one.
        if (pagerAdapter == null) {
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            pagerAdapter.setData(columnItems);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(1);
            viewPager.addOnPageChangeListener(pageChangeListener);
        } else {
            pagerAdapter.setData(columnItems);
            viewPager.addOnPageChangeListener(null);
            //当重置viewpager时解决相互影响的bug需要重新设置监听
            pagerAdapter.notifyDataSetChanged();
            viewPager.addOnPageChangeListener(pageChangeListener);
            viewPager.setOffscreenPageLimit(1);
        }
        // The tab strip is bound after the adapter holds the new items so it builds its tabs from
        // the current column list; the page is then selected and the strip styles applied again.
        tabStrip.setViewPager(viewPager);
        //刷新移动当前栏目
        viewPager.setCurrentItem(pos);
        setupTabStrip();
    }

    /**
     * Styles the tab strip: custom font from assets, tabs stretched to fill the width, no divider,
     * underline or indicator, a 14.6 text size, fade and a 0.1 zoom on the selected tab, and day
     * or night text colors.
     */
    private void setupTabStrip() {
        // apply styles
        tabStrip.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/fzltxhjw.ttf"));
        // Day is detected with contains("day") on the theme name, unlike getThemeName, which
        // checks the second underscore-separated part.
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
     * Only a user already stored by AccountManager gets an avatar and an automatic login; with no
     * user the default header image from the layout stays.
     */
    @Override
    public void initData() {
        User user = AccountManager.getInstance(this).getUser();
        if (user != null) {
            ImageLoader.getInstance().displayImage(user.getHeadImg(), headImage);
            // Appending "" turns the user id into the String that autoLogin takes.
            NetUtils.autoLogin(this, user.getId() + "", new BackResponseCallback(this));
        }
    }

    /**
     * One click listener serves all five clickable views, dispatching on view id.
     */
    @Override
    public void setListener() {
        // Must be created before setupColumns runs, since setupColumns hands this field to the
        // ViewPager.
        pageChangeListener = new BackPageChangeListener(this);
        ViewClickListener clickListener = new ViewClickListener();
        moreColumnsButton.setOnClickListener(clickListener);
        headView.setOnClickListener(clickListener);
        searchLayout.setOnClickListener(clickListener);
        shadowView.setOnClickListener(clickListener);
        noNetView.setOnClickListener(clickListener);
    }

    /**
     * Chooses where the column list comes from. Online: fetch it from the network when Constants
     * holds none, otherwise build columns straight from memory. Offline: parse the first stored
     * ToolBarJson row with Gson, or show the no-network view when nothing usable is stored.
     */
    @Override
    public void loadData() {

        if (networkOnline) {
            // A null or empty list counts as missing; in that case the columns are set up only
            // after the network request returns through ToolbarResponseCallback.
            if (Constants.getToolBar() == null || Constants.getToolBar().size() < 1) {
                NetUtils.getToolbar(this, new ToolbarResponseCallback(this));
            } else {
                setupColumns("");
            }
        } else {
            List<ToolBarJson> jsons = DBUtils.getInstance(this).getToolBarJsonDao().queryBuilder().list();
            // Only the first row is read; the resetVP handling deletes all rows before inserting,
            // so this class writes one row at most. A row whose JSON is "" is treated as no data.
            if (jsons != null && jsons.size() > 0 && jsons.get(0) != null && !"".equals(jsons.get(0).getJson())) {
                // The TypeToken subclass supplies the generic List<ToolBar> type so Gson builds
                // ToolBar objects rather than plain maps.
                Type type = new ToolBarListTypeToken(this).getType();
                List<ToolBar> toolBars = (List<ToolBar>) new Gson().fromJson(jsons.get(0).getJson(), type);
                Constants.setToolBar(toolBars);
                setupColumns("");
            }else {
                //数据库中没有数据时的处理
                noNetView.setVisibility(View.VISIBLE);
                // Pager, tabs and divider line are hidden together so only the no-network view
                // remains; its click handler restores all four.
                viewPager.setVisibility(View.GONE);
                tabsView.setVisibility(View.GONE);
                categoryLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * EventBus delivers every posted String to this method on the greenrobot onEvent convention;
     * the string itself is the command, and some commands carry a column id after a fixed prefix.
     */
    public void onEvent(String refreshString) {
        // The eight theme names are not applied here; they are queued to ThemeHandler, which
        // compares them with the stored theme and ignores a repeat.
        switch (refreshString) {
            case "theme_day_small":
            case "theme_day_medium":
            case "theme_day_large":
            case "theme_day_slarge":
            case "theme_night_small":
            case "theme_night_medium":
            case "theme_night_large":
            case "theme_night_slarge":
                if (Constants.DEBUG) {
                    Log.e("MainActivity", "change theme:" + refreshString);
                }
                //向handler发送消息
                Message msg = themeHandler.obtainMessage();
                msg.what = MSG_THEME_CHANGE;
                msg.obj = refreshString;
                themeHandler.sendMessage(msg);
                break;
            // Sent after the column grid closes with a changed order: stored JSON is replaced with
            // the current Constants toolbar list so an offline start shows the new order, then the
            // pager rebuilds on the first column.
            case "resetVP":
                //将新的栏目存入到数据库中
                ToolBarJsonDao toolBarDao = DBUtils.getInstance(this).getToolBarJsonDao();
                //先将数据库中的信息清空
                toolBarDao.deleteAll();
                // deleteAll runs first so the table keeps a single row, which is the only row
                // loadData reads.
                toolBarDao.insert(new ToolBarJson(new Gson().toJson(Constants.getToolBar())));
                setupColumns("");
                break;
            // Assumes a user is stored once "login" is posted; getHeadImg is called without a null
            // check.
            case "login":
                User user = AccountManager.getInstance(this).getUser();
                ImageLoader.getInstance().displayImage(user.getHeadImg(), headImage);
                break;
            // This local themeName shadows the field and is read fresh from preferences, so the
            // default avatar matches the current theme even after a theme switch.
            case "logout":
                String themeName = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
                if (themeName.contains("day")) {
                    headImage.setImageResource(R.drawable.head_small);
                } else {
                    headImage.setImageResource(R.drawable.home_head_night);
                }
                break;
            // These two events set whether the ViewPager's parents may intercept its touch events:
            // "viewpager_not_move" stops them and "viewpager_can_move" allows it again.
            case "viewpager_can_move":
                viewPager.requestDisallowInterceptTouchEvent(false);
                break;
            case "viewpager_not_move":
                viewPager.requestDisallowInterceptTouchEvent(true);
                break;
            // tintManager is null below API 19, hence the checks.
            case "change_statusbar_true":
                if (null != tintManager) {
                    tintManager.setStatusBarTintResource(R.color.transparent);
                }
                break;
            case "change_statusbar_false":
                if (null != tintManager) {
                    if (SharedPrefs.getString(this, "theme", getString(R.string.default_theme)).contains("day")) {
                        tintManager.setStatusBarTintResource(R.color.tint_bar_day);
                    } else {
                        tintManager.setStatusBarTintResource(R.color.tint_bar_night);
                    }
                }
                break;
            // Strings not matched above are checked for the "resetVP" prefix first, then for
            // "setPage"; any other string is ignored.
            default:
                // "resetVP12" splits into ["", "12"], so length greater than 1 means an id follows
                // the prefix and index 1 is that id.
                String[] resetItemIndex = refreshString.split("resetVP");
                // Same save-and-rebuild as plain "resetVP", except the pager lands on the column
                // with the given id; fading is turned off during the rebuild and MSG_SET_CURRENT
                // turns it back on after 1000 ms.
                if (resetItemIndex.length > 1) {
                    //将新的栏目存入到数据库中
                    ToolBarJsonDao resetToolBarDao = DBUtils.getInstance(this).getToolBarJsonDao();
                    //先将数据库中的信息清空
                    resetToolBarDao.deleteAll();
                    resetToolBarDao.insert(new ToolBarJson(new Gson().toJson(Constants.getToolBar())));
                    //禁止页面渐变效果
                    tabStrip.setFadeEnabled(false);
                    //清空栏目栏，并且重置viewpager
                    setupColumns(resetItemIndex[1]);
                    //一秒后恢复页面渐变效果
                    themeHandler.sendEmptyMessageDelayed(MSG_SET_CURRENT, 1000);
                } else {
                    // "setPage7" gives id "7"; the first column with that id is selected without
                    // rebuilding. When no column matches, nothing changes and fading is never
                    // turned off.
                    String[] split = refreshString.split("setPage");
                    if (split.length > 1) {
                        for (int i = 0; i < columnItems.size(); i++) {
                            if (columnItems.get(i).getId().equals(split[1])) {
                                //禁止页面渐变效果
                                tabStrip.setFadeEnabled(false);
                                viewPager.setCurrentItem(i);
                                themeHandler.sendEmptyMessageDelayed(MSG_SET_CURRENT, 1000);
                                break;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Back is always consumed here. The video player gets it first; otherwise the activity
     * finishes only on a second press within 2000 ms.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //视频播放器先处理返回键
            if (JCVideoPlayer.backPress()) {
                // After the player handles back, the status bar tint is reset to the theme color
                // by posting the event back to onEvent.
                EventBus.getDefault().post("change_statusbar_false");
            } else {
                long backTime = System.currentTimeMillis();
                // Example: lastBackTime starts at 0, so the first press always shows the toast; a
                // press at 10000 ms records it, one at 11500 ms (1500 apart) finishes, one at
                // 12500 ms (2500 apart) shows the toast again.
                if (backTime - lastBackTime > 2000) {
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    lastBackTime = backTime;
                } else {
                    finish();
                }
            }
            // Returning true stops the base class from also handling back and closing the activity
            // on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the exit toast, in milliseconds.
     */
    private long lastBackTime;

    /**
     * 获取一个View的缓存视图
     *
     * @param view
     * @return
     */
    private ImageView snapshotView(View view) {
        // Any earlier cache is dropped first so the capture reflects the view as it is drawn now.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        // The bitmap is built from the cache before caching is turned off again on the next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        return image;
    }

    /**
     * From KitKat (API 19) on, the status bar is made translucent and tinted with the day or night
     * color; on older versions tintManager stays null, which the status-bar events and the theme
     * handler check for.
     */
    @Override
    protected void initExtra() {
        super.initExtra();
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, which is why setTranslucentStatus
        // carries @TargetApi(KITKAT).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            tintManager = new SystemBarTintManager(this);
            //显示状态栏
            tintManager.setStatusBarTintEnabled(true);
            //让状态栏颜色与toolbar一样
            if (SharedPrefs.getString(this, "theme", getString(R.string.default_theme)).contains("day")) {
                tintManager.setStatusBarTintResource(R.color.tint_bar_day);
            } else {
                tintManager.setStatusBarTintResource(R.color.tint_bar_night);
            }
        }
    }

    /**
     * 设置透明模式
     *
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Changes one bit of the window flags and leaves the rest: on sets it with OR, off clears
        // it by ANDing with its complement.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Window flag changes take effect only once the changed attributes are set back on the
        // window.
        win.setAttributes(winParams);
    }

    //设置监听类
    class ViewClickListener implements View.OnClickListener {
        /**
         * Holds the enclosing activity for this listener.
         */
        final MainActivityBack owner = MainActivityBack.this;

        private ViewClickListener() {}

        /**
         * ClickBean acts as a global gate against repeated taps: a click is handled only while
         * canClick is true, and it is set false before the branch runs. The grid, shadow and
         * no-network branches set it true again; the head and search branches leave it false.
         */
        @Override
        public void onClick(View v) {
            //添加点击事件监听减少点击次数
            if (ClickBean.getInstance().canClick()) {
                //禁止重复点击
                ClickBean.getInstance().setCanClick(false);
                switch (v.getId()) {
                    // Opens the user center with a slide-from-right transition.
                    case R.id.head_view:
                        MainActivityBack.this.startActivity(new Intent(MainActivityBack.this, UCActivity.class));
                        MainActivityBack.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                        break;
                    // Toggles the column grid. The adapter is built once from the Constants
                    // toolbar list; on every press the current column and day flag are refreshed
                    // and fresh animations are built, because their distances use the grid's
                    // current height.
                    case R.id.button_more_columns:
                        if (dragAdapter == null) {
                            dragAdapter = new DragAdapter(MainActivityBack.this, Constants.getToolBar());
                            dragGrid.setAdapter(dragAdapter);
                            dragGrid.setOnItemClickListener(new DragItemClickListener(this));
                        }
                        // The second argument is true for day themes, letting the adapter color
                        // the grid for day or night.
                        dragAdapter.setCurrentPos(currentColumnPos, SharedPrefs.getString(MainActivityBack.this, "theme", getString(R.string.default_theme)).contains("day"));
                        dragAdapter.notifyDataSetChanged();
                        // Turns the button 45 degrees about its center over 400 ms; fillAfter
                        // keeps it at 45 after the animation ends, and rotateCollapse brings it
                        // back to 0.
                        RotateAnimation rotateExpand = new RotateAnimation(0f, 45f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                        rotateExpand.setDuration(400);
                        rotateExpand.setFillAfter(true);
                        rotateCollapse = new RotateAnimation(45f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                        rotateCollapse.setDuration(400);
                        rotateCollapse.setFillAfter(true);
                        // Slides the grid down from one grid height above its place. It is set on
                        // the grid before the branch; the collapse branch replaces it with
                        // gridSlideUp.
                        TranslateAnimation gridSlideDown = new TranslateAnimation(0F, 0F, -dragGrid.getHeight(), 0F);
                        gridSlideDown.setDuration(400);
                        gridSlideDown.setAnimationListener(new AnimationStartListener(this));
                        dragGrid.setAnimation(gridSlideDown);
                        gridSlideUp = new TranslateAnimation(0F, 0F, 0F, -dragGrid.getHeight());
                        gridSlideUp.setDuration(400);
                        gridSlideUp.setAnimationListener(new AnimationEndListener(this));
                        // Opening shows the shadow and title and hides the tab strip; closing
                        // reverses this and posts "resetVP" only when the adapter reports a
                        // changed list, so an unchanged order does not rebuild the pager.
                        if (!columnsExpanded) {
                            columnsExpanded = true;
                            moreColumnsButton.setAnimation(rotateExpand);
                            shadowView.setVisibility(View.VISIBLE);
                            tabStrip.setVisibility(View.GONE);
                            switchTitle.setVisibility(View.VISIBLE);
                        } else {
                            columnsExpanded = false;
                            moreColumnsButton.setAnimation(rotateCollapse);
                            dragGrid.setAnimation(gridSlideUp);
                            shadowView.setVisibility(View.GONE);
                            tabStrip.setVisibility(View.VISIBLE);
                            switchTitle.setVisibility(View.GONE);
                            //栏目有改变时才重置viewpager
                            if (dragAdapter.isListChanged()) {
                                EventBus.getDefault().post("resetVP");
                            }
                        }
                        // The gate is reopened at once here, since this branch does not leave the
                        // activity.
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    // The shadow is made visible only by the open branch above, which also creates
                    // dragAdapter, rotateCollapse and gridSlideUp, so those are set whenever this
                    // branch runs.
                    case R.id.shadow:
                        //点击灰色区域后的效果
                        if (dragAdapter.isListChanged()) {
                            EventBus.getDefault().post("resetVP");
                        }
                        // Same close steps as the button's collapse branch, except "resetVP" is
                        // posted before the views change.
                        columnsExpanded = false;
                        moreColumnsButton.setAnimation(rotateCollapse);
                        dragGrid.setAnimation(gridSlideUp);
                        shadowView.setVisibility(View.GONE);
                        tabStrip.setVisibility(View.VISIBLE);
                        switchTitle.setVisibility(View.GONE);
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    // Opens search with the same slide transition as the user center.
                    case R.id.iv_title_search:
                        MainActivityBack.this.startActivity(new Intent(MainActivityBack.this, SearchActivity.class));
                        MainActivityBack.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                        break;
                    // Retries after the no-network placeholder is tapped: if a connection now
                    // exists, the pager, tabs and line come back and loadData runs on the online
                    // path, otherwise a toast asks the user to check the network.
                    case R.id.no_net:
                        ClickBean.getInstance().setCanClick(false);
                        String netType = Device.getConnectTypeName(MainActivityBack.this);
                        if (!"OFFLINE".equals(netType)) {
                            ClickBean.getInstance().setCanClick(true);
                            //网络恢复后重新显示页面
                            networkOnline = true;
                            viewPager.setVisibility(View.VISIBLE);
                            noNetView.setVisibility(View.GONE);
                            categoryLine.setVisibility(View.VISIBLE);
                            tabsView.setVisibility(View.VISIBLE);
                            loadData();
                        } else {
                            ClickBean.getInstance().setCanClick(true);
                            Toast.makeText(MainActivityBack.this, "请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                        }
                        break;

                }
            }
        }
    }

    //处理主题切换和恢复页面渐变效果
    static class ThemeHandler extends Handler {
        /**
         * A static class holding only a weak reference does not keep the activity alive while
         * messages wait in the queue.
         */
        private WeakReference<MainActivityBack> activityRef;

        //构造方法
        public ThemeHandler(MainActivityBack mainActivityBack) {
            activityRef = new WeakReference<MainActivityBack>(mainActivityBack);
        }

        //在获取到消息后想要进行的操作
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // May be null once the activity has been collected; the cases below use it without
            // checking.
            final MainActivityBack activity = activityRef.get();

            switch (msg.what) {
                // Handles a theme name posted by onEvent. A name equal to the stored theme is
                // logged and dropped by the break inside the else; any other name is saved to
                // preferences and then applied.
                case MSG_THEME_CHANGE:
                    String refreshString = String.valueOf(msg.obj);
                    //设置对应模块的样式
                    String themeName = SharedPrefs.getString(activity, "theme", activity.getString(R.string.default_theme));
                    // Example: with "theme_day_small" stored, a second "theme_day_small" event
                    // leaves at the break, while "theme_night_small" is saved and applied.
                    if (!refreshString.equals(themeName)) {
                        SharedPrefs.putString(activity, "theme", refreshString);
                    } else {
                        if (Constants.DEBUG) {
                            Log.e("InnerHandler", "theme change deny:" + refreshString);
                        }
                        break;
                    }
                    // Each case sets the activity style, tab colors, the seven global image option
                    // sets and the status bar tint. The four day cases differ only in style, and
                    // so do the four night cases.
                    switch (refreshString) {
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
                            if (null != activity.tintManager) {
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
                            if (null != activity.tintManager) {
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
                            if (null != activity.tintManager) {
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
                            if (null != activity.tintManager) {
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
                            if (null != activity.tintManager) {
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
                            if (null != activity.tintManager) {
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
                            if (null != activity.tintManager) {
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
                            if (null != activity.tintManager) {
                                activity.tintManager.setStatusBarTintResource(R.color.tint_bar_night);
                            }
                            break;
                    }
                    // After the new theme is set, the window's old look is captured so it can fade
                    // out over the restyled views instead of switching at once.
                    View decorView = activity.getWindow().getDecorView();
                    // The fade uses View.animate(), so this path runs only on Ice Cream Sandwich
                    // (API 14) and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        //使用动画切换主题
                        decorView.setDrawingCacheEnabled(true);
                        decorView.buildDrawingCache(true);
                        Bitmap snapshot = Bitmap.createBitmap(decorView.getDrawingCache());
                        decorView.setDrawingCacheEnabled(false);
                        // The overlay is added only when a bitmap was captured and the decor view
                        // can hold children.
                        if (null != snapshot && decorView instanceof ViewGroup) {
                            View viewSnapshot = new View(activity.getApplicationContext());
                            // setBackground exists from Jelly Bean (API 16); older versions use
                            // setBackgroundDrawable.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                viewSnapshot.setBackground(new BitmapDrawable(activity.getResources(), snapshot));
                            } else {
                                viewSnapshot.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), snapshot));
                            }
                            // MATCH_PARENT in both directions makes the screenshot cover the whole
                            // window.
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            ((ViewGroup) decorView).addView(viewSnapshot, layoutParams);
                            // The overlay's alpha goes from its current value to 0 over 400 ms;
                            // the listener receives this handler, the decor view, the activity,
                            // the overlay and the bitmap for when the fade runs.
                            viewSnapshot.animate()
                                    .alpha(0f)
                                    .setDuration(400)
                                    .setListener(new ThemeChangeAnimatorListener(this, decorView, activity, viewSnapshot, snapshot))
                                    .start();
                        }
                    } else {
                        // Below API 14 no screenshot or fade is made; ColorUiUtil.changeTheme
                        // recolors the decor view directly with the activity's current theme.
                        ColorUiUtil.changeTheme(decorView, activity.getTheme());
                    }
                    break;
                // Sent 1000 ms after a column jump or rebuild from onEvent; turns tab fading back
                // on after setCurrentItem has run with fading off.
                case MSG_SET_CURRENT:
                    activity.tabStrip.setFadeEnabled(true);
                    break;
            }
        }
    }

}
