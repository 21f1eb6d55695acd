package com.jalvotor.im.message;

/**
 * Any message no other class reads; only its msgId is used, for the receipt.
 */
public class QXCustomer {

    private long msgId;

    public long getMsgId() {
        return msgId;
    }
}
