/*
 * Receives each executive to-do message, as a NewQXExecutiveMessage or one of its subclasses.
 */
package com.jalvotor.im.core.callback;

import com.jalvotor.im.message.executive.NewQXExecutiveMessage;

/**
 * 行政消息监听
 */
public interface OnExecutiveListener {

    void onExecutive(NewQXExecutiveMessage message);
}
