/*
 * Handles clicks in the joke detail's share and settings dialog. Four buttons share the activity's
 * news item, each passing a different integer target code, and then close the dialog. Cancel sets
 * the activity's settingCancelled flag and closes it. Four size labels move the seek bar to 0, 35,
 * 65 or 100, the same stops SeekBarSnapListener uses. Each share sends title, SPUrl, share URL, a
 * description, aid and type in that order.
 */
package com.uu.uuzixun.activity.detail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.util.ShareUtils;

class ShareDialogClickListener implements android.view.View.OnClickListener {
    final JokeDetailActivity activity;
    final Dialog dialog;
    final SeekBar seekBar;
    final Context context;
    ShareDialogClickListener(JokeDetailActivity activity, Dialog dialog, SeekBar seekBar, Context context) {
        this.activity = activity;
        this.dialog = dialog;
        this.seekBar = seekBar;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Only this button sets settingCancelled; the share buttons dismiss without
                // touching it.
                activity.settingCancelled = true;
                dialog.dismiss();
                break;
            case R.id.pyq:
                // The description is the summary when it is non-null and non-empty, and the title
                // otherwise. The same fallback is repeated in all four share cases.
                ShareUtils
                        .getInstance()
                        .share(context, 1, activity.news.getTitle(),
                                activity.news.getSPUrl(),
                                activity.news.getShareUrl(),
                                activity.news.getSummary() != null && !"".equals(activity.news.getSummary())
                                        ? activity.news.getSummary() : activity.news.getTitle(),
                                activity.news.getAid(), activity.news.getType());
                // The dialog is dismissed only after share() returns.
                dialog.dismiss();
                break;
            case R.id.wx:
                ShareUtils
                        .getInstance()
                        .share(context, 0, activity.news.getTitle(),
                                activity.news.getSPUrl(),
                                activity.news.getShareUrl(),
                                activity.news.getSummary() != null && !"".equals(activity.news.getSummary())
                                        ? activity.news.getSummary() : activity.news.getTitle(),
                                activity.news.getAid(), activity.news.getType());
                dialog.dismiss();
                break;
            case R.id.qq:
                ShareUtils.getInstance().share(context, 3, activity.news.getTitle(), activity.news.getSPUrl(), activity.news.getShareUrl(),
                        activity.news.getSummary() != null && !"".equals(activity.news.getSummary())
                                ? activity.news.getSummary() : activity.news.getTitle(),
                        activity.news.getAid(), activity.news.getType());
                dialog.dismiss();
                break;
            case R.id.wb:
                // Only this target first checks that the named package is installed. If it is
                // missing, a short toast is shown and the dialog stays open.
                if (ShareUtils.isApkInstalled(context, "com.sina.weibo")){
                    ShareUtils.getInstance().share(context, 2, activity.news.getTitle(), activity.news.getSPUrl(), activity.news.getShareUrl(),
                            activity.news.getSummary() != null && !"".equals(activity.news.getSummary())
                                    ? activity.news.getSummary() : activity.news.getTitle(),
                            activity.news.getAid(), activity.news.getType());
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "你尚未安装微博客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            // setProgress from code does not fire onStopTrackingTouch, so no snapping runs here;
            // the values set are already snap stops.
            case R.id.tv_s:
                seekBar.setProgress(0);
                break;
            case R.id.tv_m:
                seekBar.setProgress(35);
                break;
            case R.id.tv_l:
                seekBar.setProgress(65);
                break;
            case R.id.tv_sl:
                seekBar.setProgress(100);
                break;
            // Ids not listed here are ignored and leave the dialog open.
            default:
                break;
        }
    }
}
