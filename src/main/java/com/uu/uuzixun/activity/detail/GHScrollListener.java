package com.uu.uuzixun.activity.detail;

import android.widget.AbsListView;

class GHScrollListener implements AbsListView.OnScrollListener {

    final GHDetailActivity activity;

    GHScrollListener(GHDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.adapter != null) {
            // Only the first and last visible rows are checked for ads. For example, first 3 with
            // 5 visible gives last 7.
            // List positions count the header rows; items do not.
            firstVisibleItem -= activity.listView.getHeaderViewsCount();
            int lastVisibleItemPosition = firstVisibleItem + visibleItemCount - 1;
            if (activity.adapter.isAdPosition(firstVisibleItem)) {
                activity.exposeItem(firstVisibleItem);
            }
            if (activity.adapter.isAdPosition(lastVisibleItemPosition)) {
                activity.exposeItem(lastVisibleItemPosition);
            }
        }
    }
}
