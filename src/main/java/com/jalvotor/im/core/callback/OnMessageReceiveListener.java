/*
 * Receives incoming group messages and recall notices; a QXCancelMessage identifies the recalled
 * message by its sn.
 */
package com.jalvotor.im.core.callback;

import com.jalvotor.im.message.cancel.QXCancelMessage;
import com.jalvotor.im.message.group.QXGroupMessage;

/**
 * 群消息接收监听
 */
public interface OnMessageReceiveListener {

    void onQXMessageReceive(QXGroupMessage message);

    void onQXMessageCanceled(QXCancelMessage message);
}
