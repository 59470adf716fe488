/*
 * Receives the index of a bottom tab that is tapped again while selected, and ignores it. The held
 * activity is never read here.
 */
package com.uu.uuzixun.activity.home;

import com.uu.uuzixun.view.bottomTitle.DoubleClickListener;

/**
 * A second tap on the selected bottom tab; the tabs have nothing to do on it.
 */
class HomeDoubleClickListener implements DoubleClickListener {
    final MainActivity activity;

    HomeDoubleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doubleClick(int index) {
    }
}
