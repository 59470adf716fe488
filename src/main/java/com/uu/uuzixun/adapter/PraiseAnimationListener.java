/*
 * Drives the visible part of a comment like: the first-line view is shown while the scale
 * animation plays, then hidden, and the adapter redraws the liked row using the view and position
 * kept by the like handler that started it.
 */
package com.uu.uuzixun.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class PraiseAnimationListener implements AnimationListener {
    final CommentPraiseListener praiseListener;

    PraiseAnimationListener(CommentPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        praiseListener.holder.firstLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        praiseListener.holder.firstLine.setVisibility(View.GONE);
        // The redraw waits for the animation's end, so the new count appears after the effect
        // finishes.
        praiseListener.adapter.refreshPraise(praiseListener.view,
                praiseListener.position);
    }
}
