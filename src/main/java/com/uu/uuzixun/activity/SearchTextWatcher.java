/*
 * Watches the search box text and switches the screen between states. Any text shows the clear
 * button. Empty text hides the clear button, the no-result, loading and result views, and shows
 * the default layout again.
 */
package com.uu.uuzixun.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框文本监听器，控制清空按钮和搜索提示的显隐
 *
 */
class SearchTextWatcher implements TextWatcher {

    final SearchActivity searchActivity;

    SearchTextWatcher(SearchActivity who){ searchActivity = who; }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the length matters, not what changed. Each view's visibility is checked before it
        // is set, so views already in the right state are left untouched.
        if (s.length() > 0) {
            if (searchActivity.clearButton.getVisibility() != View.VISIBLE) {
                searchActivity.clearButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (searchActivity.clearButton.getVisibility() != View.GONE) {
                searchActivity.clearButton.setVisibility(View.GONE);
            }
            if (searchActivity.noResultView.getVisibility() != View.GONE) {
                searchActivity.noResultView.setVisibility(View.GONE);
            }
            if (searchActivity.loadingView.getVisibility() != View.GONE) {
                searchActivity.loadingView.setVisibility(View.GONE);
            }
            if (searchActivity.resultListView.getVisibility() != View.GONE) {
                searchActivity.resultListView.setVisibility(View.GONE);
            }
            if (searchActivity.defaultLayout.getVisibility() != View.VISIBLE) {
                searchActivity.defaultLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
