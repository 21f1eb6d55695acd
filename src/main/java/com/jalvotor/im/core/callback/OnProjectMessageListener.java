/*
 * Receives project stage and status messages, each with a project id and a status string.
 */
package com.jalvotor.im.core.callback;

import com.jalvotor.im.message.project.QXProjectMessage;

/**
 * 项目相关消息监听
 */
public interface OnProjectMessageListener {

    void onProjectMessageReceive(QXProjectMessage message);
}
