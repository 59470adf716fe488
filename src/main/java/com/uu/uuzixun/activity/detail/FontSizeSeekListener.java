/*
 * Snaps the font seek bar to one of four stops when the user lets go and sets the matching size
 * level on the activity. Only the release is handled, so moving the thumb changes nothing until
 * then.
 */
package com.uu.uuzixun.activity.detail;

import android.widget.SeekBar;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener{

    final ArticleDetailActivity activity;


    FontSizeSeekListener(ArticleDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar sBar) {
        int progress = sBar.getProgress();
        // The stops are 0, 35, 65 and 100, for levels 1 to 4. Below 25 goes to 0, 25 to 55 goes to
        // 35, 56 to 85 goes to 65, and above 85 goes to 100. For example, 60 snaps to 65 and sets
        // level 3.
        if (progress < 35) {
            if (progress < 25) {
                activity.setFontSize("1");
                sBar.setProgress(0);
            } else {
                sBar.setProgress(35);
                activity.setFontSize("2");
            }
        } else if (progress > 35) {
            if (progress < 65) {
                if (progress > 55) {
                    sBar.setProgress(65);
                    activity.setFontSize("3");
                } else {
                    sBar.setProgress(35);
                    activity.setFontSize("2");
                }
            } else if (progress > 65) {
                if (progress > 85) {
                    activity.setFontSize("4");
                    sBar.setProgress(100);
                } else {
                    activity.setFontSize("3");
                    sBar.setProgress(65);
                }
            }
        }
    }
}
