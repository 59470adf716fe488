/*
 * Makes the owning activity's loading view visible when run, reaching the activity through the
 * AdSlotEndedListener that holds it.
 */
package com.uu.uuzixun.activity.detail;

import android.view.View;

class LoadingShowRunnable implements Runnable {
    final AdSlotEndedListener owner;

    LoadingShowRunnable(AdSlotEndedListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Touches a view, so it must run on the main thread, which is where AdSlotEndedListener
        // posts it.
        this.owner.activity.loadingView.setVisibility(View.VISIBLE);
    }
}
