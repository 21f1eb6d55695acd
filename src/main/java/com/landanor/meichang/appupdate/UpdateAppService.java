/*
 * Downloads a new APK into the cache directory, checks it against an expected MD5 and launches the
 * system installer. Each start command builds a handler on the calling looper and runs
 * startUpdate. startUpdate sets up the notification, installs an already cached file when its
 * digest matches, and otherwise starts an OkGo download. Download callbacks broadcast progress to
 * receivers and post messages to UpdateHandler. The handler redraws the notification's progress
 * bar, or on success or failure clears the shared versionDownloadingFlag, broadcasts the outcome
 * and stops the service.
 */
package com.landanor.meichang.appupdate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.landanor.meichang.R;
import com.landanor.meichang.app.MyApplication;
import com.jalvotor.im.utils.Log;
import com.landanor.meichang.utils.MD5Utils;
import com.landanor.meichang.utils.Utils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateAppService extends Service {
    /**
     * Percentage from 0 to 100 shown in the notification; the download callback writes it, the
     * handler reads it, and success resets it to 0.
     */
    private int progress = 0;
    /**
     * Every notify and cancel uses this id, so each update replaces the same notification.
     */
    private int notificationId = 1223 ;

    /**
     * Message codes dispatched in UpdateHandler.handleMessage.
     */
    private final int msgDownloadOk = 2;
    private final int msgProgress = 3;
    private final int msgError = 4;

    private Notification notification;
    private NotificationManager	notificationManager;
    private RemoteViews	remoteViews;
    private Intent okIntent;
    private Intent progressIntent;
    private Intent errorIntent;
    private UpdateHandler handler;
    private String downloadDir;

    /**
     * downloadApk saves "mc.apk" into downloadDir, which is cacheDir/mc, so the download lands on
     * this same path.
     */
    private final String apkPath = Utils.getCacheDir() + File.separator + "mc/mc.apk";

    private void createChannel() {
        // Channels exist only from Android O, and this id must match the one given to the builder
        // in initNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "UpdateNotify";
            String channelName = "应用更新";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Reads the "path" and "MD5" extras that UpdateAppUtil puts on the intent.
     */
    private void startUpdate(Intent intent) {
        String path = "";
        String md5 = "";
        if (intent != null) {
            path = intent.getStringExtra("path");
            md5 = intent.getStringExtra("MD5");
        }

        downloadDir = Utils.getCacheDir() + File.separator + "mc";
        // initNotification must run first because it assigns notificationManager and remoteViews,
        // which createChannel and the lines below use.
        initNotification();
        createChannel();
        showNotification();
        okIntent = new Intent(UpdateConstants.DOWNLOAD_OK);
        progressIntent = new Intent(UpdateConstants.DOWNLOAD_UPDATE_PROGRESS);
        errorIntent = new Intent(UpdateConstants.DOWNLOAD_ERROR);
        // UpdateAppUtil checks this flag, so no second update dialog appears while a download
        // runs.
        UpdateConstants.versionDownloadingFlag = true;
        remoteViews.setTextViewText(R.id.tvProcess,getString(R.string.notification_download) + progress + "%");
        remoteViews.setProgressBar(R.id.pbDownload, 100, progress, false);
        notification.contentView = remoteViews;
        notificationManager.notify(notificationId,notification);

        File file = new File(apkPath);
        if (!file.exists()) {
            file.mkdir();
        }

        // If a file at apkPath already has the expected MD5, it is installed directly and nothing
        // is downloaded; otherwise the stale file is deleted before the download starts.
        if (file.exists()) {
            String oldMd5 = MD5Utils.getMD5(MD5Utils.getBytes(file.getAbsolutePath()));
            if (md5.equals(oldMd5)) {
                progress = 0;
                UpdateConstants.versionDownloadingFlag = false;
                notificationManager.cancel(notificationId);
                installApk(file,MyApplication.getAppContext());
                if (okIntent == null) okIntent = new Intent(UpdateConstants.DOWNLOAD_OK);
                sendBroadcast(okIntent);
                stopSelf();
                return;
            }
            file.delete();
        }

        String fileName = "mc.apk";
        // The download is asynchronous, and its results come back through the callback and the
        // handler.
        downloadApk(path,fileName,md5);

        Log.e("path = " + path + ", fileName = " + fileName + "md5 = " + md5);
    }

    /**
     * From Android N the file is exposed as a content URI from FileProvider under the fixed
     * authority, with URI grant flags. Earlier versions pass a plain file URI with ACTION_VIEW.
     * NEW_TASK is needed because the context is not an activity.
     */
    private void installApk(File apkFile,Context context) {
        Intent intent;
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            apkUri = FileProvider.getUriForFile(context, "com.landanor.meichang.fileprovider", apkFile);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            apkUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void downloadApk(String path,String fileName,final String md5) {
        // The request is tagged with the service instance.
        GetRequest request = OkGo.get(path).tag(this);
        request.execute(new FileCallback(downloadDir,fileName) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                onDownloaded(file, call, response);
            }

            // Compares the downloaded file's MD5 with the expected one. A match posts
            // msgDownloadOk with the file after 500 ms; a null file or a mismatch posts msgError
            // with the failure text.
            public void onDownloaded(@Nullable File apk,@Nullable Call call, @Nullable Response response) {
                if (apk != null) {
                    String newMd5 = MD5Utils.getMD5(MD5Utils.getBytes(apk.getAbsolutePath()));
                    if (md5.equals(newMd5)) {
                        Message message = handler.obtainMessage(msgDownloadOk,apk);
                        handler.sendMessageDelayed(message,500);
                        return;
                    }
                }
                handler.sendMessage(handler.obtainMessage(msgError, getText(R.string.app_update_fail)));
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                if (progressIntent == null) progressIntent = new Intent(UpdateConstants.DOWNLOAD_UPDATE_PROGRESS);
                // These extra keys must match the ones DownLoadBroadcastReceiver reads.
                progressIntent.putExtra("DOWNLOAD_UPDATE_PROGRESS",currentSize);
                progressIntent.putExtra("DOWNLOAD_SPEED",networkSpeed);
                progressIntent.putExtra("DOWNLOAD_TOTAL_SIZE",totalSize);
                sendBroadcast(progressIntent);
                UpdateAppService.this.progress = (int) (progress * 100);
                Message message = handler.obtainMessage(msgProgress, progress);
                handler.sendMessage(message);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                // Removes any partial file at apkPath, then posts msgError so the handler reports
                // the failure on its own thread.
                super.onError(call, response, e);
                File file = new File(apkPath);
                if (!file.exists()) {
                    file.mkdir();
                }
                if (file.exists()) {
                    file.delete();
                }
                OkGo.getInstance().cancelTag(this);
                Message message = handler.obtainMessage(msgError, getText(R.string.app_update_fail));
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Builds the notification with a custom RemoteViews layout and marks it ongoing, so it cannot
     * be swiped away during the download.
     */
    public void initNotification() {
        remoteViews = new RemoteViews(getPackageName(),R.layout.service_update);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = "UpdateNotify";
        notification =  new NotificationCompat.Builder(this,channelId)
                .setContentTitle("应用更新")
                .setContentText(getString(R.string.app_name) + getString(R.string.app_update))
                .setOngoing(true)
                .setCustomContentView(remoteViews)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A fresh handler is built on each start command, on the looper of the thread running
        // onStartCommand, which is the service's main thread.
        handler = new UpdateHandler(Looper.myLooper(),this);
        startUpdate(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    public void showNotification() {
        notificationManager.notify(notificationId,notification);
    }

    /**
     * Runs on the handler's looper, so notification updates, install and stopSelf happen there
     * whichever thread the download callbacks use.
     */
    class UpdateHandler extends Handler {
        private Context context;

        public UpdateHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    // Mirrors the cached-file path in startUpdate: reset, clear the flag, install,
                    // broadcast and stop.
                    case msgDownloadOk:
                        progress = 0;
                        UpdateConstants.versionDownloadingFlag = false;
                        notificationManager.cancel(notificationId);
                        File apk = (File) msg.obj;
                        installApk(apk,context);
                        if (okIntent == null) okIntent = new Intent(UpdateConstants.DOWNLOAD_OK);
                        sendBroadcast(okIntent);
                        stopSelf();
                        break;
                    case msgProgress:
                        UpdateConstants.versionDownloadingFlag = true;
                        remoteViews.setTextViewText(R.id.tvProcess,getString(R.string.notification_download) + progress + "%");
                        remoteViews.setProgressBar(R.id.pbDownload, 100, progress, false);
                        notification.contentView = remoteViews;
                        notificationManager.notify(notificationId,notification);
                        break;
                    case msgError:
                        // Cancels the progress notification, then posts it again with the failure
                        // text and the ongoing flag cleared, so the user can dismiss it after the
                        // service stops.
                        UpdateConstants.versionDownloadingFlag = false;
                        notificationManager.cancel(notificationId);
                        remoteViews.setTextViewText(R.id.tvProcess,getString(R.string.notification_download_fail));
                        remoteViews.setProgressBar(R.id.pbDownload, 100, progress, false);
                        notification.contentView = remoteViews;
                        notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
                        notificationManager.notify(notificationId,notification);
                        if (errorIntent == null) errorIntent = new Intent(UpdateConstants.DOWNLOAD_ERROR);
                        sendBroadcast(errorIntent);
                        stopSelf();
                        break;
                }
            }
        }
    }
}
