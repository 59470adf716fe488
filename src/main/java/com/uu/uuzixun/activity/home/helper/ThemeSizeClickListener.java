/*
 * Handles the theme dialog's buttons. Cancel sets the fragment's flag and closes the dialog. Each
 * size label moves the seek bar to its stop and switches the fragment to the current day/night
 * theme with the new size.
 */
package com.uu.uuzixun.activity.home.helper;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;

import com.uu.uuzixun.R;

class ThemeSizeClickListener implements View.OnClickListener {

	final UserCenterFragment owner ;
	final Dialog dialog ;
	final SeekBar seekBar ;

	ThemeSizeClickListener(UserCenterFragment owner ,Dialog dialog ,SeekBar seekBar  ) {
		this.owner = owner ;
		this.dialog = dialog ;
		this.seekBar = seekBar ;
	}

	@Override
	public void onClick(View v) {
		// Theme names have three underscore-separated parts. For example, theme_night_large keeps
		// theme_night_, and tapping tv_s then yields theme_night_small.
		String[] segments = owner.theme.split("_");
		String currentTheme = segments[0] + "_" + segments[1] + "_";
		switch (v.getId()) {
			case R.id.cancel:
				owner.dialogShowing = true;
				dialog.dismiss();
				break;
			case R.id.tv_s:
				seekBar.setProgress(0);
				currentTheme += "small";
				owner.changeTheme("", currentTheme);
				break;
			case R.id.tv_m:
				seekBar.setProgress(35);
				currentTheme += "medium";
				owner.changeTheme("", currentTheme);
				break;
			case R.id.tv_l:
				seekBar.setProgress(65);
				currentTheme += "large";
				owner.changeTheme("", currentTheme);
				break;
			case R.id.tv_sl:
				seekBar.setProgress(100);
				currentTheme += "slarge";
				owner.changeTheme("", currentTheme);
				break;
		}
	}

}
