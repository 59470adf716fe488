/*
 * Handles the server's reply to posting a comment on the open article. The JSON is parsed with
 * Gson into an AddCommentCallback. On status code "0", the returned comment is cached under the
 * article's aid and a success toast is shown. CommentActivity is then opened with the article's
 * aid and id, sliding in from the right.
 */
package com.uu.uuzixun.activity.detail;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.CommentActivity;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.comment.AddCommentCallback;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.view.toast.NormalToast;

class ArticleCommentCallback extends StringCallback {

    final ArticleDetailActivity activity;

    ArticleCommentCallback(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e) {

    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        Log.e("ArticleDetailActivity", "" + response);
        AddCommentCallback callback = new Gson().fromJson(response, AddCommentCallback.class);
        // Any code other than "0" leaves the screen unchanged and shows no message.
        if (callback.getStatus().getCode().equals("0")) {
            Comment comment = callback.getData();
            String aid = activity.article.getAid();
            // The id is compared as text, so a comment whose id reads "1" is not cached, while any
            // other id, such as 42, is added to the cache for aid.
            if (!"1".equals(String.valueOf(comment.getId()))) {
                Constants.addCommentCache(aid, comment);
            }
            NormalToast.getInstance().show(activity, "评论成功！");

            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("aid", aid);
            // comId carries the article's numeric id as a string, separate from its aid.
            intent.putExtra("comId", String.valueOf(activity.article.getId()));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
        }
    }
}
