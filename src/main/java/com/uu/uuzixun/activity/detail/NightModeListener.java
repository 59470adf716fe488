/*
 * Responds to the night-mode switch: each toggle sets the switch view, then rewrites the middle
 * part of the activity's theme string and applies it to both the activity and the dialog.
 */
package com.uu.uuzixun.activity.detail;

import android.app.Dialog;
import android.util.Log;

import com.uu.uuzixun.view.SwitchView;

class NightModeListener implements SwitchView.OnStateChangedListener {
    final GHDetailActivity activity;
    final SwitchView switchView;
    final Dialog dialog;

    NightModeListener(GHDetailActivity activity, SwitchView switchView, Dialog dialog) {
        this.activity = activity;
        this.switchView = switchView;
        this.dialog = dialog;
    }

    @Override
    public void toggleToOn() {
        Log.e("UCActivity", "night");
        switchView.toggleSwitch(true);
        String[] theme = activity.theme.split("_");
        // The theme has three underscore parts, e.g. a_day_medium becomes a_night_medium; nothing
        // is reapplied if it is already night.
        if (!theme[1].equals("night")) {
            activity.applyTheme("", theme[0] + "_night_" + theme[2]);
            activity.applyTheme(dialog, theme[0] + "_night_" + theme[2]);
        }
    }

    @Override
    public void toggleToOff() {
        Log.e("UCActivity", "day");
        switchView.toggleSwitch(false);
        String[] theme = activity.theme.split("_");
        // Same rule in reverse: a_night_small becomes a_day_small, and an existing day theme is
        // left alone.
        if (!theme[1].equals("day")) {
            activity.applyTheme("", theme[0] + "_day_" + theme[2]);
            activity.applyTheme(dialog, theme[0] + "_day_" + theme[2]);
        }
    }
}
