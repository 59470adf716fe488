package com.uu.uuzixun.activity.home.helper;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

/**
 * Records the selected page for MainFragment and shows the left shade once the third page or a
 * later one is selected.
 */
class MainPageListener implements ViewPager.OnPageChangeListener {
    final MainFragment fragment;

    MainPageListener(MainFragment mainfragment) {
        fragment = mainfragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        if (1 < i) {
            fragment.shadeLeft.setVisibility(View.VISIBLE);
        } else {
            fragment.shadeLeft.setVisibility(View.GONE);
        }
        // Read when the drag grid opens, to mark the current column.
        fragment.currentPos = i;
        Log.e("MainFragment", "current pos:" + i);
    }
}
