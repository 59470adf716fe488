/*
 * Serves one fragment per Item to a ViewPager. getItem builds a page from the list, getItemId
 * gives that page a stable id, and getItemPosition maps an existing page back to its current index
 * or drops it.
 */
package com.uu.uuzixun.view.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;

/**
 * Channel pages of the news and joke tabs, one MyFragment per Item. Pages are keyed by channel id,
 * so after a reorder notifyDataSetChanged moves them to their new places.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    ArrayList<Item> items = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's list itself rather than a copy, and the pager only sees a change after
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<Item> items) {
        this.items = items;
    }

    Fragment newPage(Item item) {
        return MyFragment.newInstance(item);
    }

    @Override
    public Fragment getItem(int position) {
        return newPage(items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getCatname();
    }

    @Override
    public long getItemId(int position) {
        // Parses the string id as an int, so a non-numeric id throws NumberFormatException.
        return Integer.valueOf(items.get(position).getId());
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page object must implement IGetItemId, or this cast throws ClassCastException.
        long id = ((IGetItemId) object).getItemId();
        for (int i = 0; i < items.size(); i++) {
            if (getItemId(i) == id) {
                return i;
            }
        }
        // Returning POSITION_NONE makes the pager remove a page whose id is no longer in the list.
        return PagerAdapter.POSITION_NONE;
    }
}
