/*
 * Animation callback that reaches the down-vote view through the NewsDownListener that owns it,
 * reading holder.downP1 at each callback.
 */
package com.uu.uuzixun.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Shows downP1 only while the down-vote animation runs. INVISIBLE keeps its space in the layout.
 */
class JokeDownAnimationListener implements AnimationListener {
    final NewsDownListener parent;

    JokeDownAnimationListener(NewsDownListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        parent.holder.downP1.setVisibility(View.VISIBLE);
    }

    /**
     * A repeat changes nothing, so downP1 stays visible across repeats until the animation finally
     * ends.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.holder.downP1.setVisibility(View.INVISIBLE);
    }
}
