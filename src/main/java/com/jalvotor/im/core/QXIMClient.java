/*
 * Static facade for the IM SDK: each public method either forwards to the QXSocketClient
 * singleton, or also manages the shared static config and the QXPushService lifecycle. init must
 * run first. It stores the Android context used to start and stop the service, and it copies the
 * package name into the static config that QXPushService reads when it is created. bind then
 * records the token, starts the service and binds the session, and unbind undoes these steps. The
 * listener register and unregister pairs and retryConnect pass straight through, so their
 * threading and duplicate handling are whatever QXSocketClient does.
 */
package com.jalvotor.im.core;

import android.content.Context;
import android.content.Intent;

import com.jalvotor.im.core.callback.OnAdMonitorAuditListener;
import com.jalvotor.im.core.callback.OnAdMonitorCommentListener;
import com.jalvotor.im.core.callback.OnConnectStateListener;
import com.jalvotor.im.core.callback.OnExecutiveListener;
import com.jalvotor.im.core.callback.OnMessageReceiveListener;
import com.jalvotor.im.core.callback.OnOtherPlaceLoginListener;
import com.jalvotor.im.core.callback.OnProjectListener;
import com.jalvotor.im.core.callback.OnProjectMessageListener;
import com.jalvotor.im.core.callback.OnQXCustomerMessageListener;
import com.jalvotor.im.core.callback.OnQXMessageSendStateListener;
import com.jalvotor.im.core.callback.OnQXWorkMessageListener;
import com.jalvotor.im.exception.QXIMException;
import com.jalvotor.im.message.cancel.QXCancelMessage;
import com.jalvotor.im.message.group.QXGroupMessage;

/**
 * IM SDK 的门面类
 */
public class QXIMClient {

    /**
     * Single shared config for the process. init copies only the package name into it, and bind
     * and unbind set the token, so the QXConfig object passed to init is not kept.
     */
    private static QXConfig config = new QXConfig();
    /**
     * Set by init and read by the service start and stop helpers. While it is null those helpers
     * do nothing, so calling bind before init binds the socket without starting QXPushService.
     */
    private static Context context;

    /**
     * Starting a service that is already running does not create a second instance; Android only
     * delivers another onStartCommand, which in QXPushService calls connect again.
     */
    private static void startPushService() {
        if (context != null) {
            context.startService(new Intent(context, QXPushService.class));
        }
    }

    private static void stopPushService() {
        if (context != null) {
            context.stopService(new Intent(context, QXPushService.class));
        }
    }

    /**
     * IM SDK登录接口，保存token、启动推送服务并绑定会话。
     *
     * @param sessionId   会话的id，作为登录凭证
     */
    public static void bind(String sessionId) {
        // The token is written first. startService is asynchronous, so QXPushService's onCreate
        // and onStartCommand run later on the main thread, after QXSocketClient.bind has already
        // been called here.
        config.setToken(sessionId);
        startPushService();
        QXSocketClient.getInstance().bind(sessionId);
    }

    /**
     * Returns the shared static instance rather than a copy, so changes made through it are seen
     * by every caller, including QXPushService.
     */
    public static QXConfig getConfig() {
        return config;
    }

    /**
     * 初始化IM SDK
     *
     * @param parentContext 上下文
     * @param cfg           IM配置对象
     */
    public static void init(final Context parentContext, QXConfig cfg) {
        // The context is held statically and later used to start and stop QXPushService. Calling
        // init again replaces both the context and the stored package name.
        context = parentContext;
        config.setPackageName(cfg.getPackageName());
        // The WebSocket URL and client name go only to the socket client; they are not copied into
        // the shared config.
        QXSocketClient.getInstance().init(context, cfg.getWsUrl(), cfg.getClientName());
    }

