/*
 * Receives the download of a gallery picture into dir. On success it broadcasts a media-scan
 * request for the file so it appears in galleries, and toasts the folder; on failure it toasts a
 * service error. Both paths reopen the shared ClickBean tap gate.
 */
package com.uu.uuzixun.activity.detail.imgs;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.net.callback.FileCallBack;
import com.uu.uuzixun.model.localbean.ClickBean;

import java.io.File;

/**
 * Saves the current picture; on success the media scanner is told and the folder named, on
 * failure a toast says so. Either way taps are allowed again.
 */
class ImageSaveCallback extends FileCallBack {
	final ImageGallayActivity activity;
	final String dir;

	ImageSaveCallback(ImageGallayActivity activity, String dir, String fileName) {
		super(dir, fileName);
		this.activity = activity;
		this.dir = dir;
	}

	@Override
	public void inProgress(float progress) {
	}

	@Override
	public void onError(okhttp3.Call call, Exception e) {
		// Reopening the gate first means a failed save never leaves taps blocked.
		ClickBean.getInstance().setCanClick(true);
		Toast.makeText(activity, R.string.service_bad, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(File response) {
		ClickBean.getInstance().setCanClick(true);
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(response));
		activity.sendBroadcast(scanIntent);
		Toast.makeText(activity, "图片已保存至" + dir + " 文件夹", Toast.LENGTH_SHORT).show();
	}
}
