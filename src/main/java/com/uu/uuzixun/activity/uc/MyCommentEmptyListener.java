/*
 * Called by the comment adapter when its list becomes empty. It hides the loading view and shows
 * the no-data view, and does nothing if the no-data view is already showing.
 */
package com.uu.uuzixun.activity.uc;

import android.view.View;

import com.uu.uuzixun.adapter.MyCommentAdapter;

class MyCommentEmptyListener implements MyCommentAdapter.RemoveListener {
    final MyCommentActivity activity;

    MyCommentEmptyListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    public void onEmpty() {
        if (this.activity.noDataView.getVisibility() != View.VISIBLE) {
            this.activity.loadingView.setVisibility(View.GONE);
            this.activity.noDataView.setVisibility(View.VISIBLE);
        }
    }
}
