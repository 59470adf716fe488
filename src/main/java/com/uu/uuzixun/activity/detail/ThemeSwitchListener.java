/*
 * Switches between the day and night forms of the current theme when the switch is toggled. The
 * theme name is split on underscores, the middle part is replaced with night or day, and the first
 * and third parts are kept. The new name is applied to the activity and to the dialog.
 */
package com.uu.uuzixun.activity.detail;

import android.app.Dialog;
import android.util.Log;

import com.uu.uuzixun.view.SwitchView;

class ThemeSwitchListener implements SwitchView.OnStateChangedListener {
    final JokeDetailActivity activity;
    final SwitchView switchView;
    final Dialog dialog;
    ThemeSwitchListener(JokeDetailActivity activity, SwitchView switchView, Dialog dialog) {
        this.activity = activity;
        this.switchView = switchView;
        this.dialog = dialog;
    }

    @Override
    public void toggleToOn() {
        Log.e("UCActivity", "night");
        switchView.toggleSwitch(true);
        // The name needs at least three parts: "a_day_b" splits into [a, day, b] and becomes
        // "a_night_b".
        String[] currentTheme = activity.theme.split("_");
        // If the theme is already night, nothing is applied again.
        if (!currentTheme[1].equals("night")) {
            activity.applyTheme("", currentTheme[0] + "_night_" + currentTheme[2]);
            activity.applyTheme(dialog, currentTheme[0] + "_night_" + currentTheme[2]);
        }
    }

    @Override
    public void toggleToOff() {
        Log.e("UCActivity", "day");
        switchView.toggleSwitch(false);
        String[] currentTheme = activity.theme.split("_");
        // If the theme is already day, nothing is applied again.
        if (!currentTheme[1].equals("day")) {
            activity.applyTheme("", currentTheme[0] + "_day_" + currentTheme[2]);
            activity.applyTheme(dialog, currentTheme[0] + "_day_" + currentTheme[2]);
        }
    }
}
