/*
 * Holds one comment or reply and moves it through a Parcel. It carries the text, the author's id,
 * name, avatar and type, create and update times and a unique code. It also holds the ids of the
 * item it belongs to, which may be a monitor, a media-info entry or a data-research entry, each
 * with its own comment id. writeToParcel writes all fourteen fields in a fixed order, and CREATOR
 * rebuilds the object through the protected constructor, which reads them in that same order.
 */
package com.landanor.meichang.pojo.main;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyBean implements Parcelable {
    private String commentContent;
    private long createTime;
    private int monitorCommentId;
    private int monitorId;
    private long updateTime;
    private String userAvatar;
    private int userId;
    private String userName;
    private String userType;

    /**
     * 字段是收到的实体
     */
    private int mediaInfoId;
    /**
     * These id fields are ints, so an id that was never set reads as 0 and cannot be told apart
     * from a real id of 0.
     */
    private int mediaInfoCommentId;
    private int dataResearchCommentId;
    private int dataResearchId;
    private String uniqueCode;

    /**
     * Reads in the same order writeToParcel writes; ints and longs sit between strings here, so
     * any slip in order shifts every later field.
     */
    protected ReplyBean(Parcel in) {
        this.commentContent = in.readString();
        this.createTime = in.readLong();
        this.monitorCommentId = in.readInt();
        this.monitorId = in.readInt();
        this.updateTime = in.readLong();
        this.userAvatar = in.readString();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.userType = in.readString();
        this.mediaInfoId = in.readInt();
        this.mediaInfoCommentId = in.readInt();
        this.dataResearchCommentId = in.readInt();
        this.dataResearchId = in.readInt();
        this.uniqueCode = in.readString();
    }

    /**
     * Static factory that Android looks up by the name CREATOR to rebuild a ReplyBean or to make
     * an array of them.
     */
    public static final Creator<ReplyBean> CREATOR = new Creator<ReplyBean>() {
        @Override
        public ReplyBean createFromParcel(Parcel in) {
            return new ReplyBean(in);
        }

        @Override
        public ReplyBean[] newArray(int size) {
            return new ReplyBean[size];
        }
    };

    /**
     * Gives null strings and 0 numbers until the setters run.
     */
    public ReplyBean() {
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public String getCommentContent() {
        return commentContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDataResearchCommentId() {
        return dataResearchCommentId;
    }

    public int getDataResearchId() {
        return dataResearchId;
    }

    public int getMediaInfoCommentId() {
        return mediaInfoCommentId;
    }

    public int getMediaInfoId() {
        return mediaInfoId;
    }


    public int getMonitorCommentId() {
        return monitorCommentId;
    }

    public int getMonitorId() {
        return monitorId;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDataResearchCommentId(int dataResearchCommentId) {
        this.dataResearchCommentId = dataResearchCommentId;
    }

    public void setDataResearchId(int dataResearchId) {
        this.dataResearchId = dataResearchId;
    }

    public void setMediaInfoCommentId(int mediaInfoCommentId) {
        this.mediaInfoCommentId = mediaInfoCommentId;
    }

    public void setMediaInfoId(int mediaInfoId) {
        this.mediaInfoId = mediaInfoId;
    }

    public void setMonitorCommentId(int monitorCommentId) {
        this.monitorCommentId = monitorCommentId;
    }

    public void setMonitorId(int monitorId) {
        this.monitorId = monitorId;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Mirrors the constructor's order field for field; a new field appended after uniqueCode in
     * both methods leaves the positions of all existing fields unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentContent);
        dest.writeLong(this.createTime);
        dest.writeInt(this.monitorCommentId);
        dest.writeInt(this.monitorId);
        dest.writeLong(this.updateTime);
        dest.writeString(this.userAvatar);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userType);
        dest.writeInt(this.mediaInfoId);
        dest.writeInt(this.mediaInfoCommentId);
        dest.writeInt(this.dataResearchCommentId);
        dest.writeInt(this.dataResearchId);
        dest.writeString(this.uniqueCode);
    }
}
