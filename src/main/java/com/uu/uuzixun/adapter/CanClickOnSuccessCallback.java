package com.uu.uuzixun.adapter;

import android.util.Log;

import okhttp3.Call;

import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.localbean.ClickBean;

class CanClickOnSuccessCallback extends StringCallback {

    final CommentAdapter adapter;

    CanClickOnSuccessCallback(CommentAdapter commentAdapter) {
        super();
        this.adapter=commentAdapter;
    }

    @Override
    public void onError(Call call, Exception exception) {
    }

    @Override
    public void onResponse(String obj) {
        // The cast assumes the delivered response is a String.
        handleResponse((String) obj);
    }

    public void handleResponse(String str) {
        // Any successful response re-enables clicking, whatever its body. Errors leave the flag as
        // it was.
        ClickBean.getInstance().setCanClick(true);
        if (Constants.DEBUG) {
            Log.e("CommentAdapter", "yes:");
        }
    }
}
