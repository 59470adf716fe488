/*
 * Logout click handler that signs the account out through AccountManager, resets the owning
 * fragment's user, login label and avatar, and then closes the dialog it was built with.
 */
package com.uu.uuzixun.activity.home.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.uu.uuzixun.R;
import com.uu.uuzixun.model.account.AccountManager;

class LogoutClickListener implements View.OnClickListener {

	final UserCenterFragment owner ;
	final Dialog dialog ;
	final Activity activity ;

	LogoutClickListener(UserCenterFragment owner, Activity activity , Dialog dialog) {
		this.owner = owner ;
		this.activity = activity ;
		this.dialog = dialog ;

	}
	@Override
	public void onClick(View v) {
		AccountManager.getInstance(activity).logout();
		// A null user marks the fragment as logged out, and the label shows the login prompt
		// string again.
		owner.user = null;
		owner.loginText.setText(owner.getResources().getString(R.string.login_now));
		owner.avatar.setImageURI("");
		dialog.dismiss();
	}

}
