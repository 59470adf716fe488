/*
 * Parses the first comment list for the current article and fills the activity's lists. The
 * returned comments go to hotComments, and the hot list is then copied into dialogComments. At
 * most five go inline, with cached comments for this article placed in front of them. When the
 * server returns none, only the cached comments are shown inline. If there are no cached comments
 * either, the inline section is hidden.
 */
package com.uu.uuzixun.activity.detail;

import android.view.View;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.model.comment.CommentCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

class CommentListCallback extends StringCallback {
    final VideoDetailActivity activity;

    CommentListCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(String response) {
        this.handleCommentList(response);
    }

    public void handleCommentList(String commentsJson) {
        CommentCallback commentCallback = new Gson().fromJson(commentsJson, CommentCallback.class);
        if("0".equals(commentCallback.getStatus().getCode())) {
            if(commentCallback.getData() != null && commentCallback.getData().size() > 0) {
                this.activity.hotComments.addAll(commentCallback.getData());
                // With more than five results, the first five are inserted at positions 0 to 4 and
                // the more link is shown. For example, 8 results put 5 inline, and all 8 appear in
                // the dialog. Five or fewer results are all added and the link is hidden.
                if(commentCallback.getData().size() > 5) {
                    for(int i = 0; i < 5; ++i) {
                        this.activity.normalComments.add(i, commentCallback.getData().get(i));
                    }

                    this.activity.commentMoreView.setVisibility(View.VISIBLE);
                } else {
                    this.activity.normalComments.addAll(commentCallback.getData());
                    this.activity.commentMoreView.setVisibility(View.GONE);
                }

                // Copying the whole hot list first means later inserts at index hotComments.size()
                // fall right after it.
                this.activity.dialogComments.addAll(this.activity.hotComments);
                List<Comment> commentCache = Constants.getCommentCache(this.activity.newsEntity.getAid());
                if(commentCache != null && commentCache.size() > 0) {
                    ArrayList<Comment> cachedComments = new ArrayList<>();
                    // The cache is copied and the copy is reversed, so the last cached entry ends
                    // up first. For example, cache [A, B, C] puts C, B, A at the top of the inline
                    // list.
                    cachedComments.addAll(0, commentCache);
                    Collections.reverse(cachedComments);
                    this.activity.normalComments.addAll(0, cachedComments);
                }

                this.activity.handler.sendEmptyMessage(2);
            } else {
                List<Comment> commentCache = Constants.getCommentCache(this.activity.newsEntity.getAid());
                // With neither server nor cached comments, the label, list and more link are
                // hidden, and no handler message is sent.
                if(commentCache == null || commentCache.size() == 0) {
                    this.activity.commentLabel.setVisibility(View.GONE);
                    this.activity.commentListView.setVisibility(View.GONE);
                    this.activity.commentMoreView.setVisibility(View.GONE);
                    return;
                }

                ArrayList<Comment> cachedComments = new ArrayList<>();
                cachedComments.addAll(0, commentCache);
                Collections.reverse(cachedComments);
                // On this path normalComments is replaced by the reversed copy rather than added
                // to.
                this.activity.normalComments = cachedComments;
                this.activity.handler.sendEmptyMessage(2);
            }
        }

    }
}
