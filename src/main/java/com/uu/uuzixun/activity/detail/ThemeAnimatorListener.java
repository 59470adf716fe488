/*
 * Carries an article page theme change through an animation. At the start ColorUiUtil restyles the
 * container's views for the activity's current theme. At the end childView is removed, the bitmap
 * is recycled and a collection is requested. A cancelled animator still reaches onAnimationEnd, so
 * the cleanup runs either way.
 */
package com.uu.uuzixun.activity.detail;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;

class ThemeAnimatorListener implements Animator.AnimatorListener {

    final ArticleDetailActivity activity;
    final View container;
    final View childView;
    final Bitmap bitmap;

    ThemeAnimatorListener(ArticleDetailActivity activity, View container, View childView, Bitmap bitmap) {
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
        // System.gc only asks the runtime to collect, and the runtime may ignore the request.
        System.gc();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
