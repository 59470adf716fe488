/*
 * On each scroll callback, checks the first and last visible rows and reports an ad exposure for
 * either one that the adapter marks as an ad position. Nothing happens until newsAdapter is set.
 */
package com.uu.uuzixun.activity.detail;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final VideoDetailActivity activity;

    ListScrollListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(this.activity.newsAdapter != null) {
            // Index of the last visible row. For example, first 3 with 4 rows visible gives 6.
            int last = firstVisibleItem + visibleItemCount - 1;
            if(this.activity.newsAdapter.isAdPosition(firstVisibleItem)) {
                this.activity.reportAdExposure(firstVisibleItem);
            }

            if(this.activity.newsAdapter.isAdPosition(last)) {
                this.activity.reportAdExposure(last);
            }
        }

    }
}
