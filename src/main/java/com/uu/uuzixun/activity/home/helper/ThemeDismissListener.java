/*
 * Runs when the theme dialog closes and settles which theme stays. If the fragment's dialogShowing
 * flag is set, a previewed theme that differs from the saved one is rolled back. Otherwise a theme
 * name is built from the day/night switch and the size seek bar, and it is posted on the default
 * EventBus when it differs from the saved one.
 */
package com.uu.uuzixun.activity.home.helper;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.SeekBar;

import com.uu.uuzixun.R;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.view.SwitchView;

class ThemeDismissListener  implements DialogInterface.OnDismissListener {

	final UserCenterFragment owner ;
	final SeekBar seekBar ;
	final SwitchView switchView ;

	ThemeDismissListener(UserCenterFragment owner, SeekBar seekBar, SwitchView switchView) {

		this.owner = owner ;
		this.seekBar = seekBar ;
		this.switchView = switchView ;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		String savedTheme = SharedPrefs.getString(owner.getActivity(), "theme", owner.getString(R.string.default_theme));
		// dialogShowing is set by the cancel button in ThemeSizeClickListener.
		if (owner.dialogShowing) {
			if (!savedTheme.equals(owner.theme)) {
				// The switch label names the opposite mode, so a saved day theme shows the
				// night-mode text.
				if (savedTheme.contains("day")) {
					owner.switchText.setText(owner.getString(R.string.night_mode));
				} else {
					owner.switchText.setText(owner.getString(R.string.day_mode));
				}
				owner.changeTheme("", savedTheme);
			}
		} else {
			if (Constants.DEBUG) {
				Log.e("UCActivity", "do the setting change" + seekBar.getProgress() + "  " + switchView.getState());
			}
			String current = "theme_";
			// Switch state 1 means day. For example, state 1 with progress 65 gives
			// theme_day_large. Any progress other than the four stops appends no size.
			current += (switchView.getState() == 1 ? "day" : "night") + "_";
			switch (seekBar.getProgress()) {
				case 0:
					current += "small";
					break;
				case 35:
					current += "medium";
					break;
				case 65:
					current += "large";
					break;
				case 100:
					current += "slarge";
					break;
			}
			if (!current.equals(savedTheme)) {
				de.greenrobot.event.EventBus.getDefault().post(current);
			}
		}
	}
}
