/*
 * Applies or discards the settings dialog's choices when it closes. If the dialog was cancelled
 * and currentTheme differs from the theme stored under "theme", the stored theme is applied again.
 * Otherwise the switch state (1 means day) and the seek-bar stop build a theme name, which is
 * posted on the EventBus only when it differs from the stored one.
 */
package com.uu.uuzixun.activity.uc;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.SeekBar;

import com.uu.uuzixun.R;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.view.SwitchView;

class UCSettingsDismissListener implements DialogInterface.OnDismissListener {
    final UCActivity activity;
    final SeekBar seekBar;
    final SwitchView switchView;

    UCSettingsDismissListener(UCActivity activity, SeekBar seekBar, SwitchView switchView) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.switchView = switchView;
    }

    public void onDismiss(DialogInterface dialog) {
        // Falls back to default_theme when nothing is stored yet.
        String storedTheme = SharedPrefs.getString(this.activity, "theme", this.activity.getString(R.string.default_theme));
        if (this.activity.settingCancelled) {
            if (!storedTheme.equals(this.activity.currentTheme)) {
                this.activity.applyTheme("", storedTheme);
                return;
            }
            return;
        }
        if (Constants.DEBUG) {
            Log.e("UCActivity", "do the setting change" + this.seekBar.getProgress() + "  " + this.switchView.getState());
        }
        String msg = "theme_" + (this.switchView.getState() == 1 ? "day" : "night") + "_";
        // Only the four stops 0, 35, 65 and 100 add a size. For example, switch state 1 with
        // progress 35 gives theme_day_medium, and state 0 with progress 100 gives
        // theme_night_slarge.
        switch (this.seekBar.getProgress()) {
            case 0:
                msg = msg + "small";
                break;
            case 35:
                msg = msg + "medium";
                break;
            case 65:
                msg = msg + "large";
                break;
            case 100:
                msg = msg + "slarge";
                break;
        }
        // Posting only on a change means closing the dialog without changes starts no theme work.
        if (!msg.equals(storedTheme)) {
            de.greenrobot.event.EventBus.getDefault().post(msg);
        }
    }
}