    /**
     * 注册连接状态监听器
     *
     * @param listener 监听器回调函数
     */
    public static void registerConnectStateChangeListener(OnConnectStateListener listener) {
        // Each register method forwards the same listener to the matching QXSocketClient method,
        // so pair it with the matching unregister call using the same instance.
        QXSocketClient.getInstance().registerConnectStateChangeListener(listener);
    }

    /**
     * 注册消息接收监听器
     *
     * @param listener 监听器回调函数。
     */
    public static void registerMessageReceiveListener(OnMessageReceiveListener listener) {
        QXSocketClient.getInstance().registerMessageReceiveListener(listener);
    }

    /**
     * 注册广告监测审核消息的接收监听器
     *
     * @param listener 监听器回调函数。
     */
    public static void registerOnAdMonitorAuditListener(OnAdMonitorAuditListener listener) {
        QXSocketClient.getInstance().registerOnAdMonitorAuditListener(listener);
    }

    /**
     * 注册广告监测评论消息的接收监听器
     *
     * @param listener 监听器回调函数。
     */
    public static void registerOnAdMonitorCommentListener(OnAdMonitorCommentListener listener) {
        QXSocketClient.getInstance().registerOnAdMonitorCommentListener(listener);
    }

    /**
     * 注册执行人消息接收监听器
     *
     * @param listener 监听器回调函数。
     */
    public static void registerOnExecutiveListener(OnExecutiveListener listener) {
        QXSocketClient.getInstance().registerOnExecutiveListener(listener);
    }

    /**
     * 注册异地登录监听器
     *
     * @param listener 监听器回调函数。
     */
    public static void registerOnOtherPlaceLoginListener(OnOtherPlaceLoginListener listener) {
        QXSocketClient.getInstance().registerOnOtherPlaceLoginListener(listener);
    }

    /**
     * 注册项目创建监听器
     *
     * @param listener 监听器回调函数。
     */
    public static void registerOnProjectCreatedListener(OnProjectListener listener) {
        QXSocketClient.getInstance().registerOnProjectCreatedListener(listener);
    }

    /**
     * 注册项目相关消息接收（与项目组件相关的消息）
     *
     * @param listener 回调函数
     */
    public static void registerOnProjectMessageListener(OnProjectMessageListener listener) {
        QXSocketClient.getInstance().registerOnProjectMessageListener(listener);
    }

    /**
     * 注册客户动态消息接收
     *
     * @param listener 客户动态消息接收监听器。
     */
    public static void registerOnQXCustomerMessageListener(OnQXCustomerMessageListener listener) {
        QXSocketClient.getInstance().registerOnQXCustomerMessageListener(listener);
    }

    /**
     * 注册工单动态消息接收
     *
     * @param listener 工单动态消息接收监听器。
     */
    public static void registerOnQXWorkMessageListener(OnQXWorkMessageListener listener) {
        QXSocketClient.getInstance().registerOnQXWorkMessageListener(listener);
    }

    /**
     * 注册消息发送状态监听器
     *
     * @param listener 监听器回调函数。
     */
    public static void registerQXMessageSendStateListener(OnQXMessageSendStateListener listener) {
        QXSocketClient.getInstance().registerQXMessageSendStateListener(listener);
    }

    /**
     * WS 断线重连接口。
     */
    public static void retryConnect() {
        QXSocketClient.getInstance().retryConnect();
    }

    /**
     * 发送取消消息到服务器。
     *
     * @param qxCancelMessage 取消消息体。
     */
    public static void sendMessage(QXCancelMessage qxCancelMessage) {
        // Unlike the group overload, no exception is caught here, so anything thrown by the socket
        // client reaches the caller.
        QXSocketClient.getInstance().sendMessage(qxCancelMessage);
    }

    /**
     * 发送群消息
     *
     * @param qxGroupMessage 群消息体
     */
    public static void sendMessage(QXGroupMessage qxGroupMessage) {
        // A QXIMException from the socket client is printed and swallowed, so the caller gets no
        // signal from this method that sending failed.
        try {
            QXSocketClient.getInstance().sendMessage(qxGroupMessage);
        } catch (QXIMException e) {
            e.printStackTrace();
        }
    }

