package com.jalvotor.im.core;

import java.lang.reflect.Field;
import java.net.URI;

import org.java_websocket.client.WebSocketClient;

/**
 * The Java-WebSocket client, plus access to its write thread.
 */
public abstract class AbsWebSocketClient extends WebSocketClient {

    public AbsWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    /**
     * The library keeps this thread private; it is null until the socket has connected.
     */
    public Thread getWriteThread() {
        try {
            Field field = WebSocketClient.class.getDeclaredField("writeThread");
            field.setAccessible(true);
            return (Thread) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
