package com.jalvotor.im.message.group;

/**
 * 群语音消息
 */
public class QXGroupVoiceMessage extends QXGroupMessage {
}