    /**
     * IM SDK登出接口，清空token、解绑会话并停止推送服务。
     *
     * @param sessionId 会话的id也就是token
     */
    public static void unbind(String sessionId) {
        // The token is cleared to an empty string, not null, before the socket unbinds.
        config.setToken("");
        QXSocketClient.getInstance().unbind(sessionId);
        // The service is stopped last. That runs QXPushService.onDestroy, which broadcasts the
        // stop-push action and removes its other-place-login listener.
        stopPushService();
    }

    /**
     * 注销连接状态监听器
     *
     * @param listener 监听器回调函数
     */
    public static void unregisterConnectStateChangeListener(OnConnectStateListener listener) {
        QXSocketClient.getInstance().unregisterConnectStateChangeListener(listener);
    }

    /**
     * 注销消息接收监听器
     *
     * @param listener 监听器回调函数。
     */
    public static void unregisterMessageReceiveListener(OnMessageReceiveListener listener) {
        QXSocketClient.getInstance().unregisterMessageReceiveListener(listener);
    }

    /**
     * 注销广告监测审核消息的接收监听器
     *
     * @param listener 监听器回调函数。
     */
    public static void unregisterOnAdMonitorAuditListener(OnAdMonitorAuditListener listener) {
        QXSocketClient.getInstance().unregisterOnAdMonitorAuditListener(listener);
    }

    /**
     * 注销广告监测评论消息的接收监听器
     *
     * @param listener 监听器回调函数。
     */
    public static void unregisterOnAdMonitorCommentListener(OnAdMonitorCommentListener listener) {
        QXSocketClient.getInstance().unregisterOnAdMonitorCommentListener(listener);
    }

    /**
     * 注销执行人消息监听器
     *
     * @param listener 监听器回调函数。
     */
    public static void unregisterOnExecutiveListener(OnExecutiveListener listener) {
        QXSocketClient.getInstance().unregisterOnExecutiveListener(listener);
    }

    /**
     * 取消异地登录监听器
     *
     * @param listener 监听器回调函数。
     */
    public static void unregisterOnOtherPlaceLoginListener(OnOtherPlaceLoginListener listener) {
        QXSocketClient.getInstance().unregisterOnOtherPlaceLoginListener(listener);
    }

    /**
     * 取消项目创建监听器
     *
     * @param listener 监听器回调函数。
     */
    public static void unregisterOnProjectCreatedListener(OnProjectListener listener) {
        QXSocketClient.getInstance().unregisterOnProjectCreatedListener(listener);
    }

    /**
     * 取消项目相关消息接收
     *
     * @param listener 回调函数
     */
    public static void unregisterOnProjectMessageListener(OnProjectMessageListener listener) {
        QXSocketClient.getInstance().unregisterOnProjectMessageListener(listener);
    }

    /**
     * 取消客户动态消息接收监听器
     *
     * @param listener 客户动态消息接收监听器。
     */
    public static void unregisterOnQXCustomerMessageListener(OnQXCustomerMessageListener listener) {
        QXSocketClient.getInstance().unregisterOnQXCustomerMessageListener(listener);
    }

    /**
     * 取消工单动态消息接收监听器
     *
     * @param listener 工单动态消息接收监听器。
     */
    public static void unregisterOnQXWorkMessageListener(OnQXWorkMessageListener listener) {
        QXSocketClient.getInstance().unregisterOnQXWorkMessageListener(listener);
    }

    /**
     * 取消消息发送状态监听器
     *
     * @param listener 监听器回调函数。
     */
    public static void unregisterQXMessageSendStateListener(OnQXMessageSendStateListener listener) {
        QXSocketClient.getInstance().unregisterQXMessageSendStateListener(listener);
    }
}
