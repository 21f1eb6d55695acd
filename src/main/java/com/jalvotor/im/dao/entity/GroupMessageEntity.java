/*
 * A LitePal row for one group message, copied from a QXGroupMessage: its client id, sn, group,
 * send time and the whole message as JSON.
 */
package com.jalvotor.im.dao.entity;

import com.jalvotor.im.message.group.QXGroupMessage;

import org.litepal.crud.DataSupport;

/**
 * One stored group message; content is the message's JSON.
 */
public class GroupMessageEntity extends DataSupport {

    private String clientMessageId;
    private String sn;
    private long groupId;
    private long sendTime;
    private String content;
    /**
     * status and cancelFlag are not set by the constructor, so they start at 0 and false until
     * GroupMessageDaoImpl updates them.
     */
    private int status;
    private boolean cancelFlag;

    public GroupMessageEntity(QXGroupMessage message) {
        clientMessageId = message.getClientMessageId();
        sn = message.getSn();
        groupId = message.getGroupId();
        sendTime = message.getSendTime();
        // content is the same text toTransactString gives for sending over the socket.
        content = message.toTransactString();
    }

    public String getContent() {
        return content;
    }
}
