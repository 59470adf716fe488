/*
 * Drives a theme-change animation. When the animator starts, ColorUiUtil applies the activity's
 * current theme across rootView's tree. When it ends, overlayView is removed from rootView and the
 * bitmap is recycled. rootView is cast to ViewGroup at the end, so it must be one.
 */
package com.uu.uuzixun.activity.detail;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;

class ThemeChangeAnimatorListener implements Animator.AnimatorListener {
    final JokeDetailActivity activity;
    final View rootView;
    final View overlayView;
    final Bitmap bitmap;
    ThemeChangeAnimatorListener(JokeDetailActivity activity, View rootView, View overlayView, Bitmap bitmap) {
        this.activity = activity;
        this.rootView = rootView;
        this.overlayView = overlayView;
        this.bitmap = bitmap;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        ColorUiUtil.changeTheme(rootView, activity.getTheme());

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ((ViewGroup)rootView).removeView(overlayView);
        // After recycle() this bitmap can no longer be drawn or read.
        bitmap.recycle();
        System.gc();
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so cleanup still runs then.
     */
    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
