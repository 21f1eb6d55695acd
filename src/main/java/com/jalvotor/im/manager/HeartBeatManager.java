/*
 * Sends heartbeat frames through a websocket client and, after each attempt, has the shared
 * QXSocketClient instance check for a reconnect and process pending group messages. A private
 * runnable loops by sending one heartbeat and then, from a task handed to that instance's execute,
 * reposting itself on the handler 30 seconds later.
 */
package com.jalvotor.im.manager;

import android.os.Handler;

import com.jalvotor.im.core.AbsWebSocketClient;
import com.jalvotor.im.core.QXSocketClient;
import com.jalvotor.im.message.heart.QXHeartbeatMessage;
import com.jalvotor.im.utils.Log;

import java.nio.channels.NotYetConnectedException;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

public class HeartBeatManager {

    private Handler handler;
    private AbsWebSocketClient client;
    /**
     * One heartbeat object is reused for every send rather than being built anew each time.
     */
    private QXHeartbeatMessage heartbeatMessage = new QXHeartbeatMessage();

    public HeartBeatManager(AbsWebSocketClient client, Handler handler) {
        this.client = client;
        this.handler = handler;
    }

    private final Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            sendHeartbeatMessage(true, "HeartbeatWorker");
            // 加入异步队列
            QXSocketClient.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // 延迟发送心跳
                    handler.postDelayed(heartbeatRunnable, 30 * 1000);
                }
            });
        }
    };

    public void start() {
    }

    /**
     * A null client returns at once and skips the reconnect and group-message checks too. A send
     * to a socket that is not yet connected is only logged, so those checks still run afterwards.
     */
    public void sendHeartbeatMessage(boolean checkConnection, String tag) {
        if (client == null) {
            return;
        }

        Log.v("发送心跳包 : " + tag);

        try {
            client.send(heartbeatMessage.toTransactString());
        } catch (WebsocketNotConnectedException | NotYetConnectedException e) {
            e.printStackTrace();
            Log.w("sendHeartbeatMessage Exception : e = " + e);
        }

        // 检查是否重连
        if (checkConnection) {
            QXSocketClient.getInstance().checkRetryConnect();
        }
        // 处理 消息
        QXSocketClient.getInstance().checkProcessQXGroupMessage();
    }

}
