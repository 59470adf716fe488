/*
 * Requests the next page of search results when the list asks for more, using the activity's
 * keyword and offset.
 */
package com.uu.uuzixun.activity;

import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.view.listview.UploadListView;

class SearchLoadMoreListener implements UploadListView.OnUpLoadListener {

    final SearchActivity activity;

    SearchLoadMoreListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpload() {
        // The flag set here makes later calls return at once while it stays true.
        if (activity.noMoreData || activity.loadingMore)
            return;
        else
            activity.loadingMore = true;
        activity.resultListView.setFooterView(0);
        NetUtils.doSearch(activity, activity.keyword, String.valueOf(activity.offset), new SearchResultCallback(activity));
    }
}
