/*
 * Item listener on SearchActivity's history list. When the global click gate is open it takes the
 * keyword at the tapped position from historyList, puts it in the search box and clicks the search
 * button. historyList must line up with the adapter's rows for the position to pick the right
 * keyword.
 */
package com.uu.uuzixun.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.model.localbean.ClickBean;

/**
 * Fills the search box with a tapped keyword and runs the search as if typed.
 */
class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchHistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While the gate is closed the tap is ignored; the search button's handler closes the gate
        // itself.
        if (ClickBean.getInstance().canClick()) {
            // The keyword is logged only when Constants.DEBUG is set.
            if (Constants.DEBUG) Log.e("SearchActivity", activity.historyList.get(position) + "");
            String keyword = activity.historyList.get(position);
            activity.searchInput.setText(keyword);
            // Puts the cursor after the inserted keyword.
            activity.searchInput.setSelection(keyword.length());
            // Reuses the search button's own handler, so tapped and typed keywords take one path.
            activity.searchButton.performClick();
        }
    }
}
