/*
 * Connects the bottom tab pager to its fragments. The selected position indexes the activity's
 * fragments array, so that array's order must match the tab order and every entry must be a
 * BaseFragment.
 */
package com.uu.uuzixun.activity.home;

import com.uu.uuzixun.base.BaseFragment;
import com.uu.uuzixun.view.bottomTitle.BottomTitleViewPager;

/**
 * Tells the fragment of the selected bottom tab that it is now shown.
 */
class PageSelectListener implements BottomTitleViewPager.OnPageSelectListener {
    final MainActivity activity;

    PageSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelect(int position) {
        ((BaseFragment) activity.fragments[position]).onSelect();
    }
}
