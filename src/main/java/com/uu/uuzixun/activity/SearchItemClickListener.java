/*
 * Hot-word tap handler. It copies the tapped word into the search box, puts the cursor at its end,
 * and starts the search by clicking the search button.
 */
package com.uu.uuzixun.activity;

import android.view.View;
import android.widget.AdapterView;

import com.uu.uuzixun.model.localbean.ClickBean;

/**
 * 热词列表项点击
 *
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener{

    final SearchActivity searchActivity;

    SearchItemClickListener(SearchActivity who){ searchActivity = who; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is ignored while the ClickBean gate is closed or before any hot words have
        // arrived. A null or empty word is also ignored.
        if (searchActivity.hotWordAdapter != null && ClickBean.getInstance().canClick()) {
            String word = (String) searchActivity.hotWordAdapter.getItem(position);
            if (word != null && word.length() > 0) {
                searchActivity.searchInput.setText(word);
                searchActivity.searchInput.setSelection(word.length());
                searchActivity.searchButton.performClick();
            }
        }
    }

}
