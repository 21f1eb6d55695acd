/*
 * Sets up the app process at launch and reacts to two kinds of pushed messages. onCreate records
 * the application context, ensures a unique code while logged out, and initializes LitePal,
 * QXIMClient, sharing, OkGo, Umeng analytics and crash reporting. On Android 8 and later it also
 * creates the "Message" channel before registering itself for audit and comment messages. Each
 * message raises a stored unread counter by one, shows a notification that opens the matching
 * detail screen, and posts an UnreadEvent on RxBus. onTerminate removes both registrations.
 */
package com.landanor.meichang.app;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jalvotor.im.core.QXConfig;
import com.jalvotor.im.core.QXIMClient;
import com.jalvotor.im.core.callback.OnAdMonitorAuditListener;
import com.jalvotor.im.core.callback.OnAdMonitorCommentListener;
import com.jalvotor.im.message.admonitor.AdMonitorAuditMessage;
import com.jalvotor.im.message.admonitor.AdMonitorCommentMessage;
import com.jalvotor.im.utils.Log;
import com.mob.MobSDK;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.landanor.meichang.BuildConfig;
import com.landanor.meichang.R;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.retrofit.HeaderInterceptor;
import com.landanor.meichang.retrofit.LoggingInterceptor;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.rxbus.event.UnreadEvent;
import com.landanor.meichang.ui.homepage.AdDetailsActivity;
import com.landanor.meichang.ui.homepage.MediaDetailsActivity;
import com.landanor.meichang.utils.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.litepal.LitePal;

public class MyApplication extends MultiDexApplication implements OnAdMonitorAuditListener, OnAdMonitorCommentListener {
    public static final String CLIENT_NAME = "APP";
    /**
     * Set at the start of onCreate; getAppContext returns null before that.
     */
    private static Context appContext;

    /**
     * Fixed defaults; nothing in this class updates them.
     */
    public static int screenWidth = 1600;
    public static int screenHeight = 1200;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup because initUmeng and the message callbacks read
        // appContext.
        appContext = this;
        initUniqueCode();
        LitePal.initialize(this);

        // The config carries the package name, the socket URL from BuildConfig and CLIENT_NAME;
        // bind then receives whatever token AuthManager holds at launch.
        QXConfig qxConfig = new QXConfig("com.landanor.meichang", BuildConfig.WEB_SOCKET_URL);
        qxConfig.setClientName(CLIENT_NAME);
        QXIMClient.init(this, qxConfig);
        QXIMClient.bind(AuthManager.getToken(appContext));

        //分享sdk初始化
        MobSDK.init(this);

