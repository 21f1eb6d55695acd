/*
 * The server's receipt for a failed send: clientMessageId names the message that failed, and
 * message gives the reason.
 */
package com.jalvotor.im.message.receipt;

import com.jalvotor.im.message.QXBase;

/**
 * 发送失败回执
 */
public class QXReceiptErrorMessage extends QXBase {

    private String clientMessageId;
    private String message;

    public String getClientMessageId() {
        return clientMessageId;
    }

    public void setClientMessageId(String clientMessageId) {
        this.clientMessageId = clientMessageId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
