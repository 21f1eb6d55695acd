/*
 * A group text message carrying the sender's id and name, the group type, the text in data and the
 * ids of the members mentioned.
 */
package com.jalvotor.im.message.group;

import java.util.List;

/**
 * 群文本消息，data 在传输时是Base64
 */
public class QXGroupTextMessage extends QXGroupMessage {

    private long userId;
    private String name;
    private int groupType;
    private String data;
    private List<Long> atList;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<Long> getAtList() {
        return atList;
    }

    public void setAtList(List<Long> atList) {
        this.atList = atList;
    }

    /**
     * Returns data unchanged. No Base64 decoding happens here, so the caller gets data in whatever
     * form it is held.
     */
    @Override
    public String toDisplayMessage() {
        return data;
    }
}
