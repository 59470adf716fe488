package com.uu.uuzixun.activity.uc;

import com.uu.uuzixun.adapter.MyCommentAdapter;

class MyCommentEmptyListener implements MyCommentAdapter.RemoveListener {
    final MyCommentActivity activity;

    MyCommentEmptyListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the no-data view after a removal, unless it is already visible.
     */
    public void onEmpty() {
        if (this.activity.noDataView.getVisibility() != 0) {
            this.activity.loadingView.setVisibility(8);
            this.activity.noDataView.setVisibility(0);
        }
    }
}
