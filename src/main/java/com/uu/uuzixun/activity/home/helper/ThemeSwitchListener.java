/*
 * Reacts to the day/night switch: on moves to night and off moves to day. The theme's first and
 * size parts are kept, and nothing happens when the current theme is already in that mode.
 */
package com.uu.uuzixun.activity.home.helper;

import android.app.Dialog;

import com.uu.uuzixun.R;
import com.uu.uuzixun.view.SwitchView;

class ThemeSwitchListener implements SwitchView.OnStateChangedListener {

	final UserCenterFragment owner ;
	final SwitchView switchView ;
	final Dialog dialog ;

	ThemeSwitchListener(UserCenterFragment owner ,SwitchView switchView ,Dialog dialog ) {
		this.owner = owner ;
		this.switchView = switchView ;
		this.dialog = dialog ;
	}


	@Override
	public void toggleToOn() {
		switchView.toggleSwitch(true);
		// Assumes owner.theme splits into at least three parts. For example, theme_day_medium
		// becomes theme_night_medium. The label then names the mode the switch would lead back to.
		String[] segments = owner.theme.split("_");
		if (!segments[1].equals("night")) {
			// 夜间模式
			owner.switchText.setText(owner.getString(R.string.day_mode));
			owner.changeTheme("", segments[0] + "_night_" + segments[2]);
			owner.changeTheme(dialog, segments[0] + "_night_" + segments[2]);
		}
	}

	@Override
	public void toggleToOff() {
		switchView.toggleSwitch(false);
		String[] segments = owner.theme.split("_");
		if (!segments[1].equals("day")) {
			// 日间模式
			owner.switchText.setText(owner.getString(R.string.night_mode));
			owner.changeTheme("", segments[0] + "_day_" + segments[2]);
			owner.changeTheme(dialog, segments[0] + "_day_" + segments[2]);
		}
	}
}
