/*
 * Builds a group text message ready to send, tagged GROUP_SEND_MSG and stamped with the current
 * time.
 */
package com.jalvotor.im.utils;

import com.jalvotor.im.message.group.QXGroupTextMessage;

import java.util.List;

public class QXMessageCreator {

    public static QXGroupTextMessage createQXGroupTextMessage(long groupId, long userId, String name,
                                                              List<Long> atList, String data, int groupType) {
        QXGroupTextMessage message = new QXGroupTextMessage();
        message.setId(QXBusinessID.GROUP_SEND_MSG);
        message.setGroupId(groupId);
        message.setUserId(userId);
        message.setName(name);
        message.setAtList(atList);
        message.setData(data);
        message.setGroupType(groupType);
        // Stamped with wall-clock milliseconds. clientMessageId and sn are left null here; the
        // caller sets them later.
        message.setSendTime(System.currentTimeMillis());
        return message;
    }
}
