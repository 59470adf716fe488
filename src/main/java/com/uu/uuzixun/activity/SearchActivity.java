/*
 * Search screen. initData restores saved keywords newest-first, creates the native ad and starts a
 * banner, and loadData asks for the hot words. Tapping search, directly or through a history
 * entry, resets paging and result state and sends the first request through NetUtils.doSearch with
 * a SearchResultCallback. The listeners and callbacks in other classes read and write this
 * activity's package-private fields. Native ads among the results are tracked through adStates,
 * adQueue and exposeAd.
 */
package com.uu.uuzixun.activity;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.iflytek.voiceads.IFLYNativeAd;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.uu.uuzixun.R;
import com.uu.uuzixun.adapter.HotWordAdapter;
import com.uu.uuzixun.adapter.NativeAdHolder;
import com.uu.uuzixun.adapter.NewsAdapter;
import com.uu.uuzixun.adapter.SearchHistoryAdapter;
import com.uu.uuzixun.base.BaseGestureActivity;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.view.listview.UploadListView;
import com.uu.uuzixun.view.vp.MyFragment;

import db.bean.SearchHistory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;

/**
 * 搜索页面: hot words and history first, then the results of the typed word.
 */
public class SearchActivity extends BaseGestureActivity implements View.OnClickListener {

    EditText searchInput;
    View searchButton, clearButton, defaultLayout, hotWordTitle, historyTitle, historyClear, historyDivider, loadingView, noResultView;
    GridView hotWordGrid;
    ListView historyListView;
    UploadListView resultListView;
    FrameLayout bannerContainer;
    /**
     * Trimmed word of the current search, set only when a search starts.
     */
    String keyword;
    /**
     * Paging offset, reset to 0 for each new search.
     */
    int offset;
    boolean loadingMore, searching, noMoreData;
    /**
     * Raw list of result rows, which may hold NativeAdHolder items among the news; exposeAd
     * indexes into it and treats null as no rows.
     */
    List entities;
    NewsAdapter newsAdapter;
    /**
     * Newest first, because initData inserts each stored keyword at index 0.
     */
    List<String> historyList = new ArrayList<>();
    SearchHistoryAdapter historyAdapter;
    HotWordAdapter hotWordAdapter;
    DBUtils daoSession;
    MyFragment fragment;
    IFLYNativeAd nativeAd;
    /**
     * Handed out through getPendingExposures.
     */
    Queue<NativeAdHolder> adQueue = new LinkedList<>();
    /**
     * Handed out through getAdRequested.
     */
    SparseBooleanArray adStates = new SparseBooleanArray();

    public SparseBooleanArray getAdRequested() {
        return adStates;
    }

    public Queue<NativeAdHolder> getPendingExposures() {
        return adQueue;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        setGestureEnabled(true);
        searchInput = findView(R.id.et_search);
        searchButton = findView(R.id.tv_search);
        clearButton = findView(R.id.iv_clear);
        defaultLayout = findView(R.id.ll_default);
        hotWordTitle = findView(R.id.tv_hot_title);
        hotWordGrid = findView(R.id.gv_hot);
        historyTitle = findView(R.id.tv_history_title);
        historyClear = findView(R.id.tv_history_clear);
        historyDivider = findView(R.id.v_history_divider);
        historyListView = findView(R.id.lv_history);
        loadingView = findView(R.id.loading);
        noResultView = findView(R.id.no_data);
        resultListView = findView(R.id.lv);
        bannerContainer = findView(R.id.fl_banner);
    }

    @Override
    public void initData() {
        // Opens the global click gate one second after start.
        new Timer().schedule(new SearchClickResetTask(this), 1000);
        daoSession = DBUtils.getInstance(this);
        // Each row goes to the front, so rows returned as a, b, c give the list c, b, a.
        for (SearchHistory history : daoSession.getSearchHistoryDao().queryBuilder().list()) {
            historyList.add(0, history.getKeyword());
        }
        historyAdapter = new SearchHistoryAdapter(this);
        historyAdapter.setKeywords(historyList);
        historyListView.setAdapter(historyAdapter);
        // The history block is hidden when nothing is saved.
        showHistory(historyList.size() > 0);
        nativeAd = new IFLYNativeAd(this, "YOUR_IFLYTEK_AD_UNIT_ID", new SearchNativeAdListener(this));
        BannerView bv = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
        bv.setRefresh(30);
        // The listener gets bannerContainer, the same view the banner is added to.
        bv.setADListener(new SearchBannerAdListener(this, bannerContainer));
        bannerContainer.addView(bv);
        bv.loadAD();
    }

    @Override
    public void setListener() {
        findView(R.id.iv_back).setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        historyClear.setOnClickListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        hotWordGrid.setOnItemClickListener(new SearchItemClickListener(this));
        historyListView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        resultListView.setOnScrollListener(new SearchScrollListener(this));
        resultListView.setOnUpLoadListener(new SearchLoadMoreListener(this));
        resultListView.setOnItemClickListener(new SearchResultClickListener(this));
    }

    @Override
    public void loadData() {
        NetUtils.getHotWords(this, new SearchHotWordCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_clear:
                // Only empties the text; anything else that changes is up to SearchTextWatcher.
                searchInput.setText("");
                break;
            case R.id.tv_history_clear:
                // Clears both the stored rows and the adapter, then hides the history block.
                daoSession.getSearchHistoryDao().deleteAll();
                historyAdapter.clear();
                historyAdapter.notifyDataSetChanged();
                showHistory(false);
                break;
            case R.id.tv_search:
                // While the gate is closed the tap is dropped without a message.
                if (!ClickBean.getInstance().canClick()) break;
                String word = searchInput.getText().toString().trim();
                // Input made only of whitespace trims to empty and only shows a toast, so the gate
                // stays open.
                if (word.length() == 0) {
                    Toast.makeText(this, getString(R.string.search_empty), Toast.LENGTH_SHORT).show();
                    break;
                }
                // The gate is closed only once the word is valid, and this method never reopens
                // it.
                ClickBean.getInstance().setCanClick(false);
                keyword = word;
                // Everything but the loading view is hidden until the reply arrives.
                defaultLayout.setVisibility(View.GONE);
                noResultView.setVisibility(View.GONE);
                resultListView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                offset = 0;
                // Cleared in place; skipped while entities is still null.
                if (entities != null) entities.clear();
                searching = true;
                // The first page is always requested with "0".
                NetUtils.doSearch(this, keyword, "0", new SearchResultCallback(this));
                break;
        }
    }

    private void showHistory(boolean show) {
        int v = show ? View.VISIBLE : View.GONE;
        historyTitle.setVisibility(v);
        historyClear.setVisibility(v);
        historyDivider.setVisibility(v);
        historyListView.setVisibility(v);
    }

    /**
     * Reports one native ad as seen. It does nothing unless position lies from 0 to size minus 1
     * and that row is a NativeAdHolder not yet loaded and holding an ad view. For example, with 10
     * rows, positions -1 and 10 return at once. The loaded flag then takes onExposured's result,
     * so a false result lets a later call try again.
     */
    public void exposeAd(int position) {
        if (entities != null && position <= entities.size() - 1 && position >= 0 && entities.get(position) instanceof NativeAdHolder) {
            NativeAdHolder holder = (NativeAdHolder) entities.get(position);
            if (!holder.isLoaded() && holder.getAdView() != null) {
                holder.setLoaded(holder.getNativeAd().onExposured(holder.getAdView()));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only an exit animation is set; the screen below gets no enter animation.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
