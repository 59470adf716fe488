/*
 * Handles the server's reply to a posted comment. On status code "0" the new comment is cached
 * under the article id, confirmed with a toast, and inserted into whichever list is in use. With
 * the dialog open, the comment goes just after the hot rows in the dialog list. Otherwise it goes
 * to the top of the inline list and the page scrolls to the comment section.
 */
package com.uu.uuzixun.activity.detail;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.comment.AddCommentCallback;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.view.toast.NormalToast;

import okhttp3.Call;

class AddCommentResponseCallback extends StringCallback {
    final VideoDetailActivity activity;

    AddCommentResponseCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures leave every list and view as it is.
     */
    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(String response) {
        this.handleAddCommentResult(response);
    }

    public void handleAddCommentResult(String addJson) {
        Log.e("ArticleDetailActivity", "" + addJson);
        AddCommentCallback addCommentCallback = new Gson().fromJson(addJson, AddCommentCallback.class);
        if(addCommentCallback.getStatus().getCode().equals("0")) {
            Comment comment = addCommentCallback.getData();
            String aid = this.activity.newsEntity.getAid();
            // An id of 1 is treated as a rejected duplicate. Only a toast is shown, and nothing is
            // cached or inserted.
            if("1".equals(String.valueOf(comment.getId()))) {
                Toast.makeText(this.activity, "无法发布重复评论", Toast.LENGTH_SHORT).show();
            } else {
                Constants.addCommentCache(aid, comment);
                NormalToast.getInstance().show(this.activity, "评论成功！");
                if(this.activity.commentOpened) {
                    this.activity.normalComments.add(0, comment);
                    // dialogComments begins with every hot comment (see CommentListCallback), so
                    // index hotComments.size() makes the new comment the first non-hot row. For
                    // example, with 3 hot comments it lands at index 3.
                    this.activity.dialogComments.add(this.activity.hotComments.size(), comment);
                    if(this.activity.dialogListView.getVisibility() != View.VISIBLE) {
                        this.activity.commentLoadingView.setVisibility(View.GONE);
                        this.activity.noDataView.setVisibility(View.GONE);
                        this.activity.dialogListView.setVisibility(View.VISIBLE);
                    }

                    // What messages 4 and 2 redraw is decided by the activity's handler. Message 2
                    // is also what the inline path and CommentListCallback send after
                    // normalComments changes.
                    this.activity.handler.sendEmptyMessage(4);
                    this.activity.handler.sendEmptyMessage(2);
                } else {
                    this.activity.normalComments.add(0, comment);
                    if(this.activity.commentListView.getVisibility() != View.VISIBLE) {
                        this.activity.commentListView.setVisibility(View.VISIBLE);
                        this.activity.commentLabel.setVisibility(View.VISIBLE);
                        // The more link appears only when there are over five dialog rows, which
                        // is the same cap of five that CommentListCallback applies inline.
                        if(this.activity.dialogComments.size() > 5) {
                            this.activity.commentMoreView.setVisibility(View.VISIBLE);
                        }
                    }

                    this.activity.handler.sendEmptyMessage(2);
                    // The scroll target is the label's top when the label is shown. If the label
                    // is gone, the target is the ad divider's bottom, and no scroll happens when
                    // the divider is gone too.
                    if(this.activity.commentLabel.getVisibility() == View.GONE) {
                        if(this.activity.adDivider.getVisibility() != View.GONE) {
                            int bottom = this.activity.adDivider.getBottom();
                            this.activity.scrollView.smoothScrollTo(0, bottom);
                        }
                    } else {
                        int top = this.activity.commentLabel.getTop();
                        this.activity.scrollView.smoothScrollTo(0, top);
                        Log.e("VideoDetailActivity", "top:" + top);
                    }
                }

                // Runs on both the dialog path and the inline path, undoing the loading state that
                // CommentSubmitListener sets when the dialog is closed.
                this.activity.loadingView.setVisibility(View.GONE);
                this.activity.scrollView.setVisibility(View.VISIBLE);
            }
        }
    }

}
