/*
 * Holds one push record about a comment as a plain bean: comment and media ids, name, title,
 * message text, send time, sn, recipient ids and session type. It can be written to and rebuilt
 * from an Android Parcel. Parcel data is positional, so writeToParcel and the protected
 * constructor must list the same fields in the same order with matching types. The recipient list
 * comes last in both. CREATOR sends the framework's calls through parseParcel and makeArray.
 */
package com.jalvotor.im.message.admonitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvotor.im.message.QXBase;

import java.util.ArrayList;
import java.util.List;

public class AdMonitorCommentMessage extends QXBase implements Parcelable{

	/**
	 * The id fields alternate between int and long, and each Parcel read must use the width of its
	 * write. Reading admonitorId with readInt would take 4 of its 8 bytes and misalign every field
	 * after it.
	 */
	private int admonitorCommentId;
	private long admonitorId;
	private int mediaInfoCommentId;
	private long mediaInfoId;
	private int msgId;
	private String name;
	private String pushMessage;
	private String pushTitle;
	private long sendTime;
	private String sn;
	private List<Integer> toUserIds;
	private int userId;
	private String userSessionType;
	
	public AdMonitorCommentMessage() {
		
	}
	
	/**
	 * Rebuilds the object by reading in writeToParcel's exact order. Adding a field means
	 * inserting it at the same position in both methods, or all later values shift.
	 */
	protected AdMonitorCommentMessage(Parcel in) {
		admonitorCommentId = in.readInt();
		admonitorId = in.readLong();
		mediaInfoCommentId = in.readInt();
		mediaInfoId = in.readLong();
		msgId = in.readInt();
		name = in.readString();
		pushMessage = in.readString();
		pushTitle = in.readString();
		sendTime = in.readLong();
		sn = in.readString();
		userId = in.readInt();
		userSessionType = in.readString();
		
		// readList fills an existing list, so a new one is made first; Integer's class loader
		// resolves the entries.
		toUserIds = new ArrayList<>();
		in.readList(toUserIds, Integer.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds no file descriptors or other special objects.
		return 0;
	}

	public int getAdmonitorCommentId() {
		return admonitorCommentId;
	}

	public long getAdmonitorId() {
		return admonitorId;
	}

	public int getMediaInfoCommentId() {
		return mediaInfoCommentId;
	}

	public long getMediaInfoId() {
		return mediaInfoId;
	}

	public int getMsgId() {
		return msgId;
	}

	public String getName() {
		return name;
	}

	public String getPushMessage() {
		return pushMessage;
	}

	public String getPushTitle() {
		return pushTitle;
	}

	public long getSendTime() {
		return sendTime;
	}

	public String getSn() {
		return sn;
	}

	public List<Integer> getToUserIds() {
		return toUserIds;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserSessionType() {
		return userSessionType;
	}

	public void setAdmonitorCommentId(int admonitorCommentId) {
		this.admonitorCommentId = admonitorCommentId;
	}

	public void setAdmonitorId(long admonitorId) {
		this.admonitorId = admonitorId;
	}

	public void setMediaInfoCommentId(int mediaInfoCommentId) {
		this.mediaInfoCommentId = mediaInfoCommentId;
	}

	public void setMediaInfoId(long mediaInfoId) {
		this.mediaInfoId = mediaInfoId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPushMessage(String pushMessage) {
		this.pushMessage = pushMessage;
	}

	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show up
	 * in this message and in what gets parcelled.
	 */
	public void setToUserIds(List<Integer> toUserIds) {
		this.toUserIds = toUserIds;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserSessionType(String userSessionType) {
		this.userSessionType = userSessionType;
	}

	/**
	 * flags is not used. Writing toUserIds last keeps it aligned with the constructor, and
	 * writeList puts a size or a null marker before the entries.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(admonitorCommentId);
		dest.writeLong(admonitorId);
		dest.writeInt(mediaInfoCommentId);
		dest.writeLong(mediaInfoId);
		dest.writeInt(msgId);
		dest.writeString(name);
		dest.writeString(pushMessage);
		dest.writeString(pushTitle);
		dest.writeLong(sendTime);
		dest.writeString(sn);
		dest.writeInt(userId);
		dest.writeString(userSessionType);
		dest.writeList(toUserIds);
	}
	
	/**
	 * The Parcelable contract requires this static creator. createFromParcel delegates to the
	 * Parcel constructor, and newArray(2), for example, yields two null slots.
	 */
	public static final Creator<AdMonitorCommentMessage> CREATOR = new Creator<AdMonitorCommentMessage>() {

		@Override
		public AdMonitorCommentMessage createFromParcel(Parcel in) {
			return parseParcel(in);
		}

		@Override
		public AdMonitorCommentMessage[] newArray(int size) {
			return makeArray(size);
		}
		
		public AdMonitorCommentMessage parseParcel(Parcel in) {
			return new AdMonitorCommentMessage(in);
		}
		
		public AdMonitorCommentMessage[] makeArray(int size) {
			return new AdMonitorCommentMessage[size];
		}
		
	};
	
}
