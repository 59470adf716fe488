/*
 * Listener for the fade animation of a theme switch. At the start it reapplies colours under
 * rootView from the activity's current theme, and at the end it detaches overlayView and frees the
 * bitmap. The caller must set the new theme on the activity before starting the animation.
 * rootView must be a ViewGroup that directly holds overlayView.
 */
package com.uu.uuzixun.activity.home;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;

/**
 * Restyles the views under the fading snapshot of the old theme, then drops the snapshot.
 * The home screens (MainActivity, MainActivityBack and the older activity.MainActivity) share it.
 */
public class ThemeChangeAnimatorListener implements Animator.AnimatorListener {
    final Handler handler;
    final View rootView;
    final Activity activity;
    final View overlayView;
    final Bitmap bitmap;

    public ThemeChangeAnimatorListener(Handler handler, View rootView, Activity activity, View overlayView, Bitmap bitmap) {
        this.handler = handler;
        this.rootView = rootView;
        this.activity = activity;
        this.overlayView = overlayView;
        this.bitmap = bitmap;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        ColorUiUtil.changeTheme(rootView, activity.getTheme());
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ((ViewGroup) rootView).removeView(overlayView);
        // The bitmap is recycled only after the overlay is removed, so nothing draws it
        // afterwards. Animator.cancel also calls onAnimationEnd, so this cleanup runs on a cancel
        // too.
        bitmap.recycle();
        System.gc();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
