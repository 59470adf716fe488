/*
 * Answers the night switch of the gallery's settings sheet. It moves the switch to the new state
 * and, when the mode actually changes, applies the rebuilt theme name to the activity and then to
 * the dialog.
 */
package com.uu.uuzixun.activity.detail.imgs;

import android.app.Dialog;

import com.uu.uuzixun.view.SwitchView;

/**
 * Night switch: rewrites the middle part of the theme name and applies it to the screen and the
 * sheet.
 */
class ThemeSwitchListener implements SwitchView.OnStateChangedListener {
	final ImageGallayActivity activity;
	final SwitchView switchView;
	final Dialog dialog;

	ThemeSwitchListener(ImageGallayActivity activity, SwitchView switchView, Dialog dialog) {
		this.activity = activity;
		this.switchView = switchView;
		this.dialog = dialog;
	}

	@Override
	public void toggleToOn() {
		switchView.toggleSwitch(true);
		apply("night");
	}

	@Override
	public void toggleToOff() {
		switchView.toggleSwitch(false);
		apply("day");
	}

	private void apply(String mode) {
		String[] parts = activity.theme.split("_");
		// For "theme_day_s" toggled on, night differs from day, so "theme_night_s" is applied to
		// both; toggling to the current mode does nothing.
		if (!parts[1].equals(mode)) {
			activity.applyTheme("", parts[0] + "_" + mode + "_" + parts[2]);
			activity.applyTheme(dialog, parts[0] + "_" + mode + "_" + parts[2]);
		}
	}
}
