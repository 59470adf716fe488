/*
 * Saves the big-picture dialog's image. The file name is the MD5 of the bigPic URL plus .gif or
 * .jpg, while the bytes come from the separate downPic URL. An existing file ends the click with
 * an already-downloaded toast; otherwise an OkHttp file download starts and a start toast shows.
 * Every outcome reopens the ClickBean tap gate.
 */
package com.uu.uuzixun.activity.home;

import okhttp3.Call;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.net.OkHttpUtils;
import com.uu.uuzixun.lib.net.callback.FileCallBack;
import com.uu.uuzixun.lib.util.JavaUtil;
import com.uu.uuzixun.model.localbean.BigPicBean;
import com.uu.uuzixun.model.localbean.ClickBean;

import java.io.File;

/**
 * Download button of the big-picture dialog: saves the picture to the activity's image folder
 * under the MD5 of its URL.
 */
class DownloadClickListener implements View.OnClickListener {
    final MainActivity activity;
    final BigPicBean bean;

    DownloadClickListener(MainActivity activity, BigPicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        final String dir = activity.imgPath;
        String bigPic = bean.getNewsEntity().getBigPic();
        // Any ".gif" anywhere in the URL selects .gif, as in a.gif?x=1; everything else is saved
        // as .jpg.
        String fileName = JavaUtil.stringToMD5(bigPic) + (bigPic.contains(".gif") ? ".gif" : ".jpg");
        // Because files are named by URL hash, repeated downloads of the same picture hit this
        // check.
        if (new File(dir, fileName).exists()) {
            ClickBean.getInstance().setCanClick(true);
            Toast.makeText(activity, activity.getString(R.string.already_down), Toast.LENGTH_SHORT).show();
            return;
        }
        OkHttpUtils.get().url(bean.getNewsEntity().getDownPic()).build().execute(new FileCallBack(dir, fileName) {
            @Override
            public void inProgress(float progress) {
            }

            @Override
            public void onError(Call call, Exception e) {
                // The gate is reopened on failure too, so a broken download does not block later
                // taps.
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
        });
        Toast.makeText(activity, "开始下载", Toast.LENGTH_SHORT).show();
    }
}
