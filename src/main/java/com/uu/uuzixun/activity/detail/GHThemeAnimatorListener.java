/*
 * Carries a publisher page theme change through an animation. When the animation starts,
 * ColorUiUtil restyles the container's views for the activity's current theme. When it ends,
 * childView is removed from the container and the bitmap is recycled. Android animators also call
 * onAnimationEnd after a cancel, so this cleanup runs even then.
 */
package com.uu.uuzixun.activity.detail;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;

class GHThemeAnimatorListener implements Animator.AnimatorListener {

    final GHDetailActivity activity;
    final View container;
    final View childView;
    final Bitmap bitmap;

    GHThemeAnimatorListener(GHDetailActivity activity, View container, View childView, Bitmap bitmap) {
        this.activity = activity;
        this.container = container;
        this.childView = childView;
        this.bitmap = bitmap;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ColorUiUtil.changeTheme(container, activity.getTheme());
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ((ViewGroup) container).removeView(childView);
        bitmap.recycle();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
