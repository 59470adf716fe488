/*
 * Handles taps on the gallery's settings sheet. Cancel records that the sheet was cancelled before
 * dismissing it, so ThemeDismissListener restores the stored theme. Each share button passes its
 * channel number to ShareUtils and then dismisses the sheet.
 */
package com.uu.uuzixun.activity.detail.imgs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.util.ShareUtils;
import com.uu.uuzixun.model.news.NewsEntity;

/**
 * The share row and cancel of the day/night sheet. Channels: pyq 1, wx 0, wb 2, qq 3; Weibo only
 * when it is installed.
 */
class ShareClickListener implements View.OnClickListener {
	final ImageGallayActivity activity;
	final Dialog dialog;
	final Context context;

	ShareClickListener(ImageGallayActivity activity, Dialog dialog, Context context) {
		this.activity = activity;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				// Set before dismiss, because the dismiss listener reads this flag as the sheet
				// closes.
				activity.settingCancelled = true;
				dialog.dismiss();
				break;
			case R.id.pyq:
				share(1);
				break;
			case R.id.wx:
				share(0);
				break;
			case R.id.qq:
				share(3);
				break;
			case R.id.wb:
				if (ShareUtils.isApkInstalled(context, "com.sina.weibo")) {
					share(2);
				} else {
					Toast.makeText(context, "你尚未安装微博客户端", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	private void share(int channel) {
		NewsEntity news = activity.newsEntity;
		// The summary is used as the share text unless it is null or empty, in which case the
		// title takes its place.
		ShareUtils.getInstance().share(context, channel, news.getTitle(), news.getSPUrl(), news.getShareUrl(),
				news.getSummary() != null && !"".equals(news.getSummary()) ? news.getSummary() : news.getTitle(),
				news.getAid(), news.getType());
		dialog.dismiss();
	}
}
