/*
 * Applies the night or day variant of the current theme to the activity and to the open dialog
 * when the switch is flipped. Theme names split on '_' with day or night in the middle part; for
 * example, "a_day_medium" switched on becomes "a_night_medium".
 */
package com.uu.uuzixun.activity.uc;

import android.app.Dialog;

import com.uu.uuzixun.R;
import com.uu.uuzixun.view.SwitchView;

class ThemeSwitchListener implements SwitchView.OnStateChangedListener {

    final UCActivity ucActivity;
    final SwitchView switchView;
    final Dialog dialog;

    ThemeSwitchListener(UCActivity ucActivity, SwitchView switchView, Dialog dialog) {
        this.ucActivity = ucActivity;
        this.switchView = switchView;
        this.dialog = dialog;
    }

    @Override
    public void toggleToOn() {
        // The switch is moved to its new state first, even when the theme is already the night
        // one.
        switchView.toggleSwitch(true);
        String[] parts = ucActivity.currentTheme.split("_");
        // Skipped when the theme is already night, so a repeated toggle does not reapply it. The
        // name needs at least three parts.
        if (!parts[1].equals("night")) {
            ucActivity.applyTheme("", parts[0] + "_night_" + parts[2]);
            ucActivity.applyTheme(dialog, parts[0] + "_night_" + parts[2]);
            // statusBarTint exists only on API 19 and above.
            if (ucActivity.statusBarTint != null) {
                ucActivity.statusBarTint.setStatusBarTintResource(R.color.tint_bar_night);
            }
        }

    }

    @Override
    public void toggleToOff() {
        switchView.toggleSwitch(false);
        String[] parts = ucActivity.currentTheme.split("_");
        if (!parts[1].equals("day")) {
            ucActivity.applyTheme("", parts[0] + "_day_" + parts[2]);
            ucActivity.applyTheme(dialog, parts[0] + "_day_" + parts[2]);
            // statusBarTint exists only on API 19 and above.
            if (ucActivity.statusBarTint != null) {
                ucActivity.statusBarTint.setStatusBarTintResource(R.color.tint_bar_day);
            }
        }
    }
}
