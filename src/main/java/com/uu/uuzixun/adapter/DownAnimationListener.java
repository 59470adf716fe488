/*
 * Ties the visibility of the BigPicHolder's downP1 view to the scale animation that
 * DownClickListener starts. The view becomes visible when the animation starts and invisible when
 * it ends, and repeats change nothing.
 */
package com.uu.uuzixun.adapter;

import android.view.View;
import android.view.animation.Animation;

class DownAnimationListener implements Animation.AnimationListener {
    final DownClickListener parent;

    DownAnimationListener(DownClickListener downClickListener) {
        parent = downClickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        parent.holder.downP1.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.holder.downP1.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
