package com.uu.uuzixun.activity.detail;

import android.view.View;

class AdShowRunnable implements Runnable {
    final AdFailureListener owner;

    AdShowRunnable(AdFailureListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Touches a view, so it must run on the main thread, which is where AdFailureListener
        // posts it.
        this.owner.activity.loadingView.setVisibility(View.VISIBLE);
    }
}
