/*
 * Page-change listener that shows the given fragment's left shade once the selected page index is
 * above 1, hides it for pages 0 and 1, and records the index in the fragment's pagePosition field.
 */
package com.uu.uuzixun.activity.home.helper;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageShadeListener implements ViewPager.OnPageChangeListener {
    final VideoFragment fragment;

    PageShadeListener(VideoFragment videofragment) {
        fragment = videofragment;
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
        fragment.pagePosition = position;
    }
}
