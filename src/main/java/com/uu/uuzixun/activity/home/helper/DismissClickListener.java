/*
 * Dismisses the dialog passed to its constructor whenever the view it is attached to is clicked,
 * and changes nothing else.
 */
package com.uu.uuzixun.activity.home.helper;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {


	final Dialog dialog ;
	final UserCenterFragment owner ;

	DismissClickListener(UserCenterFragment owner, Dialog dialog) {

		this.owner = owner ;
		this.dialog = dialog ;

	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
