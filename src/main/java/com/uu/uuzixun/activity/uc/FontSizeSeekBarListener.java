/*
 * Snaps the font size seek bar to the nearest of four stops (0, 35, 65, 100) when the user lets
 * go. It then clicks the matching size label, so FontSizeClickListener applies the theme.
 */
package com.uu.uuzixun.activity.uc;

import android.widget.SeekBar;
import android.widget.TextView;

class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final UCActivity ucActivity;
    final TextView smallView;
    final TextView mediumView;
    final TextView largeView;
    final TextView slargeView;

    FontSizeSeekBarListener(UCActivity ucActivity, TextView smallView,
                            TextView mediumView, TextView largeView, TextView slargeView) {
        this.ucActivity = ucActivity;
        this.smallView = smallView;
        this.mediumView = mediumView;
        this.largeView = largeView;
        this.slargeView = slargeView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // Below 25 goes to 0, 25 to 55 goes to 35, 56 to 85 goes to 65, and above 85 goes to 100;
        // for example, 70 snaps to 65 (large). A value of exactly 35 or 65 matches no branch, so
        // no label is clicked and the theme stays.
        if (progress < 35) {
            if (progress < 25) {
                seekBar.setProgress(0);
                smallView.performClick();
            } else {
                seekBar.setProgress(35);
                mediumView.performClick();
            }
        } else if (progress > 35 && progress < 65) {
            if (progress > 55) {
                seekBar.setProgress(65);
                largeView.performClick();
            } else {
                seekBar.setProgress(35);
                mediumView.performClick();
            }
        } else if (progress > 65) {
            if (progress > 85) {
                seekBar.setProgress(100);
                slargeView.performClick();
            } else {
                seekBar.setProgress(65);
                largeView.performClick();
            }
        }
    }
}
