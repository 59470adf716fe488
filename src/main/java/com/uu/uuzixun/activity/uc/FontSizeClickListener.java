/*
 * Turns a tap on one of four size labels into a seek bar position and a theme name, and handles
 * the dialog's cancel button. The new theme name keeps the first two underscore parts of the
 * current theme and replaces the size part.
 */
package com.uu.uuzixun.activity.uc;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;

import com.uu.uuzixun.R;

class FontSizeClickListener implements View.OnClickListener {

    final UCActivity ucActivity;
    final Dialog dialog;
    final SeekBar seekBar;

    FontSizeClickListener(UCActivity ucActivity, Dialog dialog, SeekBar seekBar) {
        this.ucActivity = ucActivity;
        this.dialog = dialog;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View v) {
        // Needs currentTheme to have at least two '_' parts. For example, "a_day_medium" gives the
        // prefix "a_day_", and a tap on the large label then applies "a_day_large".
        String[] parts = ucActivity.currentTheme.split("_");
        String prefix = parts[0] + "_" + parts[1] + "_";
        switch (v.getId()) {
            case R.id.tv_sl:
                // The positions 0, 35, 65 and 100 are the same four stops that
                // FontSizeSeekBarListener snaps to, so the bar and the label always agree.
                seekBar.setProgress(100);
                ucActivity.applyTheme("", prefix + "slarge");
                break;
            case R.id.tv_l:
                seekBar.setProgress(65);
                ucActivity.applyTheme("", prefix + "large");
                break;
            case R.id.tv_m:
                seekBar.setProgress(35);
                ucActivity.applyTheme("", prefix + "medium");
                break;
            case R.id.tv_s:
                seekBar.setProgress(0);
                ucActivity.applyTheme("", prefix + "small");
                break;
            case R.id.cancel:
                // Cancel sets the flag that UCSettingsDismissListener reads on dismiss: the stored
                // theme is put back in place of any size tried here.
                ucActivity.settingCancelled = true;
                dialog.dismiss();
                break;
        }
    }
}
