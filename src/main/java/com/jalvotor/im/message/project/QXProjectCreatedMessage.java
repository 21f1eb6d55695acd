/*
 * Tells that a project group was created or deleted; the created flag tells which. msgId can only
 * be read.
 */
package com.jalvotor.im.message.project;

import com.jalvotor.im.message.QXBase;

/**
 * 项目群创建或删除，created 区分两者
 */
public class QXProjectCreatedMessage extends QXBase {

    private long msgId;
    private boolean created;

    public long getMsgId() {
        return msgId;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }
}
