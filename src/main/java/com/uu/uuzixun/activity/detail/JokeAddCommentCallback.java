/*
 * Turns the server's answer to a posted joke comment into a list update. The JSON is parsed into
 * AddCommentCallback, and the returned comment is cached for later merges. It is then spliced into
 * activity.comments at index hotCount with flag 1, while the previous section head loses its flag.
 * The adapter is refreshed and the list scrolls to the new row; onResponse simply forwards to
 * onCommentAdded, and failed requests are ignored.
 */
package com.uu.uuzixun.activity.detail;

import android.util.Log;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.comment.AddCommentCallback;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.view.toast.NormalToast;

import java.util.ArrayList;

/**
 * Handles the server reply to a posted comment. It inserts the comment at the head of the
 * new-comment section, after any hot comments.
 */
class JokeAddCommentCallback extends StringCallback {
    final JokeDetailActivity activity;
    JokeAddCommentCallback(JokeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e) {
    }

    @Override
    public void onResponse(String response) {
        onCommentAdded(response);
    }

    public void onCommentAdded(String response) {
        // Logs the raw reply under the tag ArticleDetailActivity, whatever its status turns out to
        // be.
        Log.e("ArticleDetailActivity", "" + response);
        AddCommentCallback result = new Gson().fromJson(response,
                AddCommentCallback.class);
        // Only status code "0" counts as success. Any other code leaves the list and cache
        // untouched, with no toast.
        if (result.getStatus().getCode().equals("0")) {
            Comment comment = result.getData();
            // aid is the cache key, so a later reload of the same article can find this comment.
            String aid = activity.news.getAid();
            // A comment whose id is "1" is not cached. Other ids go into the per-article cache,
            // which NewCommentsCallback merges back in when the list reloads.
            if (!"1".equals(String.valueOf(comment.getId()))) {
                Constants.addCommentCache(aid, comment);
            }
            NormalToast.getInstance().show(activity, "评论成功！");
            int position = 0;
            if (activity.comments != null) {
                // Flag 1 marks the first entry of the new-comment section. The entry that held
                // that flag drops to -1.
                if (activity.comments.size() == 0) {//原来没评论，位置0+flag1
                    comment.setFlag(1);
                    activity.comments.add(comment);
                    activity.commentAdapter.notifyDataSetChanged();
                    position = 0;
                } else {
                    // hotCount is the number of hot comments at the top, set in
                    // HotCommentsCallback. It is also the index where new comments start.
                    if (activity.hotCount == 0) { //原来有评论，没热评
                        // With no hot comments the section head is index 0, so that entry is
                        // unflagged and the new comment goes in front of it.
                        activity.comments.get(0).setFlag(-1);
                        comment.setFlag(1);
                        activity.comments.add(0, comment);
                        activity.commentAdapter.notifyDataSetChanged();
                        position = 0;
                    } else {  //原来有评论，有热评
                        // With only hot comments there is no first new comment to unflag.
                        if (activity.hotCount < activity.comments.size()) {
                            activity.comments.get(activity.hotCount).setFlag(-1);
                        }
                        comment.setFlag(1);
                        // Worked example: with hotCount 2 and five comments, the new comment goes
                        // to index 2, the old index-2 entry shifts to index 3 with flag -1, and
                        // position is 2, so setSelection(3) is called.
                        activity.comments.add(activity.hotCount, comment);
                        activity.commentAdapter.notifyDataSetChanged();
                        position = activity.hotCount;
                    }
                }
            } else {//原来没评论，增加一条
                // A null list gets a fresh ArrayList holding only the new comment, which takes the
                // section-head flag as in the empty case.
                activity.comments = new ArrayList<>();
                comment.setFlag(1);
                activity.comments.add(comment);
                activity.commentAdapter.notifyDataSetChanged();
                position = 0;
            }
            // Offset by one, so comment position 0 selects list row 1.
            activity.listView.setSelection(position + 1);
        }
    }
}
