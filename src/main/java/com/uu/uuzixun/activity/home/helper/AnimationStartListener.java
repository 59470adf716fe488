/*
 * Animation listener for the slide that opens the column grid. It makes the owning fragment's drag
 * grid visible as the slide begins, so the grid can be seen moving in from above; end and repeat
 * do nothing.
 */
package com.uu.uuzixun.activity.home.helper;

import android.view.View;
import android.view.animation.Animation;

class AnimationStartListener implements android.view.animation.Animation.AnimationListener {
    final MainFragment.MainClickListener clickListener;

    AnimationStartListener(MainFragment.MainClickListener mainclicklistener) {
        clickListener = mainclicklistener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        clickListener.owner.dragGrid.setVisibility(View.VISIBLE);
    }
}
