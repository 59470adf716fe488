/*
 * Animator listener for a theme switch. At the start it reapplies the activity theme from the root
 * view down, and at the end it removes the overlay view from the root and frees the bitmap.
 */
package com.uu.uuzixun.activity.home.helper;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;

class ThemeAnimatorListener implements Animator.AnimatorListener {

	final UserCenterFragment owner ;
	final View rootView ;
	final View overlayView ;
	final Bitmap bitmap ;

	ThemeAnimatorListener(UserCenterFragment owner ,View rootView ,View overlayView , Bitmap bitmap ) {
		this.owner = owner ;
		this.rootView = rootView ;
		this.overlayView = overlayView ;
		this.bitmap = bitmap ;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		ColorUiUtil.changeTheme(rootView, owner.getActivity().getTheme());
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		((ViewGroup) rootView).removeView(overlayView);
		bitmap.recycle();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
