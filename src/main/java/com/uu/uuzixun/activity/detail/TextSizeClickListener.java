/*
 * Handles the text-size and cancel buttons of the detail settings dialog: a size button moves the
 * seek bar to a fixed position and swaps the last part of the activity's theme string, while
 * cancel flags the activity and closes the dialog.
 */
package com.uu.uuzixun.activity.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;

import com.uu.uuzixun.R;

class TextSizeClickListener implements View.OnClickListener {
    final GHDetailActivity activity;
    final Dialog dialog;
    final SeekBar seekBar;

    TextSizeClickListener(GHDetailActivity activity, Dialog dialog, SeekBar seekBar) {
        this.activity = activity;
        this.dialog = dialog;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View view) {
        // Only the third underscore part, the size, is replaced, e.g. a_night_small becomes
        // a_night_large for the large button.
        String[] theme = activity.theme.split("_");
        switch (view.getId()) {
            case R.id.tv_s: {
                // The four sizes map to seek bar positions 0, 35, 65 and 100.
                seekBar.setProgress(0);//设置进度
                // Unlike night mode, size changes are applied only through the empty-string form,
                // not to the dialog.
                activity.applyTheme("", theme[0] + "_" + theme[1] + "_small");
                break;
            }
            case R.id.tv_m: {
                seekBar.setProgress(35);
                activity.applyTheme("", theme[0] + "_" + theme[1] + "_medium");
                break;
            }
            case R.id.tv_l: {
                seekBar.setProgress(65);
                activity.applyTheme("", theme[0] + "_" + theme[1] + "_large");
                break;
            }
            case R.id.tv_sl: {
                seekBar.setProgress(100);
                activity.applyTheme("", theme[0] + "_" + theme[1] + "_slarge");
                break;
            }
            case R.id.cancel: {
                // The flag is set before dismiss, so it already holds when the dialog starts
                // closing.
                activity.settingCancelled = true;
                dialog.dismiss();
                break;
            }
        }
    }
}
