/*
 * Lets a fragment report, mark and run its one-time page initialisation, which
 * SuperFragmentPagerAdapter triggers.
 */
package com.uu.uuzixun.view.bottomTitle;

public interface PagerAssist {
    boolean hasInit();
    void setInit(boolean init);
    void initPager();
}
