/*
 * Told when a project is completed, as a QXProjectMessage, or when a project group is created or
 * deleted, as a QXProjectCreatedMessage.
 */
package com.jalvotor.im.core.callback;

import com.jalvotor.im.message.project.QXProjectCreatedMessage;
import com.jalvotor.im.message.project.QXProjectMessage;

/**
 * 项目创建与竣工监听
 */
public interface OnProjectListener {

    void onProjectCompleted(QXProjectMessage message);

    void onProjectCreated(QXProjectCreatedMessage message);
}
