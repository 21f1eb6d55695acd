/*
 * Holds one submission type as an id and a display name, and moves it between Android components
 * through Parcel. writeToParcel writes the id and then the name, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package com.landanor.meichang.pojo.me;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每条消息的投稿类型
 */

public class PublishType implements Parcelable {
    /**
     * 投稿类型id
     */
    private int publishTypeId;
    /**
     * 投稿类型名
     */
    private String publishTypeName;

    public PublishType() {
    }

    /**
     * Sets both fields at once, so an instance for a known type can be built without calling the
     * setters.
     */
    public PublishType(int publishTypeId, String publishTypeName) {
        this.publishTypeId = publishTypeId;
        this.publishTypeName = publishTypeName;
    }

    /**
     * The int must be read before the string to mirror writeToParcel. Any new field has to be
     * added at the same position in both methods.
     */
    protected PublishType(Parcel in) {
        this.publishTypeId = in.readInt();
        this.publishTypeName = in.readString();
    }

    public static final Creator<PublishType> CREATOR = new Creator<PublishType>() {
        @Override
        public PublishType createFromParcel(Parcel in) {
            return new PublishType(in);
        }

        @Override
        public PublishType[] newArray(int size) {
            return new PublishType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(publishTypeId);
        dest.writeString(publishTypeName);
    }

    public int getPublishTypeId() {
        return publishTypeId;
    }

    public String getPublishTypeName() {
        return publishTypeName;
    }

    public void setPublishTypeId(int publishTypeId) {
        this.publishTypeId = publishTypeId;
    }

    public void setPublishTypeName(String publishTypeName) {
        this.publishTypeName = publishTypeName;
    }

    @Override
    public String toString() {
        return "PublishType{" +
                "publishTypeId=" + publishTypeId +
                ", publishTypeName='" + publishTypeName + '\'' +
                '}';
    }
}
