/*
 * Decides, when the article settings dialog closes, whether to undo or keep the choices made in
 * it. The theme name stored in SharedPrefs is the baseline. On cancel the activity is put back to
 * that name. Otherwise a new name is built from the day/night switch and the font seek bar and, if
 * it differs from the stored one, posted as a String on the default EventBus.
 */
package com.uu.uuzixun.activity.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.SeekBar;

import com.uu.uuzixun.R;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.view.SwitchView;

class ArticleSettingDismissListener implements DialogInterface.OnDismissListener {

    final ArticleDetailActivity activity;
    final Context context;
    final SeekBar seekBar;
    final SwitchView themeSwitch;

    ArticleSettingDismissListener(ArticleDetailActivity activity, Context context, SeekBar seekBar, SwitchView switchView) {
        this.activity = activity;
        this.context = context;
        this.seekBar = seekBar;
        this.themeSwitch = switchView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // The stored value is used, or the default_theme resource if nothing is stored; both
        // branches compare against it.
        String defTheme = SharedPrefs.getString(context, "theme", activity.getString(R.string.default_theme));
        // When settingCancelled is set the change is cancelled: the stored theme is reapplied if it
        // differs, and the stored size and mode go back to the page.
        if (activity.settingCancelled) {
            Log.e("UCActivity", "cancel the setting change");
            if (!defTheme.equals(activity.theme)) {
                activity.changeTheme("", defTheme);
            }
            activity.initModeAndFontSize();
        } else {
            Log.e("UCActivity", "do the setting change" + seekBar.getProgress() + "  " + themeSwitch.getState());
            // Switch state 1 picks day, and any other state picks night.
            String toTheme = "theme_" + (themeSwitch.getState() == 1 ? "day" : "night") + "_";
            // FontSizeSeekListener snaps each release to one of these four stops. Any other value
            // adds no size and leaves the name ending in "_".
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
            // For example, stored theme_day_medium with the switch on day and the bar at 65 gives
            // theme_day_large, which differs and is posted. An untouched dialog rebuilds the
            // stored name and posts nothing.
            if (!toTheme.equals(defTheme)) {
                de.greenrobot.event.EventBus.getDefault().post(toTheme);
            }
        }
    }
}
