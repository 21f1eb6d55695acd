/*
 * A receipt telling the server that the message with the given msgId arrived, tagged with the
 * MESSAGE_RECEIPT business id.
 */
package com.jalvotor.im.message.group;

import com.jalvotor.im.message.QXBase;
import com.jalvotor.im.utils.QXBusinessID;

/**
 * 消息回执，告诉服务器消息已收到
 */
public class QXReceiptMessage extends QXBase {

    private long msgId;

    public QXReceiptMessage(long msgId) {
        setId(QXBusinessID.MESSAGE_RECEIPT);
        this.msgId = msgId;
    }
}
