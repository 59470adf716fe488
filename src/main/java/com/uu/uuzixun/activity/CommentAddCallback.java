package com.uu.uuzixun.activity;

import okhttp3.Call;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.comment.AddCommentCallback;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.view.toast.NormalToast;

import java.util.ArrayList;

/**
 * 添加评论反馈回调
 *
 */
class CommentAddCallback extends StringCallback{

    final CommentActivity commentActivity;

    CommentAddCallback(CommentActivity who){ commentActivity = who; }

    @Override
    public void onResponse(String response) {
        handleAddComment(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(commentActivity, R.string.server_error, Toast.LENGTH_SHORT).show();
    }

    public void handleAddComment(String json) {
        if (Constants.DEBUG) Log.e("ArticleDetailActivity", "" + json);
        Gson gson = new Gson();
        AddCommentCallback commentCallback = gson.fromJson(json, AddCommentCallback.class);
        if (commentCallback.getStatus().getCode().equals("0")) {//0为请求成功
            Comment comment = commentCallback.getData();
            NormalToast.getInstance().show(commentActivity, "评论成功！");
            // A returned comment whose id is 1 is neither cached nor shown. Message 1 hands the
            // list to the adapter and shows it, also when the article had no comment before.
            if (!"1".equals(String.valueOf(comment.getId()))) {
                // Cached per article so NewCommentCallback can merge it back in when the comment
                // list loads again.
                Constants.addCommentCache(commentActivity.articleId, comment);
                if (commentActivity.displayComments != null) {
                    if (commentActivity.displayComments.size() == 0) {
                        // Flag 1 goes to the item at index hotCount, just after the hot comment.
                        // The item previously there drops to -1.
                        comment.setFlag(1);
                        commentActivity.displayComments.add(comment);
                        commentActivity.handler.sendEmptyMessage(1);
                    } else {
                        if (commentActivity.hotCount == 0) {
                            commentActivity.displayComments.get(0).setFlag(-1);
                            comment.setFlag(1);
                            commentActivity.displayComments.add(0, comment);
                            commentActivity.handler.sendEmptyMessage(1);
                        } else {
                            // With only hot comment present there is no item at hotCount to unflag.
                            if (commentActivity.displayComments.size() > commentActivity.hotCount) {
                                commentActivity.displayComments.get(commentActivity.hotCount).setFlag(-1);
                            }
                            comment.setFlag(1);
                            commentActivity.displayComments.add(commentActivity.hotCount, comment);
                            commentActivity.handler.sendEmptyMessage(1);
                        }
                    }
                } else {
                    commentActivity.displayComments = new ArrayList<>();
                    comment.setFlag(1);
                    commentActivity.displayComments.add(comment);
                    commentActivity.handler.sendEmptyMessage(1);
                }
            }
        }
    }

}
