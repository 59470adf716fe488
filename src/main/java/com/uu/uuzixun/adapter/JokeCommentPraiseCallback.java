/*
 * Receives the result of a joke comment like request and reopens the shared ClickBean flag whether
 * the request succeeds or fails.
 */
package com.uu.uuzixun.adapter;

import android.util.Log;

import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.localbean.ClickBean;

class JokeCommentPraiseCallback extends StringCallback {
    final JokeCommentAdapter adapter;

    JokeCommentPraiseCallback(JokeCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        onPraiseResponse(response);
    }

    public void onPraiseResponse(String response) {
        ClickBean.getInstance().setCanClick(true);
        if (Constants.DEBUG)
            Log.e("CommentAdapter", "yes:");
    }

    @Override
    public void onError(okhttp3.Call call, Exception e) {
        // Reopening on error as well keeps a failed request from blocking every later tap guarded
        // by the flag.
        ClickBean.getInstance().setCanClick(true);
    }
}
