/*
 * Decides, when JokeDetailActivity's settings dialog closes, whether to undo the theme choice or
 * publish it. After a cancel, the saved theme is applied again if the activity's current theme
 * differs. Otherwise a name is rebuilt from the switch and seek bar and posted on EventBus only
 * when it differs from the saved one.
 */
package com.uu.uuzixun.activity.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.SeekBar;

import com.uu.uuzixun.R;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.view.SwitchView;

import de.greenrobot.event.EventBus;

class ThemeDismissListener implements DialogInterface.OnDismissListener {

    final JokeDetailActivity activity;
    final Context context;
    final SeekBar seekBar;
    final SwitchView switchView;

    ThemeDismissListener(JokeDetailActivity activity, Context context, SeekBar seekBar, SwitchView switchView) {
        this.activity = activity;
        this.context = context;
        this.seekBar = seekBar;
        this.switchView = switchView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //如果是点击取消按钮，或者点击返回， 或者其他关闭弹窗的行为都需要还原情况
        //但是点击切换模式就应该保持
        String oldTheme = SharedPrefs.getString(context, "theme", activity.getString(R.string.default_theme));
        // A cancel re-applies the saved theme, but only when the live theme has drifted from it,
        // which avoids a needless fade.
        if (activity.settingCancelled) {
            Log.e("UCActivity", "cancel the setting change");
            if (!oldTheme.equals(activity.theme)) {
                activity.applyTheme("", oldTheme);
            }
        } else {
            Log.e("UCActivity", "do the setting change" + seekBar.getProgress() + "  " + switchView.getState());
            //主题有变化时发送事件
            String realTheme = "theme_" + (switchView.getState() == 1 ? "day" : "night") + "_";
            // A progress other than 0, 35, 65 or 100 appends no size part.
            switch (seekBar.getProgress()) {
                case 0:
                    realTheme += "small";
                    break;
                case 35:
                    realTheme += "medium";
                    break;
                case 65:
                    realTheme += "large";
                    break;
                case 100:
                    realTheme += "slarge";
                    break;
            }
            if (!realTheme.equals(oldTheme)) {
                EventBus.getDefault().post(realTheme);
            }
        }
    }
}
