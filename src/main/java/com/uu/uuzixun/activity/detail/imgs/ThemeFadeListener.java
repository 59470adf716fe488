/*
 * Drives the crossfade of a theme change: a bitmap snapshot of the old look lies over the root
 * view, and the real views are recoloured beneath it as the fade begins.
 */
package com.uu.uuzixun.activity.detail.imgs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;

/**
 * Recolours the views when the snapshot starts to fade, then removes the snapshot and frees it.
 */
class ThemeFadeListener extends AnimatorListenerAdapter {
	final ImageGallayActivity activity;
	final View root;
	final View overlay;
	final Bitmap bitmap;

	ThemeFadeListener(ImageGallayActivity activity, View root, View overlay, Bitmap bitmap) {
		this.activity = activity;
		this.root = root;
		this.overlay = overlay;
		this.bitmap = bitmap;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Recolouring at the start keeps the switch hidden under the still-opaque snapshot.
		ColorUiUtil.changeTheme(root, activity.getTheme());
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		((ViewGroup) root).removeView(overlay);
		// The overlay is removed before its bitmap is recycled, so it is never drawn from a freed
		// bitmap.
		bitmap.recycle();
	}
}
