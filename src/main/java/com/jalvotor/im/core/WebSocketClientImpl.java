/*
 * WebSocket client that hands each connection event to an Android Handler instead of acting on it.
 * Each callback obtains a Message whose arg1 holds one of the CONNECT_* codes and whose obj
 * carries the payload, and the Handler processes it on its own looper thread. Once unAttachHandler
 * clears the field, later events are only logged.
 */
package com.jalvotor.im.core;

import android.os.Handler;
import android.os.Message;

import com.jalvotor.im.utils.Log;

import java.net.URI;
import java.util.Collection;

import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketClientImpl extends AbsWebSocketClient {

    /**
     * Codes placed in Message.arg1 so the receiving Handler can switch on the event type; arg2 is
     * set only for CONNECT_CLOSED.
     */
    public static final int CONNECT_ERROR = 3;
    public static final int CONNECT_CLOSED = 2;
    public static final int CONNECT_OPENED = 1;
    public static final int CONNECT_RECV_MSG = 4;

    private Handler handler;

    /**
     * Constructs a WebSocketClient instance and sets it to the connect to the
     * specified URI. The client does not attempt to connect automatically. You
     * must call {@link #connect} first to initiate the socket connection.
     *
     * @param serverUri 服务器地址
     * @param handler   接收连接状态与消息的Handler
     */
    public WebSocketClientImpl(String serverUri, Handler handler) {
        // URI.create throws IllegalArgumentException for a malformed address, so a bad URL fails
        // here rather than at connect time.
        super(URI.create(serverUri));
        this.handler = handler;
    }

    @Override
    public void close() {
        Log.v("call close : " + this.getWriteThread());

        super.close();

        Log.v("getWriteThread() : " + this.getWriteThread().isAlive());
    }


    @Override
    public void connect() {
        super.connect();
    }

    @Override
    public <T> T getAttachment() {
        return null;
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.v("onClose code = " + code + ", reason = " + reason + ", remote = " + remote);
        if (null != handler) {
            Message msg = handler.obtainMessage();
            msg.arg1 = CONNECT_CLOSED;
            // arg2 carries the WebSocket close code and obj the reason text.
            msg.arg2 = code;
            msg.obj = reason;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Exception ex) {
        Log.d("onError : " + ex);

        if (null != handler) {
            Message msg = handler.obtainMessage();
            msg.arg1 = CONNECT_ERROR;
            // Only the exception's message is passed on, and it may be null; the exception object
            // itself is not sent.
            msg.obj = ex.getMessage();
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onMessage(String message) {
        Log.v("onMessage recv message = " + message + ", mStateMessageHandler is " + handler);
        if (null != handler) {
            Message msg = handler.obtainMessage();
            msg.arg1 = CONNECT_RECV_MSG;
            msg.obj = message;
            handler.sendMessage(msg);
        } else {
            Log.w("why this method get message ?????");
        }
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.arg1 = CONNECT_OPENED;
            handler.sendMessage(msg);
            Log.v("onOpen mStateMessageHandler = " + handler);
        }
    }

    @Override
    public void sendFrame(Collection<Framedata> frames) {

    }

    @Override
    public <T> void setAttachment(T attachment) {
    }

    /**
     * After this, every callback finds the handler null and sends nothing. Call it before
     * discarding the Handler so that no further messages reach it.
     */
    public void unAttachHandler() {
        handler = null;
    }
}
