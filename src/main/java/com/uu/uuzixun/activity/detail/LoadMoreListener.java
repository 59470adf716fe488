package com.uu.uuzixun.activity.detail;

import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.view.listview.UploadListView;

/**
 * Requests the next page of new comments when the list asks for more.
 */
class LoadMoreListener implements UploadListView.OnUpLoadListener {
    final JokeDetailActivity activity;
    LoadMoreListener(JokeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpload() {
        // loadingPage blocks overlapping requests until NewCommentsCallback clears it. Offline,
        // nothing is sent and the footer is unchanged.
        if (!activity.loadingPage) {
            if (activity.netAvailable) {
                activity.loadingPage = true;
                activity.listView.setFooterView(0);
                NetUtils.getNewCommentList(activity, activity.aid, activity.pageCursor, activity.newCommentCallback);
            }
        }
    }
}
