/*
 * Animation listener for the column grid's closing slide. It reaches MainActivity through
 * ButtonClickListener.owner and hides dragGrid only when the animation ends, so the grid stays
 * visible for the whole slide-out.
 */
package com.uu.uuzixun.activity;

import android.view.View;
import android.view.animation.Animation;


/**
 * The drag grid is hidden once its slide-out ends.
 */
class DragCloseAnimListener implements Animation.AnimationListener {
    final MainActivity.ButtonClickListener clickListener;

    DragCloseAnimListener(MainActivity.ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        clickListener.owner.dragGrid.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
