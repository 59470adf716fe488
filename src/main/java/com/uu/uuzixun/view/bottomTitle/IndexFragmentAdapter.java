/*
 * Serves a fixed array of fragments to the pager by position, relying on the base class for the
 * one-time page initialisation.
 */
package com.uu.uuzixun.view.bottomTitle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

/**
 * 主界面fragment的adapter
 *
 */
public class IndexFragmentAdapter extends SuperFragmentPagerAdapter {

    private Fragment[] mFragments;

    public IndexFragmentAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside the array throw ArrayIndexOutOfBoundsException; a null array reports a
        // count of 0, so no item is requested.
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object getInitArgs(int position) {
        // No initial arguments are supplied for any page.
        return null;
    }

}
