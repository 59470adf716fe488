/*
 * Contract for pages with deferred setup: initPager does the work, while hasInit and setInit track
 * whether it has run.
 */
package com.uu.uuzixun.view.subsidy;

/**
 * 实现该接口，可以延迟加载
 */
public interface PagerAssist {

	/**
	 * 初始化Pager
	 */
	public void initPager();

	/**
	 * 判断pager是否已经初始化
	 * 
	 * @return true为已经初始化，false为未初始化
	 */
	public boolean hasInit();

	public void setInit(boolean flag);
}
