/*
 * Shows the signed-in user's collected news as a paged list, which may also hold native ad items,
 * with a fading screenshot when the theme changes. Pages come from NetUtils.myCollect into
 * dataCallback; the entities list mixes NewsEntity and NativeAdHolder objects and is shared with
 * the adapter, the listeners and MyColHandler. Message 1 on the handler marks each news item's
 * collected and up/down state from the local database and pushes the list to the adapter. loadData
 * fetches the first page only when initView found a connection, and onResume refetches from offset
 * 0 whenever the list already holds items.
 */
package com.uu.uuzixun.activity.uc;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.uu.uuzixun.R;
import com.uu.uuzixun.adapter.NativeAdHolder;
import com.uu.uuzixun.adapter.NewsAdapter;
import com.uu.uuzixun.base.BaseGestureActivity;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.CPResourceUtil;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.news.NewsEntity;
import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;
import com.uu.uuzixun.view.listview.UploadListView;

import db.bean.MyCol;
import db.bean.UD;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;

/**
 * 我的收藏页面
 *
 */
public class MyColActivity extends BaseGestureActivity
{
    UploadListView uploadListView;
    View loadingView, noDataView, noNetView;
    private View headView;
    /**
     * The offset the server gave for the next page, sent back as a string.
     */
    int pageIndex = 0;
    private StringCallback dataCallback;
    /**
     * Raw list holding NewsEntity and NativeAdHolder items, cleared and refilled from offset 0 on
     * each resume that finds it non-empty.
     */
    List entities;
    NewsAdapter newsAdapter;
    private User user;
    boolean loading, refreshing;
    /**
     * onResume rereads the theme preference only while this is true, and clears it once a
     * different theme has been applied.
     */
    boolean themeChanged = false;
    /**
     * Decided once in initView; while false, loadData shows the no-network view instead of sending
     * a request.
     */
    boolean netAvailable = true;
    boolean backPressed = false; //是否已按返回键
    private String currentTheme;
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    private Queue<NativeAdHolder> pendingQueue = new LinkedList<NativeAdHolder>();

    public Queue<NativeAdHolder> getPendingQueue()
    {
        return pendingQueue;
    }

