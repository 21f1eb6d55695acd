/*
 * Holds one password-task record and lets it travel through an Android Parcel. The record has text
 * content, a title, creator and updater, create and update times, a permissions string, a user id
 * and a list of user types. Image data is held twice, as a string and as a list of ImageBean.
 * writeToParcel flattens the fields in one fixed order, and CREATOR rebuilds an instance through
 * the protected Parcel constructor, which reads them back in that same order. Every other member
 * only gets or sets a single field.
 */
package com.landanor.meichang.pojo.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PasswordTaskBean implements Parcelable {
    private String content;

    private String createBy;

    private long createTime;

    private String imagesData;

    private int passwordTaskId;

    private String permissions;

    private String title;

    private String updateBy;

    private long updateTime;

    private int userId;

    private List<ImageBean> passwordTaskImages; // 口令任务图像数据

    private List<String> userTypes;



    /**
     * Must read each field in exactly the order writeToParcel writes it; if, say, createTime and
     * imagesData were swapped, the long and string reads would go out of step and every later
     * field would get the wrong bytes.
     */
    protected PasswordTaskBean(Parcel in) {
        this.content = in.readString();
        this.createBy = in.readString();
        this.createTime = in.readLong();
        this.imagesData = in.readString();
        this.passwordTaskId = in.readInt();
        this.permissions = in.readString();
        this.title = in.readString();
        this.updateBy = in.readString();
        this.updateTime = in.readLong();
        this.userId = in.readInt();
        // Rebuilds the list through ImageBean.CREATOR; if a null list was written,
        // createTypedArrayList gives back null rather than an empty list, so callers must check.
        this.passwordTaskImages = in.createTypedArrayList(ImageBean.CREATOR);
        this.userTypes = in.createStringArrayList();
    }

    /**
     * Android finds this factory by the field name CREATOR when unparceling, so the name and its
     * public static modifiers must stay.
     */
    public static final Creator<PasswordTaskBean> CREATOR = new Creator<PasswordTaskBean>() {
        @Override
        public PasswordTaskBean createFromParcel(Parcel in) {
            return new PasswordTaskBean(in);
        }

        @Override
        public PasswordTaskBean[] newArray(int size) {
            return new PasswordTaskBean[size];
        }
    };

    /**
     * Leaves strings and lists null and numbers at 0 until the setters fill them.
     */
    public PasswordTaskBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getContent() {
        return content;
    }

    public String getCreateBy() {
        return createBy;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getImagesData() {
        return imagesData;
    }

    public int getPasswordTaskId() {
        return passwordTaskId;
    }


    /**
     * Hands out the stored list itself, so changes the caller makes to it show in this bean.
     */
    public List<ImageBean> getPasswordTaskImages() {
        return passwordTaskImages;
    }

    public String getPermissions() {
        return permissions;
    }


    public String getTitle() {
        return title;
    }


    public String getUpdateBy() {
        return updateBy;
    }

    public long getUpdateTime() {
        return updateTime;
    }


    public int getUserId() {
        return userId;
    }

    public List<String> getUserTypes() {
        return userTypes;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setImagesData(String imagesData) {
        this.imagesData = imagesData;
    }

    public void setPasswordTaskId(int passwordTaskId) {
        this.passwordTaskId = passwordTaskId;
    }


    public void setPasswordTaskImages(List<ImageBean> passwordTaskImages) {
        this.passwordTaskImages = passwordTaskImages;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserTypes(List<String> userTypes) {
        this.userTypes = userTypes;
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them; a new field must be added
     * at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.createBy);
        dest.writeLong(this.createTime);
        dest.writeString(this.imagesData);
        dest.writeInt(this.passwordTaskId);
        dest.writeString(this.permissions);
        dest.writeString(this.title);
        dest.writeString(this.updateBy);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.userId);
        dest.writeTypedList(this.passwordTaskImages);
        dest.writeStringList(this.userTypes);
    }
}
