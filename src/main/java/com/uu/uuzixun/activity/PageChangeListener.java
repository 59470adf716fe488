package com.uu.uuzixun.activity;

import android.support.v4.view.ViewPager;
import android.view.View;


/**
 * Records the selected column and shows the left shade from the third column on.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        activity.shadeLeft.setVisibility(i > 1 ? View.VISIBLE : View.GONE);
        activity.currentPos = i;
    }
}
