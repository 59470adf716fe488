/*
 * Request callback that reopens the shared ClickBean gate after a request made for CommentAdapter
 * succeeds. This lets the next guarded click through.
 */
package com.uu.uuzixun.adapter;

import android.util.Log;

import okhttp3.Call;

import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.localbean.ClickBean;

class CanClickOnSuccessCallback extends StringCallback {

    final CommentAdapter adapter;

    CanClickOnSuccessCallback(CommentAdapter commentAdapter) {
        this.adapter=commentAdapter;
    }

    @Override
    public void onError(Call call, Exception exception) {
    }

    @Override
    public void onResponse(String response) {
        // onResponse only forwards to handleResponse, so the same work can also be called
        // directly.
        handleResponse(response);
    }

    public void handleResponse(String response) {
        // Any successful response re-enables clicking, whatever its body. Errors leave the flag as
        // it was.
        ClickBean.getInstance().setCanClick(true);
        if (Constants.DEBUG) {
            Log.e("CommentAdapter", "yes:");
        }
    }
}
