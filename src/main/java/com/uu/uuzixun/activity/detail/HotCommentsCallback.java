package com.uu.uuzixun.activity.detail;

import android.util.Log;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.comment.Comment;
import com.uu.uuzixun.model.comment.CommentCallback;

import java.util.List;

/**
 * This is the first step of comment loading. Hot comments arrive here, and then the request for
 * new comments is chained.
 */
class HotCommentsCallback extends StringCallback {

    final JokeDetailActivity activity;

    HotCommentsCallback(JokeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e) {
        // Without hot comments the new ones are still requested, behind none.
        NetUtils.getNewCommentList(activity, activity.aid, activity.pageCursor, activity.newCommentCallback);
    }

    @Override
    public void onResponse(String response) {
        onHotCommentsLoaded(response);
    }

    public void onHotCommentsLoaded(String response) {
        if (Constants.DEBUG) {
            Log.e("CommentActivity", "hot:" + response);
        }
        CommentCallback result = new Gson().fromJson(response,
                CommentCallback.class);
        if ("0".equals(result.getStatus().getCode())) {
            List<Comment> list = result.getData();
            if (list != null) {
                // Replaces the comment list outright. hotCount records how many hot comments
                // lead it, so later inserts land after them.
                activity.comments = list;
                activity.hotCount = list.size();
                if (activity.comments.size() > 0)
                    activity.comments.get(0).setFlag(0);
                // New comments are requested only after hot ones arrive, so they always append
                // behind them. A non-"0" status or null data never sends this request; a failed
                // request sends it from onError.
                NetUtils.getNewCommentList(activity, activity.aid, activity.pageCursor, activity.newCommentCallback);
            }
        }
    }
}
