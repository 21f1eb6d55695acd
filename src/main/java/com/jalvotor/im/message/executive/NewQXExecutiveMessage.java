/*
 * An executive to-do message and the base of the approval, log, notice, task and reply kinds;
 * msgId has no setter.
 */
package com.jalvotor.im.message.executive;

import com.jalvotor.im.message.QXBase;

/**
 * 行政待办消息
 */
public class NewQXExecutiveMessage extends QXBase {

    private long msgId;

    public long getMsgId() {
        return msgId;
    }
}
