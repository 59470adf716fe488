/*
 * Handles clicks in OtherDetailActivity's share menu dialog. The four share buttons send the
 * activity's title, picture, URL and description, with an empty id and type 0, under different
 * target codes. Refresh hides the night overlay and reloads the page, and copy puts the page URL
 * on the clipboard. Every branch but the failed install check closes the dialog.
 */
package com.uu.uuzixun.activity.detail;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.util.ShareUtils;
import com.uu.uuzixun.view.toast.NormalToast;

class ShareMenuClickListener implements View.OnClickListener {
    final OtherDetailActivity activity;
    final Dialog dialog;
    final Context context;
    ShareMenuClickListener(OtherDetailActivity activity, Dialog dialog, Context context) {
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
    }

    @Override

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dialog.dismiss();
                break;

            case R.id.pyq:
                // The empty string and 0 fill the id and type slots that ShareDialogClickListener
                // fills from its news item.
                ShareUtils.getInstance().share(context, 1, activity.title, activity.pic, activity.url, activity.desc, "", 0);
                dialog.dismiss();
                break;

            case R.id.wx:
                ShareUtils.getInstance().share(context,0, activity.title, activity.pic, activity.url, activity.desc, "", 0);
                dialog.dismiss();
                break;

            case R.id.qq:
                ShareUtils.getInstance().share(context, 3, activity.title, activity.pic, activity.url, activity.desc, "", 0);
                dialog.dismiss();
                break;

            case R.id.wb:
                // This share runs only if the named package is installed. Otherwise a short toast
                // is shown and the menu stays open.
                if (ShareUtils.isApkInstalled(context, "com.sina.weibo")){
                    ShareUtils.getInstance().share(context, 2, activity.title, activity.pic, activity.url, activity.desc, "", 0);
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "你尚未安装微博客户端", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.refresh:
                // The overlay is hidden directly before reload, not left to wait for a
                // page-finished callback.
                activity.nightView.setVisibility(View.GONE);
                activity.webView.reload();
                dialog.dismiss();
                break;

            case R.id.copy:
                // Before API 11 only android.text.ClipboardManager exists, which takes plain text.
                // From Honeycomb on, the android.content version needs a ClipData. Both paths copy
                // the same activity.url.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(activity.url);
                } else {
                    android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip label is null; only the plain-text URL is stored.
                    ClipData data = ClipData.newPlainText(null, activity.url);
                    clipboardManager.setPrimaryClip(data);
                }
                // The success toast follows either clipboard path.
                NormalToast.getInstance().show(context, "复制成功");
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
