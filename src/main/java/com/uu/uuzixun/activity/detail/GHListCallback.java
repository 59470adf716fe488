/*
 * Appends the next page of the publisher's articles from a list reply. On status "0" the next-page
 * cursor is saved as lastId and both in-flight flags are cleared, so GHUploadListener can request
 * again. New items go to the end of items and WHAT_FINISH_REFRESH is sent to the handler. An empty
 * page sets footer 1 instead. Any other status shows a failure toast.
 */
package com.uu.uuzixun.activity.detail;

import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.model.news.NewsCallback;

class GHListCallback extends StringCallback {

    final GHDetailActivity activity;

    GHListCallback(GHDetailActivity activity) {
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
        NewsCallback callback = new Gson().fromJson(response, NewsCallback.class);
        if ("0".equals(callback.getStatus().getCode())) {
            // A next_time of "0" leaves lastId unchanged, so the next request reuses the previous
            // cursor.
            if (!"0".equals(callback.getNext().getNext_time())) {
                activity.lastId = callback.getNext().getNext_time();
            }
            // Footer 0, set by GHUploadListener when a request starts, is replaced with 2 here.
            if (activity.listView.getFootType() == 0) {
                activity.listView.setFooterView(2);
            }
            activity.requestingPage = false;
            activity.isLoading = false;
            int count = activity.items.size();
            //空视图显示
            if (callback.getData() == null || callback.getData().size() == 0) {
                activity.listView.setFooterView(1);
            } else {
                activity.items.addAll(count, callback.getData());
                activity.handler.sendEmptyMessage(GHDetailActivity.WHAT_FINISH_REFRESH);
            }
        } else {
            Toast.makeText(activity, "请求数据失败！", Toast.LENGTH_SHORT).show();
        }
    }


}
