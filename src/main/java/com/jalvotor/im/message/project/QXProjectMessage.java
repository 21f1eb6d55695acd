/*
 * A project stage or status message, read-only: msgId, the project's id and its status as a
 * string.
 */
package com.jalvotor.im.message.project;

import com.jalvotor.im.message.QXBase;

/**
 * 项目阶段与状态消息
 */
public class QXProjectMessage extends QXBase {

    private long msgId;
    private long projectId;
    private String projectStatus;

    public long getMsgId() {
        return msgId;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getProjectStatus() {
        return projectStatus;
    }
}
