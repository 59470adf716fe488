/*
 * Handles each page of newest comments: the first page, chained from the hot-comment reply, and
 * later pages asked for by the load-more listener. The first page also merges the comments cached
 * after posting for articleId. These are placed right after the hot block at hotCount, and flag 1
 * goes to whichever item then leads the non-hot part. Later pages are only appended. A reply and
 * an error both clear isLoading, and message 1 is sent to the activity's handler after each change
 * to the list.
 */
package com.uu.uuzixun.activity;

import okhttp3.Call;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.model.comment.CommentCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 最新评论回调
 *
 */
class NewCommentCallback extends StringCallback {

    final CommentActivity commentActivity;

    NewCommentCallback(CommentActivity who){ commentActivity = who; }

    @Override
    public void onResponse(String response) {
        handleNewComments(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        // Clearing isLoading lets CommentUploadListener send the page request again.
        commentActivity.isLoading = false;
        commentActivity.loadingView.setVisibility(View.GONE);
        // Footer type 0 is switched to 2 only when it is 0, so type 1, set when a page came back
        // empty, stays in place.
        if (commentActivity.commentListView.getFootType() == 0) {
            commentActivity.commentListView.setFooterView(2);
        }
        Toast.makeText(commentActivity, R.string.server_error, Toast.LENGTH_SHORT).show();
    }

    public void handleNewComments(String json) {
        if (Constants.DEBUG) Log.e("CommentActivity", "new:" + json);
        commentActivity.isLoading = false;
        Gson gson = new Gson();
        CommentCallback commentCallback = gson.fromJson(json, CommentCallback.class);
        if ("0".equals(commentCallback.getStatus().getCode())) {
            List<Comment> comments = commentCallback.getData();
            // A next_time of "0" leaves nextTime at its previous value, so the following load-more
            // reuses the last stored cursor.
            if (!"0".equals(commentCallback.getNext().getNext_time())) {
                commentActivity.nextTime = commentCallback.getNext().getNext_time();
            }
            // firstLoaded separates the first page, which may need the cache merged in, from later
            // pages, which are only appended.
            if (!commentActivity.firstLoaded) {
                commentActivity.firstLoaded = true;
                List<Comment> commentList = Constants.getCommentCache(commentActivity.articleId);
                if (comments.size() > 0) {
                    if (commentList != null && commentList.size() > 0) {
                        int lastIndex = -1;
                        boolean ifIndex = false;
                        for (int i = 0; i < comments.size(); i++) {
                            Comment c = comments.get(i);
                            // lastIndex ends as the highest index in comments whose id is found in
                            // the cache, and ifIndex records that at least one was found.
                            boolean isContain = commentActivity.containsComment(String.valueOf(c.getId()), commentList);
                            if (isContain) {
                                lastIndex = i;
                                ifIndex = true;
                            }
                        }
                        if (ifIndex) {
                            // With a cache of one entry matched at index 0, or with lastIndex
                            // equal to the cache size, no cache entry is inserted and the first
                            // server comment gets flag 1.
                            if ((lastIndex <= 0 && commentList.size() == 1) || lastIndex == commentList.size()) {
                                comments.get(0).setFlag(1);
                            } else {
                                List<Comment> newComm = new ArrayList<>();
                                // lastIndex, an index into comments, bounds the cache slice here.
                                // For example, a cache of 3 with lastIndex 0 takes entries 1 and
                                // 2, sets each to -1, reverses them to 2, 1, and inserts them at
                                // hotCount with the first flagged 1.
                                for (int i = lastIndex + 1; i < commentList.size(); i++) {
                                    Comment comment = commentList.get(i);
                                    comment.setFlag(-1);
                                    newComm.add(comment);
                                }
                                if (newComm.size() > 0) {
                                    Collections.reverse(newComm);
                                    newComm.get(0).setFlag(1);
                                    commentActivity.displayComments.addAll(commentActivity.hotCount, newComm);
                                } else {
                                    comments.get(0).setFlag(1);
                                }
                            }
                        } else {
                            // No cached comment appears in this page, so the whole cache goes
                            // after the hot block, and its first entry gets flag 1.
                            commentList.get(0).setFlag(1);
                            commentActivity.displayComments.addAll(commentActivity.hotCount, commentList);
                        }
                    } else {
                        comments.get(0).setFlag(1);
                    }
                    // In this branch the server comments are appended at the end, after any
                    // inserted cache entries.
                    commentActivity.displayComments.addAll(commentActivity.displayComments.size(), comments);
                    commentActivity.loadingView.setVisibility(View.GONE);
                    commentActivity.commentListView.setVisibility(View.VISIBLE);
                    commentActivity.handler.sendEmptyMessage(1);
                } else {
                    // No newest comments at all: nothing more to load, as for an empty later page.
                    commentActivity.commentListView.setFooterView(1);
                    // Without server comments, cached comments are appended at the end as they
                    // are, with no flag set here.
                    if (commentList != null && commentList.size() > 0) {
                        commentActivity.displayComments.addAll(commentList);
                        commentActivity.loadingView.setVisibility(View.GONE);
                        commentActivity.commentListView.setVisibility(View.VISIBLE);
                        commentActivity.handler.sendEmptyMessage(1);
                    } else {
                        // The empty view is shown only when no hot comments were loaded either.
                        if (commentActivity.displayComments.size() == 0) {
                            commentActivity.emptyView.setVisibility(View.VISIBLE);
                            commentActivity.loadingView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if (commentActivity.commentListView.getFootType() == 0) {
                    commentActivity.commentListView.setFooterView(2);
                }
                if (comments.size() > 0) {
                    commentActivity.displayComments.addAll(commentActivity.displayComments.size(), comments);
                    commentActivity.handler.sendEmptyMessage(1);
                } else {
                    // An empty later page sets footer type 1 and adds nothing.
                    commentActivity.commentListView.setFooterView(1);
                }
            }
        }
    }

}
