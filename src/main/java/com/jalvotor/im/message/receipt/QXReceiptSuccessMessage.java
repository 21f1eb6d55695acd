/*
 * The server's receipt for a delivered send: the client's id for that message and the sn the
 * server assigned to it.
 */
package com.jalvotor.im.message.receipt;

import com.jalvotor.im.message.QXBase;

/**
 * 发送成功回执，带服务器分配的 sn
 */
public class QXReceiptSuccessMessage extends QXBase {

    private String clientMessageId;
    private String sn;

    public String getClientMessageId() {
        return clientMessageId;
    }

    public String getSn() {
        return sn;
    }
}
