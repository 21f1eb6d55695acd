/*
 * Receives work messages: document notices, issue handling and marketing activity updates.
 */
package com.jalvotor.im.core.callback;

import com.jalvotor.im.message.project.QXWorkMessage;

/**
 * 工单动态消息监听
 */
public interface OnQXWorkMessageListener {

    void onQXWorkMessage(QXWorkMessage message);
}
