/*
 * Fragment that shows columns as tabs over a pager and lets the user open a grid to pick or
 * reorder columns. loadData takes the column list from one of three places: Constants, the network
 * through ToolbarResponseCallback, or, when offline, the single JSON row in the local table. Each
 * path ends in loadTabs, which rebuilds the pages and the tab strip. A click listener drives the
 * grid: opening and closing it swaps the tab strip for a title, animates the button and the grid,
 * and saves a reordered list back to the table. MainPageListener records the selected page in
 * currentPos, which the grid uses to mark that column.
 */
package com.uu.uuzixun.activity.home.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.SearchActivity;
import com.uu.uuzixun.activity.uc.UCActivity;
import com.uu.uuzixun.base.BaseFragment;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.localbean.ClickBean;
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {

    private RelativeLayout searchLayout;


    ColorImageView moreColumnsButton;
    ArrayList<Item> items;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;


    private ViewPagerAdapter adapter;
    private String theme = "";


    public ImageView shadeLeft;
    public ImageView shadeRight;

    private View headView;

    /**
     * Checked by DragItemClickListener; while it is true, taps on grid items are ignored.
     */
    boolean busy = false;
    View shadow;
    /**
     * True while the column grid is open. The more-columns button toggles it, and the shadow and
     * grid item taps clear it.
     */
    boolean expanded = false;


    /**
     * Gets message 1, sent with a delay, to turn tab fading back on after it was turned off for a
     * pager jump.
     */
    MainHandler fadeHandler;


    DragGrid dragGrid;
    DragAdapter dragAdapter;
    TextView switchTitle;


    /**
     * Both are built on each more-columns click and reused by the shadow and grid item paths to
     * close the grid. The shadow is only made visible in that same click, after they are built.
     */
    RotateAnimation hideRotation;
    TranslateAnimation hideSlide;

    private View noNetView;

    /**
     * Read once from the connection type in initView and set again by a successful tap on the
     * no-network view; loadData picks its source from it.
     */
    private boolean online = true;
    private View categoryLine;
    private View tabsLayout;

    /**
     * Index of the selected pager page, written by MainPageListener and passed to the drag adapter
     * to mark the current column.
     */
    int currentPos = 0;

    // package-level access to the private helpers for the listeners in this package
    static ImageView accessSnapshot(MainFragment fragment, View view) {
        return fragment.snapshot(view);
    }

    static void accessLoadTabs(MainFragment fragment, String id) {
        fragment.loadTabs(id);
    }

    public int getCurrentPos() {
        return this.currentPos;
    }

    @Override
    public void initView() {
        // The theme string is read once here; styleTabs later picks tab colours by whether it
        // contains "day".
        theme = SharedPrefs.getString(getActivity(), "theme", getString(R.string.default_theme));
        fadeHandler = new MainHandler(this);
        if ("OFFLINE".equals(Device.getConnectTypeName(getActivity()))) {
            online = false;
        }
        dragGrid = (DragGrid) findView(R.id.drag);
        shadow = findView(R.id.shadow);
        tabStrip = (PagerSlidingTabStrip) findView(R.id.mColumnHorizontalScrollView);
        viewPager = (ViewPager) findView(R.id.vp);
        shadeLeft = (ImageView) findView(R.id.shade_left);
        shadeRight = (ImageView) findView(R.id.shade_right);
        headView = findView(R.id.head_view);
        searchLayout = (RelativeLayout) findView(R.id.iv_title_search);
        moreColumnsButton = (ColorImageView) findView(R.id.button_more_columns);
        switchTitle = (TextView) findView(R.id.switch_title);
        this.tabsLayout = findView(R.id.tabs);
        this.categoryLine = findView(R.id.category_line);

        // Collects the getAdid value of every stored read-news row into Constants; with no rows,
        // Constants is left as it was.
        List<ReadNews> readNewses = DBUtils.getInstance(getActivity()).getReadNewsDao().queryBuilder().list();
        if (readNewses != null && readNewses.size() > 0) {
            List<String> dbNews = new ArrayList<>();
            for (ReadNews readNews : readNewses) {
                dbNews.add(readNews.getAdid());
            }
            Constants.setDbReadNews(dbNews);
        }
        this.noNetView = findView(R.id.no_net);
        this.noNetView.setVisibility(View.GONE);

    }

    public ViewPager getViewPager() {
        return this.viewPager;
    }

    public PagerSlidingTabStrip getTabStrip() {
        return this.tabStrip;
    }

    /**
     * Rebuilds items from Constants.getToolBar(), one Item per entry with pos equal to its index,
     * and selects the page whose toolbar id equals id. An empty id, or one that matches nothing,
     * selects page 0; if several entries share the id, the last one wins. For example, ids [a, b,
     * c] with id "c" gives page 2.
     */
    private void loadTabs(String id) {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
            items = new ArrayList<>();
        }
        int selectedPos = 0;

        for (int i = 0; i < Constants.getToolBar().size(); i++) {
            ToolBar toolBar = Constants.getToolBar().get(i);
            Item item = new Item();
            item.setPos(i);
            item.setFoldername(toolBar.getFoldername());
            item.setCatname(toolBar.getCatname());
            item.setId(toolBar.getId());
            item.setSubs(toolBar.getSub());
            if (!"".equals(id)) {
                if (id.equals(toolBar.getId())) {
                    selectedPos = i;
                }
            }
            items.add(i, item);
        }
        // The first call creates the adapter and attaches pageListener, which setListener creates,
        // so setListener has to run before loadTabs. Later calls reuse the adapter with the new
        // list.
        if (adapter == null) {
            adapter = new ViewPagerAdapter(getChildFragmentManager());
            adapter.setData(items);
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(1);
            viewPager.addOnPageChangeListener(this.pageListener);
        } else {
            adapter.setData(items);
            // pageListener is detached while the adapter refreshes, so page changes caused by the
            // refresh do not reach MainPageListener; it is attached again afterwards.
            viewPager.removeOnPageChangeListener(this.pageListener);
            adapter.notifyDataSetChanged();
            viewPager.addOnPageChangeListener(this.pageListener);
            viewPager.setOffscreenPageLimit(1);
        }
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(selectedPos);
        styleTabs();
    }


    /**
     * Applies the same look after every rebuild: the font from assets, tabs stretched to fill, no
     * divider, underline or indicator, one text colour pair for a theme containing "day" and
     * another otherwise, fading on, and a zoom maximum of 0.1.
     */
    private void styleTabs() {
        //adjust style
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fzltxhjw.ttf");
        tabStrip.setTypeface(typeface);
        tabStrip.setShouldExpand(true);
        tabStrip.setSmoothScrollWhenClickTab(false);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setDividerPaddingTopBottom(0);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        tabStrip.setIndicatorHeight(0);
        tabStrip.setIndicatorColor(Color.TRANSPARENT);
        tabStrip.setTextSize(14.6f);
        if (theme.contains("day")) {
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


    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        pageListener = new MainPageListener(this);
        MainClickListener clickListener = new MainClickListener();
        moreColumnsButton.setOnClickListener(clickListener);
        headView.setOnClickListener(clickListener);
        searchLayout.setOnClickListener(clickListener);
        shadow.setOnClickListener(clickListener);
        noNetView.setOnClickListener(clickListener);
    }

    @Override
    public void loadData() {
        // Online with no cached columns, the list comes from the network and the callback calls
        // loadTabs; online with a cached list, the tabs are built at once.
        if (online) {
            if (Constants.getToolBar() == null || Constants.getToolBar().size() < 1) {
                NetUtils.getToolbar(getActivity(), new ToolbarResponseCallback(this));
            } else {
                loadTabs("");
            }
        } else {
            // Offline, only the first stored row is read. A present, non-empty JSON string is
            // parsed into a ToolBar list with MainTypeToken, put into Constants and shown.
            List<ToolBarJson> toolBarJsonList = DBUtils.getInstance(getActivity()).getToolBarJsonDao().queryBuilder().list();
            if (toolBarJsonList != null && toolBarJsonList.size() > 0 && toolBarJsonList.get(0) != null && !"".equals(toolBarJsonList.get(0).getJson())) {
                Type listType = new MainTypeToken(this).getType();
                List<ToolBar> toolbarArray = new Gson().fromJson(toolBarJsonList.get(0).getJson(), listType);
                Constants.setToolBar(toolbarArray);
                loadTabs("");
            } else {
                // With nothing stored, the no-network view replaces the pager, the tabs and the
                // line until a tap on it finds a connection.
                this.noNetView.setVisibility(View.VISIBLE);
                this.viewPager.setVisibility(View.GONE);
                this.tabsLayout.setVisibility(View.GONE);
                this.categoryLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    private ImageView snapshot(View view) {
        // Any old cache is dropped first so the copy shows the view as it is now. The bitmap is
        // copied before the cache is disabled, since disabling it can free the cache's bitmap.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView shadow = new ImageView(getActivity());
        shadow.setImageBitmap(bitmap);
        return shadow;
    }

    @Override
    public void onSelect() {

        JCVideoPlayer.r();

    }


    /**
     * Handler that holds the fragment only through a weak reference, so pending delayed messages
     * do not keep it in memory. Message 1 turns tab fading back on; other codes are ignored.
     */
    static class MainHandler extends Handler {

        private WeakReference<MainFragment> ownerRef;

        public MainHandler(MainFragment mainFragment) {
            ownerRef = new WeakReference<>(mainFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainFragment mainFragment = ownerRef.get();
            switch (msg.what) {
                case 1:
                    mainFragment.tabStrip.setFadeEnabled(true);
                    break;
            }
        }
    }


    /**
     * Single click handler for the head view, the search bar, the shadow, the no-network view and
     * the more-columns button. A shared ClickBean flag is cleared at the start of a click, so
     * clicks that arrive before it is set true again are dropped. The no-network, shadow and
     * more-columns cases set it back to true.
     */
    class MainClickListener implements View.OnClickListener {

        // enclosing fragment, used by the listeners created in this class
        final MainFragment owner = MainFragment.this;

        private MainClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                switch (v.getId()) {
                    case R.id.head_view:
                        startActivity(new Intent(getActivity(), UCActivity.class));
                        getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                        break;
                    case R.id.no_net:
                        ClickBean.getInstance().setCanClick(false);
                        // The connection is checked again. Only when it is back are the pager,
                        // tabs and line shown and loadData run again; otherwise a toast asks the
                        // user to check the network.
                        if (!"OFFLINE".equals(Device.getConnectTypeName(MainFragment.this.getActivity()))) {
                            ClickBean.getInstance().setCanClick(true);
                            MainFragment.this.online = true;
                            MainFragment.this.viewPager.setVisibility(View.VISIBLE);
                            MainFragment.this.noNetView.setVisibility(View.GONE);
                            MainFragment.this.categoryLine.setVisibility(View.VISIBLE);
                            MainFragment.this.tabsLayout.setVisibility(View.VISIBLE);
                            loadData();
                        } else {
                            ClickBean.getInstance().setCanClick(true);
                            Toast.makeText(MainFragment.this.getActivity(), "请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.iv_title_search:
                        startActivity(new Intent(getActivity(), SearchActivity.class));
                        getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                        break;

                    case R.id.shadow:
                        // A reordered list is saved as the table's single row, which the offline
                        // path of loadData and ToolbarResponseCallback read back, and the tabs are
                        // rebuilt with page 0 selected.
                        if (dragAdapter.isListChanged()) {
                            ToolBarJsonDao toolBarJsonDao = DBUtils.getInstance(MainFragment.this.getActivity()).getToolBarJsonDao();
                            toolBarJsonDao.deleteAll();
                            toolBarJsonDao.insert(new ToolBarJson(new Gson().toJson(Constants.getToolBar())));
                            loadTabs("");
                        }
                        // Closes the grid: the button gets the reverse rotation, the grid gets the
                        // slide up (whose end listener hides it), and the tab strip comes back in
                        // place of the title.
                        expanded = false;
                        moreColumnsButton.setAnimation(hideRotation);
                        dragGrid.setAnimation(hideSlide);
                        shadow.setVisibility(View.GONE);
                        tabStrip.setVisibility(View.VISIBLE);
                        switchTitle.setVisibility(View.GONE);
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    case R.id.button_more_columns:
                        // The adapter is made on the first open only, over the list in Constants,
                        // and gets the grid item listener at the same time.
                        if (dragAdapter == null) {
                            dragAdapter = new DragAdapter(getActivity(), Constants.getToolBar());
                            dragGrid.setAdapter(dragAdapter);
                            dragGrid.setOnItemClickListener(new DragItemClickListener(this));
                        }
                        // Marks the column at currentPos, with the day flag taken from the saved
                        // theme, which is read again here.
                        dragAdapter.setCurrentPos(currentPos, SharedPrefs.getString(MainFragment.this.getActivity(), "theme", getString(R.string.default_theme)).contains("day"));
                        dragAdapter.notifyDataSetChanged();
                        // The icon turns 45 degrees about its own centre (0.5 is the middle)
                        // over 400 ms. fillAfter keeps the turned pose.
                        RotateAnimation rotateAnimation = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(400);
                        rotateAnimation.setFillAfter(true);
                        hideRotation = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        hideRotation.setDuration(400);
                        hideRotation.setFillAfter(true);
                        // Slides the grid from one grid height above its place down into it. For
                        // example, a grid 600 px tall starts at -600 and reaches 0 over 400 ms;
                        // the start listener makes it visible as it begins.
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -dragGrid.getHeight(), 0);
                        translateAnimation.setDuration(400);
                        translateAnimation.setAnimationListener(new AnimationStartListener(this));
                        dragGrid.setAnimation(translateAnimation);
                        // The reverse slide and the reverse rotation are kept in fields so the
                        // shadow and grid item paths can close the grid with them.
                        hideSlide = new TranslateAnimation(0, 0, 0, -dragGrid.getHeight());
                        hideSlide.setDuration(400);
                        hideSlide.setAnimationListener(new AnimationEndListener(this));
                        // Opening: the button turns to 45 degrees, the shadow covers the content
                        // and the title replaces the tab strip.
                        if (!expanded) {
                            expanded = true;
                            moreColumnsButton.setAnimation(rotateAnimation);
                            shadow.setVisibility(View.VISIBLE);
                            tabStrip.setVisibility(View.GONE);
                            switchTitle.setVisibility(View.VISIBLE);
                        } else {
                            // Closing: the slide set above is replaced by hideSlide, and a
                            // reordered list is saved and the tabs rebuilt, as on a shadow tap.
                            expanded = false;
                            moreColumnsButton.setAnimation(hideRotation);
                            dragGrid.setAnimation(hideSlide);
                            shadow.setVisibility(View.GONE);
                            tabStrip.setVisibility(View.VISIBLE);
                            switchTitle.setVisibility(View.GONE);
                            if (dragAdapter.isListChanged()) {
                                ToolBarJsonDao toolBarJsonDao = DBUtils.getInstance(MainFragment.this.getActivity()).getToolBarJsonDao();
                                toolBarJsonDao.deleteAll();
                                toolBarJsonDao.insert(new ToolBarJson(new Gson().toJson(Constants.getToolBar())));
                                loadTabs("");
                            }
                        }
                        ClickBean.getInstance().setCanClick(true);
                        break;
                }
            }
        }
    }
}
