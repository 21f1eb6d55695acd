package com.jalvotor.im.message.cancel;

import com.jalvotor.im.message.group.QXGroupMessage;

/**
 * 消息撤回，按 sn 找到被撤回的消息
 */
public class QXCancelMessage extends QXGroupMessage {
}