    public SparseBooleanArray getCheckedStates()
    {
        return checkedStates;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        // The first page is loaded by loadData, so this refetch runs only once items exist; if the
        // first result was empty, resuming does not reload.
        if (entities != null && entities.size() > 0)
        {
            loadingView.setVisibility(View.VISIBLE);
            uploadListView.setVisibility(View.GONE);
            entities.clear();
            pageIndex = 0;
            NetUtils.myCollect(this,String.valueOf(user.getId()), String.valueOf(pageIndex), dataCallback);
        }
        if (themeChanged)
        {
            String theme = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
            // When the saved theme equals the current one, nothing is redrawn and themeChanged
            // stays true.
            if (!theme.equals(currentTheme))
            {
                themeChanged = false;
                // An empty string is not a Dialog, so applyTheme snapshots this activity's own
                // window.
                applyTheme("", theme);
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView()
    {
        this.setGestureEnabled(true);
        // The handler keeps only a weak reference to this activity, so a queued message does not
        // hold it in memory.
        uiHandler = new MyColHandler(this);
        uploadListView = (UploadListView) findView(R.id.lv);
        noDataView = findView(R.id.no_data);
        noDataView.setVisibility(View.GONE);
        loadingView = findView(R.id.loading);
        headView = findView(R.id.head_view);
        // The user is read once; its id is used by every request and by the handler, and a null
        // user would throw NullPointerException at the first getId call.
        user = AccountManager.getInstance(this).getUser();
        noNetView = findView(R.id.no_net);
        noNetView.setVisibility(View.GONE);
        currentTheme = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
        // Connectivity is checked only here, so loadData does not recheck it.
        if ("OFFLINE".equals(Device.getConnectTypeName(this)))
            netAvailable = false;
    }

    @Override
    public void initData()
    {
        //延迟一秒启动定时任务
        new Timer().schedule(new MyColClickTimerTask(this), 1000);
        dataCallback = new MyColLoadCallback(this);
        newsAdapter = new NewsAdapter(this);
        newsAdapter.setHost(this);
        newsAdapter.setAdMode(0);
        uploadListView.setAdapter(newsAdapter, this);
        uploadListView.setFooterView(2);
        // The list must exist before loadData or the handler runs, since both read it.
        entities = new ArrayList();
    }

    @Override
    public void setListener()
    {
        headView.setOnClickListener(new MyColClickListener(this));
        uploadListView.setOnScrollListener(new MyColScrollListener(this));
        uploadListView.setOnUpLoadListener(new MyColUploadListener(this));
        uploadListView.setOnItemClickListener(new MyColItemClickListener(this));
        noNetView.setOnClickListener(new MyColRetryClickListener(this));
    }

    @Override
    public void loadData()
    {
        if (netAvailable)
        {
            // The first request sends offset "0".
            NetUtils.myCollect(this,String.valueOf(user.getId()), String.valueOf(pageIndex), dataCallback);
        } else
        {
            noNetView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_my_col;
    }

    private void applyTheme(Object host, String theme)
    {
        currentTheme = theme;
        // The style is resolved from the theme name and set before the window is redrawn.
        this.setTheme(CPResourceUtil.getStyleId(this, theme));
        View decorView;
        if (host instanceof Dialog)
        {
            Dialog dialog = (Dialog) host;
            decorView = dialog.getWindow().getDecorView();
        } else
        {
            decorView = getWindow().getDecorView();
        }
        // From API 14 on, the change is masked by a fading screenshot; older versions recolor the
        // views directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            // The drawing cache is turned on only long enough to build the snapshot bitmap, then
            // turned off.
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache(true);
            Bitmap bmp = Bitmap.createBitmap(decorView.getDrawingCache());
            decorView.setDrawingCacheEnabled(false);
            if (bmp != null && decorView instanceof ViewGroup)
            {
                // The overlay is made from the application context and shows the old appearance on
                // top while the views below take the new theme.
                final View view = new View(this.getApplicationContext());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                {
                    view.setBackground(new BitmapDrawable(this.getResources(),
                            bmp));
                } else
                {
                    view.setBackgroundDrawable(new BitmapDrawable(this
                            .getResources(), bmp));
                }
                // The snapshot covers the whole window.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) decorView).addView(view, layoutParams);

                // Fades the overlay to alpha 0 over 400 ms; MyColThemeAnimListener gets the decor
                // view, the overlay and the bitmap for the end of the animation.
                view.animate().alpha(0).setDuration(400)
                        .setListener(new MyColThemeAnimListener(this, decorView, view, bmp)).start();
            }
        } else
        {
            // Without the snapshot, ColorUiUtil applies the new theme to the view tree directly.
            ColorUiUtil.changeTheme(decorView, this.getTheme());
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Set after super.onBackPressed has already begun finishing the activity.
        backPressed = true;
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    /**
     * With five entities, positions 0 through 4 are checked and position 5 or -1 is ignored.
     */
    public void exposeAd(int position)
    {
        // Positions outside the list and non-ad items are ignored. Exposure is reported only for
        // an ad not yet marked loaded that has a view, and the value returned by onExposured
        // marks it loaded.
        if (position <= entities.size() - 1 && position >= 0 && entities.get(position) instanceof NativeAdHolder)
        {
            NativeAdHolder nativeAdHolder = (NativeAdHolder) entities.get(position);
            if (!nativeAdHolder.isLoaded())
            {
                if (nativeAdHolder != null && nativeAdHolder.getAdView() != null)
                {
                    nativeAdHolder.setLoaded(nativeAdHolder.getNativeAd().onExposured(nativeAdHolder.getAdView()));
                }
            }
        }
    }

    MyColHandler uiHandler;

    /**
     * Static, so the handler holds no implicit reference to the activity; the activity is reached
     * only through activityRef.
     */
    static class MyColHandler extends Handler
    {
        //持有Activity的弱引用
        private WeakReference<MyColActivity> activityRef;

        public MyColHandler(MyColActivity activity)
        {
            this.activityRef = new WeakReference<MyColActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            MyColActivity myColActivity = activityRef.get();
            switch (msg.what)
            {
                // Loads every MyCol and UD row, then scans them once per news item, so the work
                // grows with the item count times the row count.
                case 1:
                    List<MyCol> colList = DBUtils.getInstance(myColActivity).getMyColDao().queryBuilder().list();
                    List<UD> udList = DBUtils.getInstance(myColActivity).getUDDao().queryBuilder().list();
                    for (int i = 0; i < myColActivity.entities.size(); i++)
                    {
                        if (myColActivity.entities.get(i) instanceof NewsEntity)
                        {
                            NewsEntity newsEntity = (NewsEntity) myColActivity.entities.get(i);
                            //设置是否收藏
                            if (containsCol(colList, new MyCol(String.valueOf(myColActivity.user.getId()), String.valueOf(newsEntity.getId()))))
                                newsEntity.setHasCol(true);
                            //标记当前新闻赞或踩的状态
                            int udState = findUdState(udList, newsEntity, String.valueOf(myColActivity.user.getId()));
                            newsEntity.setUDState(udState);
                        }
                    }
                    // The adapter receives this same list object, not a filtered copy.
                    myColActivity.newsAdapter.setEntities(myColActivity.entities);
                    myColActivity.newsAdapter.notifyDataSetChanged();
                    break;
            }
        }

        /**
         * 获得当前新闻的点赞或踩的状态
         */
        private int findUdState(List<UD> udList, NewsEntity newsEntity, String uid)
        {
            // Returns the udstate of the first row whose article id and user id both match: a row
            // with aid "42", uid "7" and udstate "1" gives 1 for news id 42 and user "7".
            // Integer.valueOf throws NumberFormatException if udstate is not numeric.
            if (udList != null && udList.size() >= 1)
            {
                for (UD ud : udList)
                {
                    if (ud.getAid().equals(String.valueOf(newsEntity.getId())) && ud.getUid().equals(uid))
                        return Integer.valueOf(ud.getUdstate());
                }
            }
            return -1;
        }

        /**
         * Matches on user id and article id only; a null or empty list yields false.
         */
        private boolean containsCol(List<MyCol> colList, MyCol currentCol)
        {
            if (colList != null && colList.size() >= 1)
            {
                for (MyCol col : colList)
                {
                    if (col.getUid().equals(currentCol.getUid()) && col.getAid().equals(currentCol.getAid()))
                    {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
