package com.jalvotor.im.message.group;

/**
 * 群位置消息
 */
public class QXGroupLocationMessage extends QXGroupMessage {
}
