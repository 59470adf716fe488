/*
 * Shows upP1 while the up-vote scale animation runs and sets it INVISIBLE at the end, keeping its
 * layout space. Repeats are ignored.
 */
package com.uu.uuzixun.adapter;

import android.view.View;
import android.view.animation.Animation;

class NewsUpAnimationListener implements Animation.AnimationListener {
    final NewsUpClickListener outer;
    NewsUpAnimationListener(NewsUpClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        outer.holder.upP1.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        outer.holder.upP1.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
