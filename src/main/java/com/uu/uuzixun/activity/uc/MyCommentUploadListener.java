/*
 * Requests the next comment page when the list asks for more, unless a refresh or reload is
 * pending. pendingReload is set before loadData so repeat calls are ignored;
 * MyCommentResponseCallback clears it once the reply arrives.
 */
package com.uu.uuzixun.activity.uc;

import com.uu.uuzixun.view.listview.UploadListView;

class MyCommentUploadListener implements UploadListView.OnUpLoadListener {
    final MyCommentActivity activity;

    MyCommentUploadListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    public void onUpload() {
        if (!this.activity.pendingRefresh && !this.activity.pendingReload) {
            this.activity.pendingReload = true;
            this.activity.listView.setFooterView(0);
            this.activity.loadData();
        }
    }
}
