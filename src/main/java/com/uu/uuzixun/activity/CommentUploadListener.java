/*
 * Load-more handler for the comment list. It requests the next page of newest comments from
 * nextTime, and newCommentCallback handles the reply.
 */
package com.uu.uuzixun.activity;

import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.view.listview.UploadListView;

/**
 * 加载评论数据
 *
 */
class CommentUploadListener implements UploadListView.OnUpLoadListener {

    final CommentActivity commentActivity;

    CommentUploadListener(CommentActivity who){ commentActivity = who; }

    @Override
    public void onUpload() {
        // isLoading blocks overlapping page requests; NewCommentCallback clears it when the reply
        // or the error arrives.
        if (!commentActivity.isLoading) {
            commentActivity.isLoading = true;
            commentActivity.commentListView.setFooterView(0);
            NetUtils.getNewCommentList(commentActivity, commentActivity.articleId, commentActivity.nextTime, commentActivity.newCommentCallback);
        }
    }

}
