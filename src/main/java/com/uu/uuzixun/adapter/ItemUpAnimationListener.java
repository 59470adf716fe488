/*
 * Ties the visibility of a JokeHolder row's upP1 view to the scale animation that
 * ItemUpClickListener starts. The view becomes visible when the animation starts and invisible
 * when it ends, and repeats do nothing.
 */
package com.uu.uuzixun.adapter;

import android.view.View;
import android.view.animation.Animation;

class ItemUpAnimationListener implements Animation.AnimationListener {
    final ItemUpClickListener parent;

    ItemUpAnimationListener(ItemUpClickListener itemUpClickListener) {
        parent = itemUpClickListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.holder.upP1.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        parent.holder.upP1.setVisibility(View.VISIBLE);
    }
}
