/*
 * Key listener on the search box. On Enter it runs the search, or shows a toast when the box is
 * empty.
 */
package com.uu.uuzixun.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.uu.uuzixun.R;

/**
 * 手动触发一次搜索
 *
 */
class SearchKeyListener implements View.OnKeyListener{

    final SearchActivity searchActivity;

    SearchKeyListener(SearchActivity who){ searchActivity = who; }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the Enter key-up is handled and consumed by returning true. The Enter key-down and
        // every other key return false, so default handling goes on.
        if (event.getAction() == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_ENTER) {
            if ("".equals(searchActivity.searchInput.getText().toString())){
                Toast.makeText(searchActivity, searchActivity.getString(R.string.search_empty), Toast.LENGTH_SHORT).show();
            }else {
                searchActivity.searchButton.performClick();
            }
        } else {
            return false;
        }
        return true;
    }

}
