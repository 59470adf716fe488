/*
 * Animation callback that reaches the up-vote view through the NewsUpListener that owns it,
 * reading holder.upP1 at each callback.
 */
package com.uu.uuzixun.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Shows the upP1 view only while the up-vote scale animation runs. INVISIBLE keeps its space in
 * the layout.
 */
class JokeUpAnimationListener implements AnimationListener  {
    final NewsUpListener parent;

    JokeUpAnimationListener(NewsUpListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        parent.holder.upP1.setVisibility(View.VISIBLE);
    }

    /**
     * A repeat changes nothing, so upP1 stays visible across repeats and hides once the animation
     * ends.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.holder.upP1.setVisibility(View.INVISIBLE);
    }
}
