/*
 * Started Android service that keeps the IM socket connected and turns a login-from-another-device
 * event into an app broadcast. onStartCommand asks the QXSocketClient singleton to connect.
 * START_STICKY has the system recreate the service after it is killed, which calls onStartCommand
 * and so connects again. onCreate reads the package name from QXIMClient's shared config, so init
 * must have run first; that name prefixes every action the service sends.
 */
package com.jalvotor.im.core;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.jalvotor.im.core.callback.OnOtherPlaceLoginListener;

/**
 * 推送通道
 */
public class QXPushService extends Service implements OnOtherPlaceLoginListener {
    private PendingIntent heartbeatIntent;
    private PushBinder binder;


    /**
     * Binder handed to bound clients. Each method forwards to the same QXSocketClient singleton,
     * so it controls the same connection the service opens.
     */
    public class PushBinder extends Binder {

        /**
         * 关闭通道
         */
        public void closeConnect() {
            QXSocketClient.getInstance().close();
        }

        /**
         * 判断通道是否打开
         *
         * @return true - 通道已经打开
         */
        public boolean isOpen() {
            return QXSocketClient.getInstance().isOpen();
        }

        /**
         * 打开推送通道
         */
        public void openConnect() {
            QXSocketClient.getInstance().connect();
        }
    }

    private String packageName;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return this.binder;
    }


    /**
     * 发送指定action的广播
     *
     * @param action 广播的action
     */
    private void sendAction(String action) {
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new PushBinder();

        packageName = QXIMClient.getConfig().getPackageName();
        String action = packageName + ".im.heart.heartbeat";
        heartbeatIntent = PendingIntent.getBroadcast(this, 0, new Intent(action),
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The service registers itself here and unregisters in onDestroy, so the listener lives
        // exactly as long as the service.
        QXIMClient.registerOnOtherPlaceLoginListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sendAction(packageName + ".im.heart.stop.push");

        QXIMClient.unregisterOnOtherPlaceLoginListener(this);
    }

    @Override
    public void onLoginError(String message) {

    }

    @Override
    public void onOtherPlaceLogin() {
        // Receivers of the package's QXMessageReceiver action tell this event apart by the
        // key_type extra.
        final Intent intent = new Intent(packageName + ".im.receiver.QXMessageReceiver");
        intent.putExtra("key_type", "login_in_other_device");
        sendBroadcast(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QXSocketClient.getInstance().connect();
        return START_STICKY;
    }

}
