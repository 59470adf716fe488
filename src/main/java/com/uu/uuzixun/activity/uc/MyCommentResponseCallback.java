/*
 * Handles the reply to a comment-page request from MyCommentActivity. A reply is parsed with Gson.
 * Status "0" clears pendingReload and pendingRefresh, stores the paging cursor, appends the
 * comments, posts message 1 to the activity's handler and makes the list visible. Any other status
 * only shows a toast. onError resets the same flags and footer, so another page can be requested.
 */
package com.uu.uuzixun.activity.uc;

import okhttp3.Call;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.comment.MyCommentCallback;
import com.uu.uuzixun.model.comment.MyCommentEntity;

import java.util.List;

class MyCommentResponseCallback extends StringCallback {
    final MyCommentActivity activity;

    MyCommentResponseCallback(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleCommentResponse(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        // A failure clears both flags, sets the footer back to idle and hides the loading view, so
        // the page can be asked for again, and shows the same toast as a failed status.
        if (this.activity.listView.getFootType() == 0) {
            this.activity.listView.setFooterView(2);
        }
        this.activity.pendingReload = false;
        this.activity.pendingRefresh = false;
        this.activity.loadingView.setVisibility(View.GONE);
        Toast.makeText(this.activity, "请求数据失败！", Toast.LENGTH_SHORT).show();
    }

    public void handleCommentResponse(String response) {
        if (Constants.DEBUG) {
            Log.e("MyCommentActivity", "response:" + response);
        }
        MyCommentCallback commentCallback = new Gson().fromJson(response, MyCommentCallback.class);
        // Only the status code "0" counts as success.
        if ("0".equals(commentCallback.getStatus().getCode())) {
            // Footer type 0 is the state MyCommentUploadListener sets when it starts a request.
            // Moving it to 2 lets a later scroll ask again.
            if (this.activity.listView.getFootType() == 0) {
                this.activity.listView.setFooterView(2);
            }
            this.activity.pendingReload = false;
            this.activity.pendingRefresh = false;
            // A next_time of "0" keeps the previous lastCommentId, so the stored cursor is never
            // replaced by "0".
            if (!"0".equals(commentCallback.getNext().getNext_time())) {
                this.activity.lastCommentId = commentCallback.getNext().getNext_time();
            }
            List<MyCommentEntity> comments = commentCallback.getData();
            // An empty page with nothing shown yet means there are no comments at all. With
            // earlier pages shown, it marks the end of the list, shown by footer state 1.
            if (comments.size() == 0) {
                if (this.activity.comments.size() == 0) {
                    this.activity.loadingView.setVisibility(View.GONE);
                    this.activity.noDataView.setVisibility(View.VISIBLE);
                } else {
                    this.activity.listView.setFooterView(1);
                }
                return;
            }
            // New comments go after the ones already held, keeping earlier pages first.
            this.activity.comments.addAll(this.activity.comments.size(), comments);
            this.activity.handler.sendEmptyMessage(1);
            // Only the first non-empty page swaps the placeholder views for the list; later pages
            // skip this because the list is already visible.
            if (this.activity.listView.getVisibility() != View.VISIBLE) {
                this.activity.noDataView.setVisibility(View.GONE);
                this.activity.loadingView.setVisibility(View.GONE);
                this.activity.listView.setVisibility(View.VISIBLE);
            }
            return;
        }
        Toast.makeText(this.activity, "请求数据失败！", Toast.LENGTH_SHORT).show();
    }
}
