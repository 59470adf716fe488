package com.uu.uuzixun.activity.home.helper;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page listener for VideoFragment. It shows the left shade from the third page on and records the
 * selected page.
 */
class PageShadeListener implements ViewPager.OnPageChangeListener {
    final VideoFragment fragment;

    PageShadeListener(VideoFragment videofragment) {
        fragment = videofragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Pages 0 and 1 hide the shade. Page 2 and above show it.
        if (1 < i) {
            fragment.shadeLeft.setVisibility(View.VISIBLE);
        } else {
            fragment.shadeLeft.setVisibility(View.GONE);
        }
        fragment.pagePosition = i;
    }
}
