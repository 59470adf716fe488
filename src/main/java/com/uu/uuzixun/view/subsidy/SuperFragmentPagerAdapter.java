/*
 * Fragment pager adapter that initializes pages lazily. After each update, it reads the base
 * adapter's private current-primary-item field by reflection. If that fragment implements
 * PagerAssist and is not yet initialized, the adapter marks it initialized and calls initPager.
 * Subclasses supply the count, the items and per-position init args.
 */
package com.uu.uuzixun.view.subsidy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * 可延迟加载Fragment的Adapter
 * 
 * @see PagerAssist
 */
public abstract class SuperFragmentPagerAdapter extends FragmentPagerAdapter{

	public SuperFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public abstract int getCount();

	public abstract Fragment getItem(int position);

	public abstract Object getInitArgs(int position);

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
		try {
			// The field is private to FragmentPagerAdapter, so it is reached by reflection; any
			// failure is caught and printed, and the page stays uninitialized instead of crashing.
			Field field = FragmentPagerAdapter.class.getDeclaredField("mCurrentPrimaryItem");
			field.setAccessible(true);
			Object object = field.get(this);
			if ((object != null) && (object instanceof PagerAssist)) {
				PagerAssist assist = (PagerAssist) object;
				if (!assist.hasInit()) {
					// The flag is set before initPager runs, so a finishUpdate that happens during
					// setup does not start it a second time.
					assist.setInit(true);
					assist.initPager();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
