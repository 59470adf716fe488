/*
 * Builds the publisher header above the publisher's article list from the server's info reply. On
 * status "0" the loading view is hidden. If info is present, a gh_head_view layout is inflated,
 * filled with the picture, title and description, stored on the activity as headerView, and added
 * to listView as a header.
 */
package com.uu.uuzixun.activity.detail;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.gh.GHInfo;
import com.uu.uuzixun.model.gh.GHInfoCallback;

class GHHeadCallback extends StringCallback {

    final GHDetailActivity activity;

    GHHeadCallback(GHDetailActivity activity) {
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
        GHInfoCallback callback = new Gson().fromJson(response, GHInfoCallback.class);
        // The raw reply is logged only when Constants.DEBUG is set.
        if (Constants.DEBUG) {
            Log.e("GHDetailActivity", "head:" + response);
        }
        if ("0".equals(callback.getStatus().getCode())) {

            // The loading view is hidden on any success, even when no info comes back.
            if (activity.loadingView.getVisibility() == View.VISIBLE) {
                activity.loadingView.setVisibility(View.GONE);
            }
            if (callback.getData().getInfo() != null) {
                GHInfo.InfoEntity infoEntity = callback.getData().getInfo();
                activity.headerView = View.inflate(activity, R.layout.gh_head_view, null);

                SimpleDraweeView simpleImageView = (SimpleDraweeView) activity.headerView.findViewById(R.id.head_iv);
                TextView sourceView = (TextView) activity.headerView.findViewById(R.id.head_source);
                TextView descView = (TextView) activity.headerView.findViewById(R.id.head_desc);

                simpleImageView.setImageURI(Uri.parse(infoEntity.getPic()));
                sourceView.setText(infoEntity.getTitle());
                descView.setText(infoEntity.getDescr());

                // Adding a header shifts list positions; GHItemClickListener and GHScrollListener
                // subtract getHeaderViewsCount to map them back to item indexes.
                activity.listView.addHeaderView(activity.headerView);
            }
        }
    }
}