        OkGo.init(this);
        // A retry count of 0 means a failed request is reported once instead of being resent.
        OkGo.getInstance().setRetryCount(0);
        OkGo.getInstance().addInterceptor(new HeaderInterceptor());     // 自定义请求头
        // Interceptors run in the order they are added, so the custom headers are already on the
        // request when the logger prints it with its body.
        OkGo.getInstance().addInterceptor(new LoggingInterceptor().setLevel(LoggingInterceptor.Level.BODY));   // HTTP Log拦截器

        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id the builders pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createMessageChannel();
        }

        fetchRegionTree();

        initUmeng();

        // Registered after the channel is created, so a message arriving right away already has a
        // channel to post to.
        QXIMClient.registerOnAdMonitorAuditListener(this);
        QXIMClient.registerOnAdMonitorCommentListener(this);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        QXIMClient.unregisterOnAdMonitorAuditListener(this);
        QXIMClient.unregisterOnAdMonitorCommentListener(this);
    }

    public static Context getAppContext() {
        return appContext;
    }


    @Override
    public void onAdMonitorAudit(AdMonitorAuditMessage adMonitorAuditMessage) {
        // Read-modify-write of the stored counter: a stored 3 becomes 4. The read uses appContext
        // and the write uses this, which are the same object once onCreate has run.
        SharedPreferencesUtils.setUnreadAuditNum(this, SharedPreferencesUtils.getUnreadAuditNum(appContext) + 1);

        // The counter is written before the UnreadEvent is posted, so subscribers reacting to the
        // event read the new count.
        showAuditNotification(adMonitorAuditMessage);
        UnreadEvent unreadEvent = new UnreadEvent();
        RxBus.get().post(unreadEvent);
    }

    @Override
    public void onAdMonitorComment(AdMonitorCommentMessage adMonitorCommentMessage) {
        // Same sequence as for audits, applied to the interaction counter.
        SharedPreferencesUtils.setUnreadInteractionNum(this, SharedPreferencesUtils.getUnreadInteractionNum(appContext) + 1);

        showCommentNotification(adMonitorCommentMessage);
        UnreadEvent unreadEvent = new UnreadEvent();
        RxBus.get().post(unreadEvent);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createMessageChannel() {
        // The id "Message" must match the channel id given to both NotificationCompat.Builder
        // calls; high importance lets these notifications make sound and pop up on screen.
        NotificationChannel channel = new NotificationChannel("Message", "消息", NotificationManager.IMPORTANCE_HIGH);
        channel.setLightColor(Color.RED);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void showAuditNotification(AdMonitorAuditMessage msg) {
        // A fixed id means a newer audit notification replaces the one still showing instead of
        // stacking. The id also serves as the PendingIntent request code, kept apart from the
        // comment notification's 2.
        int notificationId = 1;
        Intent intent = new Intent(this, AdDetailsActivity.class);
        intent.putExtra("adMonitorId", msg.getAdmonitorId());
        // NEW_TASK is required because the activity is launched from outside any activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        // Android 8 之后需要自定义channel，否则无法弹出Notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Message");

        builder.setContentTitle(msg.getPushTitle())
                .setContentText(msg.getPushMessage())
                .setContentIntent(pendingIntent)
                .setTicker(msg.getPushMessage())
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.mipmap.ic_launcher);

        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (manager != null) {
            manager.notify(notificationId, notification);
        }
    }

    private void showCommentNotification(AdMonitorCommentMessage msg) {
        // Id 2 keeps comment notifications separate from audit ones (id 1); each new comment
        // notification replaces the previous one.
        int notificationId = 2;
        Intent intent = new Intent();
        // The ad id takes precedence, and the media id is consulted only when the ad id is 0. If
        // both are 0, the intent gets no target class.
        if (msg.getAdmonitorId() != 0) {
            intent.setClass(this, AdDetailsActivity.class);
            intent.putExtra("adMonitorId", msg.getAdmonitorId());
        } else if (msg.getMediaInfoId() != 0) {
            intent.setClass(this, MediaDetailsActivity.class);
            intent.putExtra("mediaInfoId", msg.getMediaInfoId());
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        // Android 8 之后需要自定义channel，否则无法弹出Notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Message");

        builder.setContentTitle(msg.getPushTitle())
                .setContentText(msg.getPushMessage())
                .setContentIntent(pendingIntent)
                .setTicker(msg.getPushMessage())
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.mipmap.ic_launcher);

        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (manager != null) {
            manager.notify(notificationId, notification);
        }
    }

    private void initUmeng() {
        MobclickAgent.setDebugMode(true);
        MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            // Both values come from the manifest metadata. A missing channel falls back to
            // "test_debug", while a missing app key is passed on as null.
            String umengChannel = info.metaData.getString("UMENG_CHANNEL");
            String umengAppKey = info.metaData.getString("UMENG_APPKEY");
            if (umengChannel == null) {
                umengChannel = "test_debug";
            }
            MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(appContext, umengAppKey, umengChannel));
            MobclickAgent.setCatchUncaughtExceptions(true);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.w("MobclickAgent", "initUmeng error " + e);
        }
    }

    /**
     * 获取所有省/市/区的层级数据
     */
    private void fetchRegionTree() {
        PostRequest request = OkGo.post(ApiStore.API_REGION_URL);
        // In this mode a cached copy, if present, is delivered through onCacheSuccess, and the
        // network request follows.
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        request.execute(new StringCallback() {
            public void cancelCall(String s, Call call) {
                call.cancel();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            @Override
            public void onCacheSuccess(String s, Call call) {
                cancelCall(s, call);
            }

            public void handleResponse(String s, Call call, Response response) {
            }
        });
    }


    private void initUniqueCode() {
        // A code is created only for a logged-out user who has none, so an existing code is kept
        // across launches and a logged-in user never gets one here.
        if (!AuthManager.isLogin(this) && TextUtils.isEmpty(AuthManager.getUniqueCode(this))) {
            AuthManager.setUniqueCode(this);
        }
    }
}
