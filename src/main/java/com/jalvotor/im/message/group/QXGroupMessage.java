/*
 * Base of every group message, carrying the client-side id, the server's sn, the group, the send
 * time and msgId. toDisplayMessage returns an empty string here, and subclasses override it to
 * supply their text.
 */
package com.jalvotor.im.message.group;

import com.jalvotor.im.message.QXBase;

/**
 * 群消息
 */
public class QXGroupMessage extends QXBase {

    /**
     * GroupMessageDaoImpl.modifyStatus finds stored rows by clientMessageId, and modifyCancelFlag
     * finds them by sn.
     */
    private String clientMessageId;
    private String sn;
    private long groupId;
    private long sendTime;
    private long msgId;

    public String getClientMessageId() {
        return clientMessageId;
    }

    public void setClientMessageId(String clientMessageId) {
        this.clientMessageId = clientMessageId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getMsgId() {
        return msgId;
    }

    /**
     * The text shown as a project's last message.
     */
    public String toDisplayMessage() {
        // Image, voice, document, location and member messages don't override this, so they
        // display as an empty string.
        return "";
    }
}
