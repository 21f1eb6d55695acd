/*
 * Receives customer update messages as their business id and raw, unparsed JSON text.
 */
package com.jalvotor.im.core.callback;

/**
 * 客户动态消息监听，收到的是原始JSON
 */
public interface OnQXCustomerMessageListener {

    void onQXCustomerMessage(int id, String message);
}
