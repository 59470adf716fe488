/*
 * Snaps the font-size seek bar of GHDetailActivity's settings dialog to one of four stops (0, 35,
 * 65, 100) when the user lets go, and applies the matching theme variant at once.
 */
package com.uu.uuzixun.activity.detail;

import android.widget.SeekBar;

class FontSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final GHDetailActivity activity;

    FontSeekBarListener(GHDetailActivity activity) {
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
        // 松手后吸附到最近的字号档位
        int temp = seekBar.getProgress();
        // The theme is taken as underscore-separated parts. The first two parts are kept and only
        // the size part is swapped.
        String[] keys = activity.theme.split("_");
        // Below 35: under 25 snaps to small at 0, for example 24 -> 0, while 25 to 34 snap to
        // medium at 35.
        if(temp < 35){
            if(temp < 25){
                activity.applyTheme("",keys[0] + "_" + keys[1] + "_small");
                seekBar.setProgress(0);
            }
            else{
                seekBar.setProgress(35);
                activity.applyTheme("", keys[0] + "_" + keys[1] + "_medium");
            }
        }
        else if(temp > 35 && temp < 65){
            // Between 36 and 64: above 55 rounds up to large, for example 58 -> 65, and anything
            // else returns to medium at 35.
            if(temp > 55){
                seekBar.setProgress(65);
                activity.applyTheme("", keys[0] + "_" + keys[1] + "_large");
            }
            else{
                seekBar.setProgress(35);
                activity.applyTheme("", keys[0] + "_" + keys[1] + "_medium");
            }
        }else if(temp > 65){
            // Above 65: above 85 goes to slarge at 100, and 66 to 85 goes back to large at 65.
            // Exactly 35 or 65 match no branch and stay as they are, because they are already
            // stops.
            if(temp > 85){
                activity.applyTheme("", keys[0] + "_" + keys[1] + "_slarge");
                seekBar.setProgress(100);
            }
            else{
                activity.applyTheme("", keys[0] + "_" + keys[1] + "_large");
                seekBar.setProgress(65);
            }
        }
    }
}
