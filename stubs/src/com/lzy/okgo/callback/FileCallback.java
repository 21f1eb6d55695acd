// Stand-in for OkGo 2.x (com.lzy.okgo): writes the response body to destDir/destFileName, reporting downloadProgress on the main thread.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        // No default directory or file name is filled in for a null or empty argument, unlike
        // OkGo, which falls back to a download folder and a name taken from the response or the
        // URL.
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long current = 0;
        long start = SystemClock.elapsedRealtime();
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = SystemClock.elapsedRealtime();
                // At most one report every 100 ms, and always the last one.
                if (now - lastReport >= 100 || current == total) {
                    lastReport = now;
                    postProgress(current, total, now - start);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    private void postProgress(final long current, final long total, long elapsedMs) {
        final float progress = total > 0 ? current * 1f / total : 0;
        final long speed = elapsedMs > 0 ? current * 1000 / elapsedMs : current;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, progress, speed);
            }
        });
    }
}
