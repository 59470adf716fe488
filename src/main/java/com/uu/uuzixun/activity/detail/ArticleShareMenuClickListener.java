/*
 * Handles every button of the article menu dialog. The share buttons call ShareUtils.share with
 * the activity's current article and close the dialog; the wb button first checks that its app is
 * installed. The four size buttons move the given SeekBar and call setFontSize with a code,
 * leaving the dialog open. Cancel sets settingCancelled and closes. The article is read at click
 * time, so it must be set before any button is tapped.
 */
package com.uu.uuzixun.activity.detail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.util.ShareUtils;

/**
 * Click handler for the article detail menu dialog. Every share button passes the same article
 * fields and differs only in the channel number given to ShareUtils.
 */
class ArticleShareMenuClickListener implements View.OnClickListener {
    final ArticleDetailActivity activity;
    final Dialog dialog;
    /**
     * The dialog's size slider; only the size buttons move it here.
     */
    final SeekBar seekBar;
    /**
     * Context used for ShareUtils and for the toast.
     */
    final Context context;

    ArticleShareMenuClickListener(ArticleDetailActivity activity, Dialog dialog, SeekBar seekBar, Context context) {
        this.activity = activity;
        this.dialog = dialog;
        this.seekBar = seekBar;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // A view id not listed here falls through the switch and does nothing.
        switch(view.getId()) {
            case R.id.cancel:
                // Cancel sets settingCancelled on the activity before closing. The font-size buttons
                // below leave the dialog open.
                this.activity.settingCancelled = true;
                this.dialog.dismiss();
                break;
            case R.id.pyq:
                // The share text falls back to the title when the summary is null or empty, so a
                // share never carries a blank description.
                ShareUtils.getInstance().share(this.context, 1, this.activity.article.getTitle(), this.activity.article.getSPUrl(), this.activity.article.getShareUrl(), this.activity.article.getSummary() != null && !"".equals(this.activity.article.getSummary()) ? this.activity.article.getSummary() : this.activity.article.getTitle(), this.activity.article.getAid(), this.activity.article.getType());
                this.dialog.dismiss();
                break;
            // Channel 0 here against 1 for pyq; only this number differs between the branches.
            case R.id.wx:
                // For example, a null or empty summary sends the title twice, once as the title
                // and once as the text.
                ShareUtils.getInstance().share(this.context, 0, this.activity.article.getTitle(), this.activity.article.getSPUrl(), this.activity.article.getShareUrl(), this.activity.article.getSummary() != null && !"".equals(this.activity.article.getSummary()) ? this.activity.article.getSummary() : this.activity.article.getTitle(), this.activity.article.getAid(), this.activity.article.getType());
                this.dialog.dismiss();
                break;
            // Channel 3; channel 2 is used only by the wb branch below.
            case R.id.qq:
                ShareUtils.getInstance().share(this.context, 3, this.activity.article.getTitle(), this.activity.article.getSPUrl(), this.activity.article.getShareUrl(), this.activity.article.getSummary() != null && !"".equals(this.activity.article.getSummary()) ? this.activity.article.getSummary() : this.activity.article.getTitle(), this.activity.article.getAid(), this.activity.article.getType());
                this.dialog.dismiss();
                break;
            case R.id.wb:
                // Sharing goes ahead only if this package is installed. Otherwise a toast is shown
                // and the dialog stays open, so another channel can still be picked.
                if(ShareUtils.isApkInstalled(this.context, "com.sina.weibo")) {
                    ShareUtils.getInstance().share(this.context, 2, this.activity.article.getTitle(), this.activity.article.getSPUrl(), this.activity.article.getShareUrl(), this.activity.article.getSummary() != null && !"".equals(this.activity.article.getSummary()) ? this.activity.article.getSummary() : this.activity.article.getTitle(), this.activity.article.getAid(), this.activity.article.getType());
                    this.dialog.dismiss();
                } else {
                    Toast.makeText(this.context, "你尚未安装微博客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            // Each size button moves the seek bar to a fixed position and passes a size code: 0
            // gives "1", 35 gives "2", 65 gives "3" and 100 gives "4". Keep both in step when
            // changing a size.
            case R.id.tv_s:
                this.seekBar.setProgress(0);
                this.activity.setFontSize("1");
                break;
            case R.id.tv_m:
                this.seekBar.setProgress(35);
                this.activity.setFontSize("2");
                break;
            case R.id.tv_l:
                this.seekBar.setProgress(65);
                this.activity.setFontSize("3");
                break;
            // This is the last case, so it needs no break. A case added after it would need one.
            case R.id.tv_sl:
                this.seekBar.setProgress(100);
                this.activity.setFontSize("4");
        }

    }
}
