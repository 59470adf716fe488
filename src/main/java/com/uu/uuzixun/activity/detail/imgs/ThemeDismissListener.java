/*
 * Settles the theme when the gallery's settings sheet closes, comparing against the name stored
 * under "theme" in SharedPrefs. Theme names have three underscore-separated parts, with day or
 * night in the middle and a size in the third.
 */
package com.uu.uuzixun.activity.detail.imgs;

import android.content.Context;
import android.content.DialogInterface;

import com.uu.uuzixun.R;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.view.SwitchView;

import de.greenrobot.event.EventBus;

/**
 * Cancel puts the stored theme back; any other close posts the chosen theme (the stored size
 * with the switch's mode) when it differs from the stored one.
 */
class ThemeDismissListener implements DialogInterface.OnDismissListener {
	final ImageGallayActivity activity;
	final Context context;
	final SwitchView switchView;

	ThemeDismissListener(ImageGallayActivity activity, Context context, SwitchView switchView) {
		this.activity = activity;
		this.context = context;
		this.switchView = switchView;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		String oldTheme = SharedPrefs.getString(context, "theme", activity.getString(R.string.default_theme));
		if (activity.settingCancelled) {
			if (!oldTheme.equals(activity.theme)) {
				activity.applyTheme("", oldTheme);
			}
		} else {
			// With stored "theme_day_s", switch state 1 rebuilds "theme_day_s" and nothing is
			// posted, while any other state gives "theme_night_s", which is posted. The stored
			// name needs at least three parts, or index 2 throws.
			String newTheme = "theme_" + (switchView.getState() == 1 ? "day" : "night") + "_" + oldTheme.split("_")[2];
			if (!newTheme.equals(oldTheme)) {
				EventBus.getDefault().post(newTheme);
			}
		}
	}
}
