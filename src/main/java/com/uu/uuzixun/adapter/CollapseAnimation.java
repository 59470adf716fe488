/*
 * Shrinks a view's layout height from its starting value to zero as the animation runs, then hides
 * the view at the last frame; it keeps the adapter it was built with.
 */
package com.uu.uuzixun.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {
    final MyCommentAdapter adapter;
    final View view;
    final int initialHeight;

    CollapseAnimation(MyCommentAdapter adapter, View view, int initialHeight) {
        this.adapter = adapter;
        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At the final frame the view is set GONE instead of being given height zero, so the
        // layout drops it entirely.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            // Height falls linearly with time: with an initial height of 200 at interpolated time
            // 0.25, the row is set to 200 - 50 = 150 and laid out again.
            view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
            view.requestLayout();

        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
