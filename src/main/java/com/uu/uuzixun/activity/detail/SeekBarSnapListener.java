/*
 * When the user releases the seek bar, it moves to one of four stops: 0, 35, 65 or 100.
 */
package com.uu.uuzixun.activity.detail;

import android.widget.SeekBar;

class SeekBarSnapListener implements SeekBar.OnSeekBarChangeListener {
    final JokeDetailActivity activity;
    SeekBarSnapListener(JokeDetailActivity activity) {
        this.activity = activity;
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
        if (progress < 35) {
            // Below 35: 0 to 24 goes to 0, and 25 to 34 goes to 35.
            if (progress < 25) {
                seekBar.setProgress(0);
            } else {
                seekBar.setProgress(35);
            }
        } else if (progress > 35 && progress < 65) {
            // 36 to 64: 56 and up goes to 65, otherwise 35, so 50 lands on 35.
            if (progress > 55) {
                seekBar.setProgress(65);
            } else {
                seekBar.setProgress(35);
            }
        } else if (progress > 65) {
            // 66 and up: above 85 goes to 100, otherwise 65. Exactly 35 or 65 match no branch and
            // stay put.
            if (progress > 85) {
                seekBar.setProgress(100);
            } else {
                seekBar.setProgress(65);
            }
        }
    }
}
