/*
 * Holds one push-notification record as a bean with getters and setters: ids, name, title, message
 * text, send time, sn, recipient ids and session type. It can be carried across Android Parcels.
 * writeToParcel and the Parcel constructor must keep the same field order, with the recipient list
 * last, because Parcel reads are positional. CREATOR routes the framework's calls through
 * parseParcel and makeArray.
 */
package com.jalvotor.im.message.admonitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvotor.im.message.QXBase;

import java.util.ArrayList;
import java.util.List;

public class AdMonitorAuditMessage extends QXBase implements Parcelable {

	private long admonitorId;
	private int msgId;
	private String name;
	private String pushMessage;
	private String pushTitle;
	private long sendTime;
	private String sn;
	/**
	 * The Parcel constructor always fills this with a fresh list, while setToUserIds keeps
	 * whatever list reference it is given, including null.
	 */
	private List<Integer> toUserIds;
	private int userId;
	private String userSessionType;
	
	public AdMonitorAuditMessage() {}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Swapping two reads of the same
	 * type, such as name and pushMessage, would silently swap their values instead of failing.
	 */
	protected AdMonitorAuditMessage(Parcel in) {
		admonitorId = in.readLong();
		msgId = in.readInt();
		name = in.readString();
		pushMessage = in.readString();
		pushTitle = in.readString();
		sendTime = in.readLong();
		sn = in.readString();
		userId = in.readInt();
		userSessionType = in.readString();
		
		// The list is created first because readList appends into an existing list, and Integer's
		// class loader is passed to resolve the stored values.
		toUserIds = new ArrayList<>();
		in.readList(toUserIds, Integer.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		// 0 declares that no special objects such as file descriptors are written into the parcel.
		return 0;
	}
	
	public long getAdmonitorId() {
		return admonitorId;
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

	public void setAdmonitorId(long admonitorId) {
		this.admonitorId = admonitorId;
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
	 * flags is not used. toUserIds goes last to match the constructor, and writeList records the
	 * size before the entries (or a null marker), so the reader knows how many follow.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(admonitorId);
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
	 * Static creator the Parcelable contract requires; for example, newArray(3) returns an array
	 * of three null slots for the framework to fill.
	 */
	public static final Creator<AdMonitorAuditMessage> CREATOR = new Creator<AdMonitorAuditMessage>() {

		@Override
		public AdMonitorAuditMessage createFromParcel(Parcel in) {
			return parseParcel(in);
		}

		@Override
		public AdMonitorAuditMessage[] newArray(int size) {
			return makeArray(size);
		}
		
		public AdMonitorAuditMessage parseParcel(Parcel in) {
			return new AdMonitorAuditMessage(in);
		}
		
		public AdMonitorAuditMessage[] makeArray(int size) {
			return new AdMonitorAuditMessage[size];
		}

	};

}
