/*
 * Reuses the parent adapter's item list, ids, titles and position lookup, and only changes the
 * fragment built for each page to a VFragment.
 */
package com.uu.uuzixun.view.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Channel pages of the video tab, one VFragment per Item.
 */
public class VViewPagerAdapter extends ViewPagerAdapter {

    public VViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    Fragment newPage(Item item) {
        return VFragment.newInstance(item);
    }
}
