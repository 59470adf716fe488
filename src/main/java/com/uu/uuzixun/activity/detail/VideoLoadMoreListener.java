/*
 * Fetches the next page of new comments when the video screen's comment list is pulled up past its
 * end, showing the list footer while the request runs and passing the reply to the activity's
 * newCommentCallback.
 */
package com.uu.uuzixun.activity.detail;

import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.view.listview.UploadListView;

class VideoLoadMoreListener implements UploadListView.OnUpLoadListener {
    final VideoDetailActivity activity;

    VideoLoadMoreListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpload() {
        // loadingComments blocks overlapping requests and is cleared only by a status-0 reply or a
        // failed request in CommentPageCallback. pageCursor selects the page.
        if(!this.activity.loadingComments) {
            this.activity.loadingComments = true;
            this.activity.dialogListView.setFooterView(0);
            // aid and pageCursor are read at call time, so a different page is fetched only if
            // pageCursor has changed since the last call.
            NetUtils.getNewCommentList(this.activity, this.activity.newsEntity.getAid(), this.activity.pageCursor, this.activity.newCommentCallback);
        }

    }
}
