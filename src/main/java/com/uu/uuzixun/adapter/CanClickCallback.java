/*
 * Sets the shared ClickBean singleton's canClick flag back to true when a comment praise request
 * finishes, so another praise click is accepted again. Only a debug log separates the success path
 * from the failure path.
 */
package com.uu.uuzixun.adapter;

import android.util.Log;

import okhttp3.Call;

import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.localbean.ClickBean;

/**
	 * 评论点赞后解除防止重复点击
 */
 class CanClickCallback extends StringCallback {
    final CommentAdapter adapter;

    CanClickCallback(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Any response, whatever its content, re-enables clicks, and so does a failed request.
     */
    @Override
    public void onResponse(String res) {
        ClickBean.getInstance().setCanClick(true);
        if(Constants.DEBUG) Log.e("CommentAdapter","yes:");
    }

	@Override
	public void onError(Call call, Exception e) {
		ClickBean.getInstance().setCanClick(true);
	}
}
