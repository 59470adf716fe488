package com.uu.uuzixun.activity.detail;

import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.view.listview.UploadListView;

class GHUploadListener implements UploadListView.OnUpLoadListener {

    final GHDetailActivity activity;

    GHUploadListener(GHDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onUpload() {
        // Requests a page only when none is running. requestingPage is the in-flight flag, and
        // GHListCallback clears it.
        if (!activity.isLoading && !activity.requestingPage) {
            activity.requestingPage = true;
            activity.listView.setFooterView(0);
            NetUtils.ghList(activity, activity.from, activity.lastId, activity.listCallback);
        }
    }
}
