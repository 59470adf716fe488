/*
 * Ties the visibility of a BigPicHolder row's upP1 view to the scale animation that
 * UpClickListener starts. The view is visible while the animation runs, made invisible when it
 * ends, and unaffected by repeats.
 */
package com.uu.uuzixun.adapter;

import android.view.View;
import android.view.animation.Animation;

class UpAnimationListener implements Animation.AnimationListener {
    final UpClickListener parent;

    UpAnimationListener(UpClickListener upClickListener) {
        parent = upClickListener;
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
