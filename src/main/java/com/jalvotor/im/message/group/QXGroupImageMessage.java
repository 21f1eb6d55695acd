package com.jalvotor.im.message.group;

/**
 * 群图片消息
 */
public class QXGroupImageMessage extends QXGroupMessage {
}
