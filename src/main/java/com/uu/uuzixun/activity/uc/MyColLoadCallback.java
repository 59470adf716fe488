/*
 * Receives one page of the user's collected news and appends it to MyColActivity's list. It shares
 * these fields with the activity: the loading and refreshing flags, the footer state, pageIndex,
 * and the loading, empty and list views. New rows are shown by sending message 1 to the activity's
 * uiHandler.
 */
package com.uu.uuzixun.activity.uc;

import okhttp3.Call;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.collect.MyColCallback;
import com.uu.uuzixun.model.news.NewsEntity;

import java.util.List;

class MyColLoadCallback extends StringCallback {
    final MyColActivity myColActivity;

    MyColLoadCallback(MyColActivity myColActivity) {
        this.myColActivity = myColActivity;
    }

    @Override
    public void onResponse(String response) {
        handleMyColResponse(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        // A failure clears both flags, sets the footer back to idle and hides the loading view, so
        // the page can be asked for again, and shows the same message as a failed status.
        if (myColActivity.uploadListView.getFootType() == 0) {
            myColActivity.uploadListView.setFooterView(2);
        }
        myColActivity.loading = false;
        myColActivity.refreshing = false;
        myColActivity.loadingView.setVisibility(View.GONE);
        Toast.makeText(myColActivity, "请求数据失败！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends one page of collections. The loading and refreshing flags are cleared on code "0"
     * and in onError.
     */
    public void handleMyColResponse(String response) {
        if (Constants.DEBUG) {
            Log.e("MyColActivity", "" + response);
        }
        Gson gson = new Gson();
        MyColCallback callback = gson.fromJson(response, MyColCallback.class);
        if ("0".equals(callback.getStatus().getCode())) {
            // Footer type 0 is switched to 2 on a successful reply, the same as in onError.
            if (myColActivity.uploadListView.getFootType() == 0) {
                myColActivity.uploadListView.setFooterView(2);
            }
            myColActivity.loading = false;
            myColActivity.refreshing = false;
            List<NewsEntity> data = callback.getData();
            // An offset of 0 leaves pageIndex unchanged. For example, an offset of 20 sets
            // pageIndex to 20 for the next request.
            if (callback.getOffset() != 0) {
                myColActivity.pageIndex = callback.getOffset();
            }
            // An empty page with an empty list means the user has no collections, so the no-data
            // view is shown. An empty page after earlier pages marks the end with footer 1.
            if (data.size() == 0) {
                if (myColActivity.entities.size() == 0) {
                    myColActivity.loadingView.setVisibility(View.GONE);
                    myColActivity.noDataView.setVisibility(View.VISIBLE);
                } else {
                    myColActivity.uploadListView.setFooterView(1);
                }
            } else {
                // Inserting at the current size appends the page, so earlier pages keep their
                // order.
                myColActivity.entities.addAll(myColActivity.entities.size(), data);
                myColActivity.uiHandler.sendEmptyMessage(1);
                // The list view is made visible only on the first non-empty page, when it is still
                // hidden.
                if (myColActivity.uploadListView.getVisibility() != View.VISIBLE) {
                    myColActivity.noDataView.setVisibility(View.GONE);
                    myColActivity.loadingView.setVisibility(View.GONE);
                    myColActivity.uploadListView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A failed status shows a toast and leaves the views as they are.
            Toast.makeText(myColActivity, "请求数据失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
