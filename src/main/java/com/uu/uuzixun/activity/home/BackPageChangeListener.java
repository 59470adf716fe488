/*
 * Follows the home ViewPager's column changes, storing the selected index on the activity and
 * toggling the left shade.
 */
package com.uu.uuzixun.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;


/**
 * Records the selected column and shows the left shade from the third column on.
 */
class BackPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivityBack activity;

    BackPageChangeListener(MainActivityBack activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 and 1 hide the shade; from index 2 on, such as the third column, it is
        // shown.
        activity.shadeLeft.setVisibility(position > 1 ? View.VISIBLE : View.GONE);
        activity.currentColumnPos = position;
    }
}
