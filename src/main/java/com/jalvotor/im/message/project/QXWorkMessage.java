/*
 * A work update about documents, issues or marketing; only msgId is read.
 */
package com.jalvotor.im.message.project;

import com.jalvotor.im.message.QXBase;

/**
 * 公文通告、问题处理、市场活动消息
 */
public class QXWorkMessage extends QXBase {

    private long msgId;

    public long getMsgId() {
        return msgId;
    }
}
