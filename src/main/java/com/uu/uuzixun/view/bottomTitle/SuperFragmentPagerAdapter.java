/*
 * Extends FragmentPagerAdapter so that the current primary fragment, when it implements
 * PagerAssist, is initialised once after the pager finishes an update. finishUpdate reads the
 * superclass's private current-item field by reflection and checks the fragment's own init flag,
 * so subclasses supply only the fragments, the count and the init arguments.
 */
package com.uu.uuzixun.view.bottomTitle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * fragment adapter基类，当前页为PagerAssist时在更新完成后对其做一次初始化
 *
 */
public abstract class SuperFragmentPagerAdapter extends FragmentPagerAdapter {

    public SuperFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    @Override
    public void setPrimaryItem(ViewGroup container, int position,
                               Object fragment) {
        super.setPrimaryItem(container, position, fragment);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Runs after the superclass has completed its pending fragment transaction.
        super.finishUpdate(container);

        // If the field cannot be read, the error is printed and no fragment is initialised.
        try {
            Field primaryItem = FragmentPagerAdapter.class
                    .getDeclaredField("mCurrentPrimaryItem");
            primaryItem.setAccessible(true);
            Object object = primaryItem.get(this);
            if (object != null && object instanceof PagerAssist) {
                PagerAssist pagerAssist = (PagerAssist) object;
                if (!pagerAssist.hasInit()) {
                    // The flag is set before initPager runs, so if initPager throws, the exception
                    // is printed and the page is not initialised again.
                    pagerAssist.setInit(true);
                    pagerAssist.initPager();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    abstract public Object getInitArgs(int position);
}
