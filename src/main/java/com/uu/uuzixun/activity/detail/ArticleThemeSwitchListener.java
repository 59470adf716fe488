/*
 * Switches the article page and its settings dialog between day and night as soon as the dialog's
 * switch is flipped. The current theme name is split on underscores into prefix, mode and size,
 * and only the mode part is swapped. The new name is applied to the page, then to the dialog, and
 * recorded as the read mode.
 */
package com.uu.uuzixun.activity.detail;

import android.app.Dialog;
import android.util.Log;

import com.uu.uuzixun.view.SwitchView;

class ArticleThemeSwitchListener implements SwitchView.OnStateChangedListener {

    final ArticleDetailActivity activity;
    final SwitchView switchView;
    final Dialog dialog;


    ArticleThemeSwitchListener(ArticleDetailActivity activity, SwitchView view, Dialog dialog) {
        this.activity = activity;
        this.switchView = view;
        this.dialog = dialog;
    }

    @Override
    public void toggleToOn() {
        Log.e("UCActivity", "night");
        switchView.toggleSwitch(true);
        String[] s = activity.theme.split("_");
        // This relies on a three-part name such as theme_day_small, which becomes
        // theme_night_small. A theme already in night mode is left alone.
        if (!s[1].equals("night")) {
            activity.changeTheme("", s[0] + "_night_" + s[2]);
            activity.changeTheme(dialog, s[0] + "_night_" + s[2]);
            activity.setReadMode("night");
        }
    }

    @Override
    public void toggleToOff() {
        Log.e("UCActivity", "day");
        switchView.toggleSwitch(false);
        String[] s = activity.theme.split("_");
        if (!s[1].equals("day")) {
            activity.changeTheme("", s[0] + "_day_" + s[2]);
            activity.changeTheme(dialog, s[0] + "_day_" + s[2]);
            activity.setReadMode("day");
        }
    }
}
