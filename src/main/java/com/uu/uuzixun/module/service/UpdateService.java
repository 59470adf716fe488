/*
 * Fetches and installs an app update named by the starting Intent's "url" and "fileName" extras.
 * onStartCommand checks external storage and resolves the target under the app's download folder.
 * It then installs a package already on disk, reports a missing URL, or starts a download. An
 * UpdateFileCallback handles that download and updates the notification fields kept here, which
 * are package-private so the callback can share them. Progress reaches the notification through
 * UpdateHandler. Every path that does not start a download re-enables clicks through ClickBean
 * itself.
 */
package com.uu.uuzixun.module.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.uu.uuzixun.R;
import com.uu.uuzixun.lib.net.OkHttpUtils;
import com.uu.uuzixun.lib.util.CommonUtil;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.FileUtil;
import com.uu.uuzixun.model.localbean.ClickBean;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class UpdateService extends Service {

    /**
     * Set in onCreate; the callback uses it for toasts and for the install.
     */
    Context context;

    UpdateHandler handler;

    NotificationManager notificationManager;

    NotificationCompat.Builder notificationBuilder;

    Notification notification;

    /**
     * Last whole percent posted to the handler, used by the callback to skip repeats.
     */
    int lastProgress;

    /**
     * Absolute path of the downloaded package; the callback installs from here.
     */
    String filePath;

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        handler = new UpdateHandler(this);

    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        if (CommonUtil.getSDCardStatus() == CommonUtil.MountStatus.SD_CARD_AVAILABLE) {

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String updateUrl = intent.getStringExtra("url");

            String fileName = intent.getStringExtra("fileName");

            File fileBase = new File(CommonUtil.getBasePath(context), "app/download/");

            File file = new File(fileBase, fileName);

            // Rejects a fileName that resolves outside fileBase, such as "../x.apk", before any
            // file is made.
            if (!isInsideFolder(fileBase, file)) {
                ClickBean.getInstance().setCanClick(true);
                return Service.START_NOT_STICKY;
            }

            filePath = file.getAbsolutePath();

            Constants.setUpdateFilePath(filePath);

            if (!fileBase.exists()) {
                fileBase.mkdirs();
            }

            // Creates an empty placeholder so the path exists; a creation failure is only printed
            // and the flow continues.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (Constants.DEBUG) {
                Log.e("UpdateService", "" + FileUtil.getUninstallApkInfo(context, filePath));
            }

            // When FileUtil.getUninstallApkInfo reports true for the file already on disk, that
            // file is installed without downloading again.
            if (FileUtil.getUninstallApkInfo(context, filePath)) {
                FileUtil.installApk(context, filePath);
            } else if ("".equals(updateUrl)) {
                ClickBean.getInstance().setCanClick(true);
                Toast.makeText(context,
                        getString(R.string.update_no_url),
                        Toast.LENGTH_SHORT).show();
            } else {
                OkHttpUtils.get()
                        .url(updateUrl)
                        .build()
                        .execute(new UpdateFileCallback(this, fileBase.getAbsolutePath(), fileName));
            }
        } else {
            ClickBean.getInstance().setCanClick(true);
            Toast.makeText(context,
                    getString(R.string.no_sdcard),
                    Toast.LENGTH_SHORT).show();
        }

        // With START_NOT_STICKY the system will not recreate the service after killing it unless
        // new start requests are pending.
        return Service.START_NOT_STICKY;
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // The trailing separator keeps a sibling such as "download2" from passing the prefix
            // test against "download". A path that cannot be made canonical counts as outside.
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Created in onCreate, so it handles messages on the main thread's looper, where the
     * notification is rebuilt. The service is held weakly, so a queued message does not keep it
     * alive.
     */
    static class UpdateHandler extends Handler {
        private WeakReference<UpdateService> serviceRef;

        public UpdateHandler(UpdateService service) {
            serviceRef = new WeakReference<UpdateService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UpdateService service = serviceRef.get();
            switch (msg.what) {
                case 0:

                    String progressText = msg.getData().getString("str");

                    service.notificationBuilder.setContentText(progressText);

                    int progress = msg.getData().getInt("pro");

                    service.notificationBuilder.setProgress(100, progress, false);

                    service.notificationBuilder.setContentIntent(PendingIntent.getActivity(service, 0, new Intent(), 0));

                    service.notification = service.notificationBuilder.build();

                    service.notification.flags = Notification.FLAG_ONGOING_EVENT;

                    service.notificationManager.notify(1, service.notification);

                    break;

            }
        }
    }
}
