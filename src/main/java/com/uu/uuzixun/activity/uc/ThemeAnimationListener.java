/*
 * Switches themes behind an overlay child view. When the animation starts, the parent's views are
 * recoloured to the activity's current theme; when it ends, the overlay is removed and its bitmap
 * recycled.
 */
package com.uu.uuzixun.activity.uc;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;

class ThemeAnimationListener implements Animator.AnimatorListener {

    final UCActivity ucActivity;
    final View parentView;
    final View childView;
    final Bitmap bitmap;

    ThemeAnimationListener(UCActivity ucActivity, View parentView, View childView, Bitmap bitmap) {
        this.ucActivity = ucActivity;
        this.parentView = parentView;
        this.childView = childView;
        this.bitmap = bitmap;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ColorUiUtil.changeTheme(parentView, ucActivity.getTheme());
    }

    /**
     * Android's Animator also calls onAnimationEnd after a cancel, so this cleanup runs then too.
     * The cast requires parentView to be a ViewGroup.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ((ViewGroup) parentView).removeView(childView);
        bitmap.recycle();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
