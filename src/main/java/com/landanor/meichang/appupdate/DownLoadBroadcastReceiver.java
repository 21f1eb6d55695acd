/*
 * Turns the download broadcasts from the update service into callbacks on one listener. A caller
 * registers this receiver with the filter from getIntentFilter and then sets a listener. Progress
 * broadcasts carry byte counts and speed as long extras, and onReceive formats them into display
 * strings before calling downLoading.
 */
package com.landanor.meichang.appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.text.DecimalFormat;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {
    public interface OnDownLoadListener {
        void downLoading(long totalSize,long currentSize,String process,String speed);
        void downLoadError();
        void downLoadOK();
    }

    private long progress = 0;
    private long totalSize = 0;
    private long speed = 0;
    private OnDownLoadListener listener;

    public IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UpdateConstants.DOWNLOAD_UPDATE_PROGRESS);
        intentFilter.addAction(UpdateConstants.DOWNLOAD_OK);
        intentFilter.addAction(UpdateConstants.DOWNLOAD_ERROR);

        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (UpdateConstants.DOWNLOAD_UPDATE_PROGRESS.equals(intent.getAction())) {
                // Each extra defaults to 0 when absent. Example: progress 1572864 and total
                // 5242880 bytes give "1.5MB/5.0MB", since each value is divided by 1048576.
                progress = intent.getLongExtra("DOWNLOAD_UPDATE_PROGRESS",0);
                speed = intent.getLongExtra("DOWNLOAD_SPEED",0);
                totalSize = intent.getLongExtra("DOWNLOAD_TOTAL_SIZE",0);
                DecimalFormat df = new DecimalFormat("#0.0");
                String downSize = df.format(progress/1024.0f/1024.0f) + "MB/" + df.format(totalSize/1024.0f/1024.0f) + "MB";
                // Integer division truncates, so a speed of 1536 bytes per second shows as
                // "1KB/s".
                String downloadSpeed = (speed/1024) + "KB/s";
                // Events that arrive before a listener is set are dropped.
                if (listener != null) listener.downLoading(totalSize,progress,downSize,downloadSpeed);
            } else if (UpdateConstants.DOWNLOAD_ERROR.equals(intent.getAction())) {
                if (listener != null) listener.downLoadError();
            } else if (UpdateConstants.DOWNLOAD_OK.equals(intent.getAction())) {
                if (listener != null) listener.downLoadOK();
            }
        }
    }

    public void setOnDownLoadListener(OnDownLoadListener listener) {
        this.listener = listener;
    }
}
