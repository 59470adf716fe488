/*
 * Reports ad exposure as the collection list scrolls. On each scroll callback, the first and last
 * visible positions are checked against the adapter's ad positions, and matching positions are
 * passed to exposeAd. Nothing happens until newsAdapter is set.
 */
package com.uu.uuzixun.activity.uc;

import android.widget.AbsListView;

class MyColScrollListener implements AbsListView.OnScrollListener {
    final MyColActivity activity;

    MyColScrollListener(MyColActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.activity.newsAdapter != null) {
            // For example, a first visible item of 3 with 5 rows visible gives a last row of 3 + 5
            // - 1 = 7.
            int realLastItem = (firstVisibleItem + visibleItemCount) - 1;
            // Handle the first and last visible rows when the checker flags them
            if (this.activity.newsAdapter.isAdPosition(firstVisibleItem)) {
                this.activity.exposeAd(firstVisibleItem);
            }
            if (this.activity.newsAdapter.isAdPosition(realLastItem)) {
                this.activity.exposeAd(realLastItem);
            }
        }
    }
}
