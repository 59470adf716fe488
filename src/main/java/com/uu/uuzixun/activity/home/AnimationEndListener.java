/*
 * Hides the channel drag grid when its closing animation finishes, reaching the grid through the
 * click listener's owning MainActivityBack.
 */
package com.uu.uuzixun.activity.home;

import android.view.View;
import android.view.animation.Animation;


/**
 * The drag grid is hidden once its slide-out ends.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final MainActivityBack.ViewClickListener clickListener;

    AnimationEndListener(MainActivityBack.ViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding at the end, not the start, keeps the slide-out visible while it runs.
        clickListener.owner.dragGrid.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
