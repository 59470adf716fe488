/*
 * Scroll listener that calls exposeAd on each scroll callback in which the first or last visible
 * row is an ad position of the result adapter.
 */
package com.uu.uuzixun.activity;

import android.widget.AbsListView;

/**
 * 手动监听ListView滑动，处理广告位置曝光
 *
 */
class SearchScrollListener implements AbsListView.OnScrollListener{

    final SearchActivity searchActivity;

    SearchScrollListener(SearchActivity who){ searchActivity = who; }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (searchActivity.newsAdapter != null){
            // lastItem is the index of the bottom visible row; for example, 8 rows shown from row
            // 5 give 5 + 8 - 1 = 12. Rows in between are not checked.
            int lastItem = firstVisibleItem + visibleItemCount - 1;
            if (searchActivity.newsAdapter.isAdPosition(firstVisibleItem)){
                searchActivity.exposeAd(firstVisibleItem);
            }
            if (searchActivity.newsAdapter.isAdPosition(lastItem)){
                searchActivity.exposeAd(lastItem);
            }
        }
    }

}
