/*
 * Makes downP1 VISIBLE when the shared down-vote scale animation starts and INVISIBLE when it
 * ends, so the view keeps its layout space. Repeats do nothing.
 */
package com.uu.uuzixun.adapter;

import android.view.View;
import android.view.animation.Animation;

class NewsDownAnimationListener implements Animation.AnimationListener {
    final NewsDownClickListener outer;
    NewsDownAnimationListener(NewsDownClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        outer.holder.downP1.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        outer.holder.downP1.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
