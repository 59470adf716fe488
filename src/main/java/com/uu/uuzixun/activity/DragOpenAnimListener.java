/*
 * Animation listener for the column grid's opening slide. It makes dragGrid visible when the
 * animation starts, reaching it through ButtonClickListener.owner, so the grid is on screen for
 * the whole slide rather than appearing at its end.
 */
package com.uu.uuzixun.activity;

import android.view.View;
import android.view.animation.Animation;


/**
 * The drag grid is shown as its slide-in starts.
 */
class DragOpenAnimListener implements Animation.AnimationListener {
    final MainActivity.ButtonClickListener clickListener;

    DragOpenAnimListener(MainActivity.ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        clickListener.owner.dragGrid.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
