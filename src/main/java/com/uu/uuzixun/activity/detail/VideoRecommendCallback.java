/*
 * Fills the recommended list below a video from the server's reply. On status "0" with data, the
 * reply becomes otherVideoItems and the list and divider are shown. With more than five results,
 * the first five are copied into newsItems, the more view is shown and the handler gets message 0;
 * otherwise it gets message 1. An empty or missing list hides the list, the more view and the
 * divider.
 */
package com.uu.uuzixun.activity.detail;

import android.view.View;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.model.news.NewsCallback;

class VideoRecommendCallback extends StringCallback {

    final VideoDetailActivity activity;

    VideoRecommendCallback(VideoDetailActivity activity) {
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

            if (callback.getData() != null && callback.getData().size() > 0) {
                // Clearing empties the previous list object; otherVideoItems then points at the
                // reply's own list.
                activity.otherVideoItems.clear();
                activity.newsItems.clear();

                activity.otherVideoItems = callback.getData();

                if (activity.adListView.getVisibility() != View.VISIBLE) {
                    activity.adListView.setVisibility(View.VISIBLE);
                }

                if (activity.otherVideoItems.size() > 5) {
                    activity.newsMoreView.setVisibility(View.VISIBLE);
                    // For example, seven results give newsItems holding items 0 to 4 and a visible
                    // more view. Exactly five take the else branch, and newsItems stays empty
                    // after the clear above.
                    for (int i = 0; i < 5; i++) {
                        activity.newsItems.add(i, activity.otherVideoItems.get(i));
                    }
                    activity.handler.sendEmptyMessage(0);
                } else {
                    activity.newsMoreView.setVisibility(View.GONE);
                    activity.handler.sendEmptyMessage(1);
                }
                if (activity.adDivider.getVisibility() != View.VISIBLE) {
                    activity.adDivider.setVisibility(View.VISIBLE);
                }
            } else {
                activity.adListView.setVisibility(View.GONE);
                activity.newsMoreView.setVisibility(View.GONE);
                activity.adDivider.setVisibility(View.GONE);
            }
        }
    }
}
