/*
 * Ties the upPlusOne view's visibility to an animation: it is shown when the animation starts and
 * hidden when it ends. The activity is reached through the host ClickListener.
 */
package com.uu.uuzixun.activity.detail;

import android.view.View;
import android.view.animation.Animation;

class PrimaryOverlayAnimationListener implements Animation.AnimationListener {
    final JokeDetailActivity.ClickListener host;
    PrimaryOverlayAnimationListener(JokeDetailActivity.ClickListener host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the view's layout space, so nothing around it shifts.
        host.activity.upPlusOne.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        host.activity.upPlusOne.setVisibility(View.VISIBLE);
    }
}
