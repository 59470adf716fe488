/*
 * Handles the hot-comment reply, which is the first list fetched. It seeds displayComments with
 * the hot comments and records their count as hotCount. It then chains the newest-comment request,
 * whose results are placed after the hot comments.
 */
package com.uu.uuzixun.activity;

import okhttp3.Call;

import android.util.Log;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.model.comment.CommentCallback;

import java.util.List;

/**
 * 热门评论回调
 *
 */
class HotCommentCallback extends StringCallback {

    final CommentActivity commentActivity;

    HotCommentCallback(CommentActivity who){ commentActivity = who; }

    @Override
    public void onResponse(String response) {
        handleHotComments(response);
    }

    @Override
    public void onError(Call call, Exception e) {

    }

    public void handleHotComments(String json) {
        if (Constants.DEBUG) Log.e("CommentActivity", "hot:" + json);
        Gson gson = new Gson();
        CommentCallback commentCallback = gson.fromJson(json, CommentCallback.class);
        // Code "0" means success. Any other code, or null data, leaves displayComments untouched
        // and sends no newest-comment request.
        if ("0".equals(commentCallback.getStatus().getCode())) {//0为请求成功
            List<Comment> comments = commentCallback.getData();
            if (comments != null) {//第一次获取的就是最热评论
                commentActivity.displayComments = comments;
                // hotCount marks where the hot block ends, and new or cached comments are inserted
                // at that index. For example, 3 hot comments put the first non-hot item at index
                // 3.
                commentActivity.hotCount = comments.size();
                if (commentActivity.displayComments.size() > 0) {
                    // Flag 0 goes only to the first hot comment; the item leading the non-hot part
                    // gets flag 1 later.
                    commentActivity.displayComments.get(0).setFlag(0);
                }
                NetUtils.getNewCommentList(commentActivity, commentActivity.articleId, commentActivity.nextTime, commentActivity.newCommentCallback);
            }
        }
    }

}
