/*
 * Shows the drag grid the moment its opening animation begins, reaching it through the owner of
 * the given click listener.
 */
package com.uu.uuzixun.activity.home;

import android.view.View;
import android.view.animation.Animation;


/**
 * The drag grid is shown as its slide-in starts.
 */
class AnimationStartListener implements Animation.AnimationListener {
    final MainActivityBack.ViewClickListener clickListener;

    AnimationStartListener(MainActivityBack.ViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start so the slide-in is seen from its first frame.
        clickListener.owner.dragGrid.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
