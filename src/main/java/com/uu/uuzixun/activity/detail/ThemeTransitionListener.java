/*
 * Runs a theme switch behind an animation. At the start it reapplies the activity's current theme
 * to themeView's tree. At the end it removes overlayView from themeView and recycles the bitmap.
 * Cancel and repeat do nothing.
 */
package com.uu.uuzixun.activity.detail;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;

class ThemeTransitionListener implements Animator.AnimatorListener {
    final VideoDetailActivity activity;
    final View themeView;
    final View overlayView;
    final Bitmap bitmap;

    ThemeTransitionListener(VideoDetailActivity activity, View themeView, View overlayView, Bitmap bitmap) {
        this.activity = activity;
        this.themeView = themeView;
        this.overlayView = overlayView;
        this.bitmap = bitmap;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        ColorUiUtil.changeTheme(this.themeView, this.activity.getTheme());
    }

    /**
     * themeView must be a ViewGroup holding overlayView, or the cast fails. Android also calls
     * this after a cancel, so the overlay and bitmap are released either way.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        ((ViewGroup)this.themeView).removeView(this.overlayView);
        this.bitmap.recycle();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
