/*
 * Decides, when the publisher page's settings dialog closes, whether to revert or pass on its
 * choices. The stored theme from SharedPrefs, or default_theme if none is stored, is the baseline.
 * On cancel it is checked against the activity's current theme. Otherwise it is checked against a
 * name built from the switch and the seek bar, and a differing name is posted on the default
 * EventBus.
 */
package com.uu.uuzixun.activity.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.SeekBar;

import com.uu.uuzixun.R;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.view.SwitchView;

/**
 * Works like the article settings dialog. If settingCancelled is set, the stored theme is reapplied;
 * otherwise the chosen theme name is passed on.
 */
class GHSettingDismissListener implements DialogInterface.OnDismissListener {

    final GHDetailActivity activity;
    final Context context;
    final SeekBar seekBar;
    final SwitchView themeSwitch;

    GHSettingDismissListener(GHDetailActivity activity, Context context, SeekBar seekBar, SwitchView switchView) {
        this.activity = activity;
        this.context = context;
        this.seekBar = seekBar;
        this.themeSwitch = switchView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        String defTheme = SharedPrefs.getString(context, "theme", activity.getString(R.string.default_theme));
        if (activity.settingCancelled) {
            Log.e("UCActivity", "cancel the setting change");
            if (!defTheme.equals(activity.theme)) {
                // Only the theme is reapplied here; unlike the article dialog, no font size or
                // mode reset follows.
                activity.applyTheme("", defTheme);
            }
        } else {
            Log.e("UCActivity", "do the setting change" + seekBar.getProgress() + "  " + themeSwitch.getState());
            // Switch state 1 gives day, and any other state gives night.
            String toTheme = "theme_" + (themeSwitch.getState() == 1 ? "day" : "night") + "_";
            // Sizes come from the four seek bar stops 0, 35, 65 and 100; another value adds no
            // size and leaves the name ending in "_".
            switch (seekBar.getProgress()) {
                case 0:
                    toTheme += "small";
                    break;
                case 35:
                    toTheme += "medium";
                    break;

                case 65:
                    toTheme += "large";
                    break;

                case 100:
                    toTheme += "slarge";
                    break;
                default:
                    break;
            }
            // For example, stored theme_day_small with the switch off day and the bar at 0 gives
            // theme_night_small, which is posted. A name equal to the stored one posts nothing.
            if (!toTheme.equals(defTheme)) {
                de.greenrobot.event.EventBus.getDefault().post(toTheme);
            }
        }
    }
}
