/*
 * Starts loading the next page when the list asks for more, unless a load or refresh is already
 * running. refreshing is set before loadData, so further upload calls during the request are
 * ignored.
 */
package com.uu.uuzixun.activity.uc;

import com.uu.uuzixun.view.listview.UploadListView;

class MyColUploadListener implements UploadListView.OnUpLoadListener {
    final MyColActivity activity;

    MyColUploadListener(MyColActivity activity) {
        this.activity = activity;
    }

    public void onUpload() {
        if (!this.activity.loading && !this.activity.refreshing) {
            this.activity.refreshing = true;
            this.activity.uploadListView.setFooterView(0);
            this.activity.loadData();
        }
    }
}
