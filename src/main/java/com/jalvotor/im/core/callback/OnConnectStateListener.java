/*
 * Told when the socket connection opens, when it closes with a code and reason, or when it fails.
 */
package com.jalvotor.im.core.callback;

/**
 * 连接状态监听
 */
public interface OnConnectStateListener {

    void onConnectOpened();

    void onConnectClosed(int code, String reason);

    void onConnectError(String message);
}
