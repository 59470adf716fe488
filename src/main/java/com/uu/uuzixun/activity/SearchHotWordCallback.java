/*
 * Fills the search screen's hot-word grid from the server reply. A failed request, or a reply
 * whose data is null or an empty string, hides both the grid and its title. Any other data is
 * turned into text, split into words and given to a new HotWordAdapter, which
 * SearchItemClickListener reads from on taps.
 */
package com.uu.uuzixun.activity;

import okhttp3.Call;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.uu.uuzixun.adapter.HotWordAdapter;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.search.HotWordCallback;

/**
 * 搜索热词回调
 *
 */
class SearchHotWordCallback extends StringCallback{

    final SearchActivity searchActivity;

    SearchHotWordCallback(SearchActivity who){ searchActivity = who; }

    @Override
    public void onResponse(String response) {
        handleHotWords(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        // On error the grid and its title are hidden, the same as for an empty reply.
        searchActivity.hotWordGrid.setVisibility(View.GONE);
        searchActivity.hotWordTitle.setVisibility(View.GONE);
    }

    public void handleHotWords(String json) {
        Gson gson = new Gson();
        HotWordCallback result = gson.fromJson(json, HotWordCallback.class);
        if (result.getData() == null || result.getData().equals("")) {
            searchActivity.hotWordGrid.setVisibility(View.GONE);
            searchActivity.hotWordTitle.setVisibility(View.GONE);
        } else {
            if (Constants.DEBUG) Log.e("SearchActivity", "data:" + result.getData());
            // Data is flattened by text replacement. For example, "[a, b]" becomes {"a","b"}. A
            // word containing a comma or bracket is split or altered.
            String dataList = String.valueOf(result.getData()).replace("data:", "").replace("[", "").replace("]", "");
            // The pattern splits on each comma and drops any spaces after it; for example, "a,
            // b,c" gives a, b and c.
            String[] stringList = dataList.split(",\\s*");
            // A new adapter is built for every reply and replaces the one read by
            // SearchItemClickListener.
            searchActivity.hotWordAdapter = new HotWordAdapter(searchActivity);
            searchActivity.hotWordAdapter.setHotWords(stringList);
            searchActivity.hotWordGrid.setAdapter(searchActivity.hotWordAdapter);
        }
    }

}
