/*
 * Holds one entry of a message list, which may be an audit notice about media or an interaction
 * such as a comment reply, as marked by messageType. Fields for both kinds share this class, so an
 * entry of one kind leaves the other kind's fields at their defaults. Like MediaInfoBean, it is a
 * Parcelable whose writeToParcel order and protected Parcel constructor order must match field for
 * field, with CREATOR as the entry point for rebuilding it.
 */
package com.landanor.meichang.pojo.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsCenterBean implements Parcelable {

	/**
	 * Values of messageType: MESSAGE_AUDIT marks an audit notice and MESSAGE_INTERACTION marks an
	 * interaction message.
	 */
	public static final int MESSAGE_AUDIT = 1;
	public static final int MESSAGE_INTERACTION = 2;

	/**
	 * 0 when unset, which matches neither MESSAGE_AUDIT nor MESSAGE_INTERACTION; the setter
	 * accepts any int unchecked.
	 */
	private int messageType;
	/** 创建时间 */
	private long createTime;
	/**
	 * Parceled as a typed list of ImageBean, so null survives a round trip as null and a non-null
	 * list comes back as a new ArrayList.
	 */
	private List<ImageBean> images;
	/** 媒体审核消息id */
	private int auditMsgId;
	/** 媒体审核状态 */
	private String auditStatus;
	/** 消息对象id */
	private long objectId;
	/** 驳回原因 */
	private String remarks;
	/** 用户名字 */
	private String userName;
	/** 媒体互动消息id */
	private int interactionMessageId;
	/** 互动类型 */
	private String interactionType;
	/** 回复id */
	private int replyId;
	/** 发送评论用户id */
	private int sendUserId;
	/** 发送评论用户名字 */
	private String sendUserName;
	/** 供应商名字 */
	private String supplierName;
	/** 接收评论用户id */
	private int toUserId;
	/** 用户类型 */
	private String userType;
	/** 项目名字 */
	private String projectName;

	/**
	 * Getters return raw fields; Strings and the image list may be null.
	 */
	public int getAuditMsgId() {
		return auditMsgId;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public long getCreateTime() {
		return createTime;
	}

	public List<ImageBean> getImages() {
		return images;
	}

	public int getInteractionMessageId() {
		return interactionMessageId;
	}

	public String getInteractionType() {
		return interactionType;
	}

	public int getMessageType() {
		return messageType;
	}

	public long getObjectId() {
		return objectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getRemarks() {
		return remarks;
	}

	public int getReplyId() {
		return replyId;
	}

	public int getSendUserId() {
		return sendUserId;
	}

	public String getSendUserName() {
		return sendUserName;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public int getToUserId() {
		return toUserId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserType() {
		return userType;
	}

	public void setAuditMsgId(int auditMsgId) {
		this.auditMsgId = auditMsgId;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setImages(List<ImageBean> images) {
		this.images = images;
	}

	public void setInteractionMessageId(int interactionMessageId) {
		this.interactionMessageId = interactionMessageId;
	}

	public void setInteractionType(String interactionType) {
		this.interactionType = interactionType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public void setSendUserId(int sendUserId) {
		this.sendUserId = sendUserId;
	}

	public void setSendUserName(String sendUserName) {
		this.sendUserName = sendUserName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.messageType);
		dest.writeLong(this.createTime);
		// Written third, after createTime, so the constructor calls createTypedArrayList at
		// exactly that point.
		dest.writeTypedList(this.images);
		dest.writeInt(this.auditMsgId);
		dest.writeString(this.auditStatus);
		dest.writeLong(this.objectId);
		dest.writeString(this.remarks);
		dest.writeString(this.userName);
		dest.writeInt(this.interactionMessageId);
		dest.writeString(this.interactionType);
		dest.writeInt(this.replyId);
		dest.writeInt(this.sendUserId);
		dest.writeString(this.sendUserName);
		dest.writeString(this.supplierName);
		dest.writeInt(this.toUserId);
		dest.writeString(this.userType);
		dest.writeString(this.projectName);
	}

	public NewsCenterBean() {
	}

	/**
	 * Mirrors writeToParcel read for read; adding a field here without the matching write at the
	 * same position would misalign every later field.
	 */
	protected NewsCenterBean(Parcel in) {
		this.messageType = in.readInt();
		this.createTime = in.readLong();
		this.images = in.createTypedArrayList(ImageBean.CREATOR);
		this.auditMsgId = in.readInt();
		this.auditStatus = in.readString();
		this.objectId = in.readLong();
		this.remarks = in.readString();
		this.userName = in.readString();
		this.interactionMessageId = in.readInt();
		this.interactionType = in.readString();
		this.replyId = in.readInt();
		this.sendUserId = in.readInt();
		this.sendUserName = in.readString();
		this.supplierName = in.readString();
		this.toUserId = in.readInt();
		this.userType = in.readString();
		this.projectName = in.readString();
	}

	/**
	 * The public static final CREATOR is what Android uses to rebuild a NewsCenterBean from a
	 * Parcel; createFromParcel delegates to the protected constructor.
	 */
	public static final Parcelable.Creator<NewsCenterBean> CREATOR = new Parcelable.Creator<NewsCenterBean>() {
		@Override
		public NewsCenterBean createFromParcel(Parcel source) {
			return new NewsCenterBean(source);
		}

		@Override
		public NewsCenterBean[] newArray(int size) {
			// Returns an array of nulls sized for the caller to fill.
			return new NewsCenterBean[size];
		}
	};
}
