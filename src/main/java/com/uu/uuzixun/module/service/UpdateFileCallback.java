/*
 * Receives the download events for an update package and drives the status-bar notification that
 * UpdateService owns. onBefore must run first, because it creates the builder and notification
 * that inProgress (through the service's handler) and onDownloadComplete reuse. All notification
 * updates share id 1, so each one replaces the last, and onError or completion cancels it. Both
 * end paths re-enable clicks through ClickBean.
 */
package com.uu.uuzixun.module.service;

import okhttp3.Call;
import okhttp3.Request;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.net.callback.FileCallBack;
import com.uu.uuzixun.lib.util.FileUtil;
import com.uu.uuzixun.model.localbean.ClickBean;

import java.io.File;

class UpdateFileCallback extends FileCallBack {
    final UpdateService service;

    UpdateFileCallback(UpdateService host, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.service = host;
    }

    @Override
    public void onResponse(File response) {
        onDownloadComplete(response);
    }


    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        //创建通知
        Toast.makeText(service.context,
                service.getString(R.string.start_update),
                Toast.LENGTH_SHORT).show();
        // The builder is stored on the service because UpdateHandler rebuilds the same
        // notification for each progress step.
        service.notificationBuilder = new NotificationCompat.Builder(service.context);

        service.notificationBuilder
                .setContentTitle(service.getString(R.string.update_title))
                .setContentText(service.getString(R.string.update_content))
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.ic_launcher);
        service.notificationBuilder.setContentIntent(PendingIntent.getActivity(service, 0, new Intent(), 0));
        service.notificationBuilder.setTicker(service.getString(R.string.update_ticker));
        service.notification = service.notificationBuilder.build();
        // Assigning FLAG_ONGOING_EVENT marks the notification as ongoing, so the user cannot swipe
        // it away while the download runs.
        service.notification.flags = Notification.FLAG_ONGOING_EVENT;
        service.notificationManager.notify(1, service.notification);
    }

    @Override
    public void inProgress(float progress) {

        // progress is a fraction, so 0.456 becomes 45. An unchanged percentage is dropped, so the
        // handler only gets a message when the whole number moves. 100 is also dropped, because
        // onDownloadComplete shows completion instead.
        int progressTemp = (int) (100 * progress);
        if (progressTemp != service.lastProgress && progressTemp != 100) {
            service.lastProgress = progressTemp;
            String progressText = progressTemp + "%";
            Message message = service.handler.obtainMessage();
            Bundle data = new Bundle();
            data.putString("str", progressText);
            data.putInt("pro", progressTemp);
            message.setData(data);
            // what 0 is the only case UpdateHandler acts on; it reads "str" as the notification
            // text and "pro" as the progress bar value.
            message.what = 0;
            service.handler.sendMessage(message);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        ClickBean.getInstance().setCanClick(true);
        service.notificationManager.cancel(1);
        Toast.makeText(service.context,
                service.getString(R.string.udpate_error),
                Toast.LENGTH_SHORT).show();
    }

    public void onDownloadComplete(File file) {
        ClickBean.getInstance().setCanClick(true);
        service.notificationBuilder.setContentText(service.getString(R.string.update_complete)).setProgress(0, 0, false);
        service.notificationBuilder.setContentIntent(PendingIntent.getActivity(service, 0, new Intent(), 0));
        service.notification = service.notificationBuilder.build();
        service.notificationManager.notify(1, service.notification);
        // Installs from service.filePath, the path chosen in onStartCommand, not from the file
        // argument; the notification is cancelled right after the install is handed off.
        FileUtil.installApk(service.context, service.filePath);
        service.notificationManager.cancel(1);
    }

}
