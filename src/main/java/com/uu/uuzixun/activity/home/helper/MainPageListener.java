/*
 * Page-change listener for MainFragment that shows the left shade from the third page on, hides it
 * on the first two, and stores each selected index in currentPos for the column grid. For example,
 * page 2 shows the shade and page 1 hides it.
 */
package com.uu.uuzixun.activity.home.helper;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

class MainPageListener implements ViewPager.OnPageChangeListener {
    final MainFragment fragment;

    MainPageListener(MainFragment mainfragment) {
        fragment = mainfragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (1 < position) {
            fragment.shadeLeft.setVisibility(View.VISIBLE);
        } else {
            fragment.shadeLeft.setVisibility(View.GONE);
        }
        fragment.currentPos = position;
        Log.e("MainFragment", "current pos:" + position);
    }
}
