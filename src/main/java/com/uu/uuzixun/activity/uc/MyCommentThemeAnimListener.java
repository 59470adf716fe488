/*
 * Drives the theme-switch animation on the comment screen. When the animator starts, the parent
 * view is re-themed with the activity's current theme. When it ends, the given child view is
 * removed from the parent and the given bitmap is freed.
 */
package com.uu.uuzixun.activity.uc;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;

class MyCommentThemeAnimListener implements Animator.AnimatorListener {
    final MyCommentActivity activity;
    final Bitmap bitmap;
    final View childView;
    final View parentView;

    MyCommentThemeAnimListener(MyCommentActivity activity, View parentView, View childView, Bitmap bitmap) {
        this.activity = activity;
        this.parentView = parentView;
        this.childView = childView;
        this.bitmap = bitmap;
    }

    public void onAnimationStart(Animator animation) {
        ColorUiUtil.changeTheme(this.parentView, this.activity.getTheme());
    }

    public void onAnimationEnd(Animator animation) {
        ((ViewGroup) this.parentView).removeView(this.childView);
        // After recycle the bitmap can no longer be drawn, so nothing may use it after this point.
        this.bitmap.recycle();
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
