/*
 * Handles a search reply for both a new search and a load-more page. Each reply first records the
 * keyword in the search history database and the in-memory list. It then parses the results and
 * appends found items to entities. The NewsAdapter is created and configured on the first
 * non-empty result. Both the success path and onError end by reopening the ClickBean gate and
 * clearing loadingMore and searching.
 */
package com.uu.uuzixun.activity;

import okhttp3.Call;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.R;
import com.uu.uuzixun.adapter.NewsAdapter;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.search.SearchCallback;

import db.bean.SearchHistory;

import java.util.ArrayList;

/**
 * 搜索结果列表回调
 *
 */
class SearchResultCallback extends StringCallback{

    final SearchActivity searchActivity;

    SearchResultCallback(SearchActivity who){ searchActivity = who; }

    @Override
    public void onResponse(String response) {
        handleSearchResult(response);
    }

    /**
     * On error the click gate reopens, the loading view or footer stops and searching and
     * loadingMore are cleared, so the next search or page can start.
     */
    @Override
    public void onError(Call call, Exception e) {
        ClickBean.getInstance().setCanClick(true);
        searchActivity.loadingView.setVisibility(View.GONE);
        if (searchActivity.resultListView.getFootType() == 0) {
            searchActivity.resultListView.setFooterView(2);
        }
        Toast.makeText(searchActivity, R.string.server_error, Toast.LENGTH_SHORT).show();
        searchActivity.loadingMore = false;
        searchActivity.searching = false;
    }

    public void handleSearchResult(String json) {
        if (Constants.DEBUG) Log.e("SearchActivity", "" + json);
        // The keyword is saved before the status code is read, so a search whose status is not "0"
        // still enters the history.
        searchActivity.daoSession.getSearchHistoryDao().insertOrReplace(new SearchHistory(searchActivity.keyword));

        // A keyword already in the in-memory list is not added twice; a new one goes to the front
        // at index 0.
        if (!searchActivity.historyList.contains(searchActivity.keyword)) {
            searchActivity.historyList.add(0, searchActivity.keyword);
        }

        searchActivity.historyAdapter.notifyDataSetChanged();
        //将搜索历史列表显示
        if (searchActivity.historyListView.getVisibility() != View.VISIBLE) {
            searchActivity.historyListView.setVisibility(View.VISIBLE);
            searchActivity.historyTitle.setVisibility(View.VISIBLE);
            searchActivity.historyClear.setVisibility(View.VISIBLE);
            searchActivity.historyDivider.setVisibility(View.VISIBLE);
        }
        searchActivity.loadingView.setVisibility(View.GONE);
        Gson gson = new Gson();
        SearchCallback searchCallback = gson.fromJson(json, SearchCallback.class);
        if ("0".equals(searchCallback.getStatus().getCode())) {
            if (searchCallback.getData() != null && searchCallback.getData().size() > 0) {
                if (searchActivity.resultListView.getVisibility() != View.VISIBLE) {
                    searchActivity.resultListView.setVisibility(View.VISIBLE);
                }
                // offset is stored from the reply for later page requests.
                searchActivity.offset = searchCallback.getOffset();
                // The adapter and the entities list are created together here, and both are reused
                // for later pages.
                if (searchActivity.newsAdapter == null) {//初始化并设置适配器，设置广告
                    searchActivity.newsAdapter = new NewsAdapter(searchActivity);
                    searchActivity.newsAdapter.setAdInterval(6);
                    searchActivity.newsAdapter.setDividerMode(0);
                    searchActivity.newsAdapter.setHost(searchActivity);
                    searchActivity.newsAdapter.setAdMode(2);
                    searchActivity.newsAdapter.setNativeAd(searchActivity.nativeAd);

                    searchActivity.newsAdapter.setFragment(searchActivity.fragment);
                    searchActivity.resultListView.setAdapter(searchActivity.newsAdapter, searchActivity);
                    //设置footView显示
                    searchActivity.resultListView.setFooterView(2);
                    searchActivity.entities = new ArrayList<>();
                }
                // Footer type 0 is moved to 2, as in onError; other footer types are kept.
                if (searchActivity.resultListView.getFootType() == 0) {
                    searchActivity.resultListView.setFooterView(2);
                }
                // New items go after the existing ones. For example, with 20 items held and 10
                // received, the new items take indexes 20 to 29.
                int lastindex = searchActivity.entities.size();
                searchActivity.entities.addAll(lastindex, searchCallback.getData());
                searchActivity.newsAdapter.setEntities(searchActivity.entities);
                searchActivity.newsAdapter.notifyDataSetChanged();
                //点击搜索时选中第一条，加载更多不需要滚动效果
                if (!searchActivity.loadingMore) {
                    searchActivity.resultListView.setSelection(0);
                }
            } else {
                // An empty result shows the no-result view if nothing has been listed yet;
                // otherwise it sets footer type 1 below the existing results.
                if (searchActivity.entities == null || searchActivity.entities.size() < 1) {
                    searchActivity.noResultView.setVisibility(View.VISIBLE);
                } else {
                    searchActivity.resultListView.setFooterView(1);
                }
            }
        }
        ClickBean.getInstance().setCanClick(true);//重置按钮点击状态
        searchActivity.loadingMore = false;
        searchActivity.searching = false;
    }

}
