/*
 * Told whether a group message the client sent succeeded or failed, and passed that message.
 */
package com.jalvotor.im.core.callback;

import com.jalvotor.im.message.group.QXGroupMessage;

/**
 * 消息发送状态监听
 */
public interface OnQXMessageSendStateListener {

    void onMessageSendSuccess(QXGroupMessage message);

    void onMessageSendError(QXGroupMessage message);
}
