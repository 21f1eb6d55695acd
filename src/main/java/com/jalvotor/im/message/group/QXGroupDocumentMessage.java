package com.jalvotor.im.message.group;

/**
 * 群文件消息
 */
public class QXGroupDocumentMessage extends QXGroupMessage {
}
