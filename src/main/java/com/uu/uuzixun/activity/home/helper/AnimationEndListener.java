/*
 * Animation listener for the slide that closes the column grid. When that slide finishes, it hides
 * the owning fragment's drag grid so the grid stays gone after the animation; start and repeat do
 * nothing.
 */
package com.uu.uuzixun.activity.home.helper;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements android.view.animation.Animation.AnimationListener {
    final MainFragment.MainClickListener clickListener;

    AnimationEndListener(MainFragment.MainClickListener mainclicklistener) {
        clickListener = mainclicklistener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        clickListener.owner.dragGrid.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
