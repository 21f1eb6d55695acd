package com.jalvotor.im.message.group;

/**
 * 项目群成员变动
 */
public class QXGroupMemberMessage extends QXGroupMessage {
}
