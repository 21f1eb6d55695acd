/*
 * Carries one media record, with its audit state, location, project, brand, supplier, author and
 * images, and moves it between Android components as a Parcelable. writeToParcel flattens the
 * fields in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in exactly that order, so the two lists must stay aligned. The images are nested
 * ImageBean objects written as a typed list. The String KEY_ constants are standalone names, and
 * the getters return fields raw, so unset Strings come back as null.
 */
package com.landanor.meichang.pojo.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MediaInfoBean implements Parcelable {

	/**
	 * String keys: the first six are spelled like fields of this class (publishTypeId,
	 * publishTypeName, userType and the three region ids), so they can name those values in
	 * key/value data.
	 */
	public static final String KEY_PUBLISH_TYPE_ID = "publishTypeId";
	public static final String KEY_PUBLISH_TYPE_NAME = "publishTypeName";
	public static final String KEY_USER_TYPE = "userType";

	public static final String KEY_PROVINCE_REGION_ID = "provinceRegionId";
	public static final String KEY_CITY_REGION_ID = "cityRegionId";
	/**
	 * The name says TOWN but the value is "areaRegionId", the same name as the areaRegionId field.
	 */
	public static final String KEY_TOWN_REGION_ID = "areaRegionId";

	/**
	 * Paging keys; unlike the keys above, neither matches a field of this class.
	 */
	public static final String KEY_PAGE_ID = "pageId";
	public static final String KEY_PAGE_SIZE = "pageSize";

	private String auditStatus;// 审核状态
	private String auditReasons;// 驳回原因
	private long auditUserId;// 审核用户id
	private long createTime;// 创作时间
	private String content;// 媒体创作内容备注
	private double latitude;// 纬度
	private double longitude;// 经度
	private String location;// 媒体投放位置
	private String remarkLocation;// 备注投放位置
	private long mediaInfoId;// 媒体id
	private String mediaNumber;// 媒体编号
	private long monitorTime;// 投放时间
	private long projectId;// 项目id
	private String projectName;// 项目名字
	private int publishTypeId;// 投放类型id
	private String publishTypeName;// 投放类型名字
	private long branId;// 品牌id
	private String brandName;// 品牌名字
	private long publishUserId;// 创作用户id
	private String publishUserName;// 创作用户名字
	private long supplierId;// 供应商id
	private String supplierName;// 供应商名字
	/**
	 * Parceled with writeTypedList and rebuilt with createTypedArrayList(ImageBean.CREATOR), so
	 * ImageBean must be Parcelable with a CREATOR; by Android's Parcel contract a null list
	 * travels as a -1 count and comes back as null.
	 */
	private List<ImageBean> mediaInfoImages;// 创作的图片
	private String provinceRegionId;// 省份id
	private String provinceRegionName;// 省份名字
	private String cityRegionId;// 城市id
	private String cityRegionName;// 城市名字
	private String areaRegionId;// 区域id
	private String areaRegionName;// 区域名字
	private long userId;// 创作用户id
	private String userType;// 创作用户类型
	private String userName;// 创作用户名字
	private String userUserName;// 创作用户的员工真实名字
	private String userAvatar;// 创作用户的员工头像
	private int commentNum;// 评论数量
	/**
	 * Booleans such as this one are parceled as a single byte, 1 for true and 0 for false.
	 */
	private boolean operate;// 是否可以编辑创作内容
	private String length;// 广告牌长度
	private String height;// 广告牌高度
	private String sides;// 广告牌面数
	/**
	 * Exposed through isWaterMarker/setWaterMarker, whose names differ from the field name.
	 */
	private boolean watermark;// 是否带有水印

	/**
	 * Getters return the stored value directly, so Strings may be null and the image list is the
	 * same List object held by this bean, not a copy.
	 */
	public String getAreaRegionId() {
		return areaRegionId;
	}

	public String getAreaRegionName() {
		return areaRegionName;
	}

	public String getAuditReasons() {
		return auditReasons;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public long getAuditUserId() {
		return auditUserId;
	}

	public long getBranId() {
		return branId;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getCityRegionId() {
		return cityRegionId;
	}

	public String getCityRegionName() {
		return cityRegionName;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getHeight() {
		return height;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getLength() {
		return length;
	}

	public String getLocation() {
		return location;
	}

	public double getLongitude() {
		return longitude;
	}

	public long getMediaInfoId() {
		return mediaInfoId;
	}

	/**
	 * A caller that changes the returned list changes this bean's images too, because the field
	 * itself is returned.
	 */
	public List<ImageBean> getMediaInfoImages() {
		return mediaInfoImages;
	}

	public String getMediaNumber() {
		return mediaNumber;
	}

	public long getMonitorTime() {
		return monitorTime;
	}

	public long getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getProvinceRegionId() {
		return provinceRegionId;
	}

	public String getProvinceRegionName() {
		return provinceRegionName;
	}

	public int getPublishTypeId() {
		return publishTypeId;
	}

	public String getPublishTypeName() {
		return publishTypeName;
	}

	public long getPublishUserId() {
		return publishUserId;
	}

	public String getPublishUserName() {
		return publishUserName;
	}

	public String getRemarkLocation() {
		return remarkLocation;
	}

	public String getSides() {
		return sides;
	}

	public long getSupplierId() {
		return supplierId;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserType() {
		return userType;
	}

	public String getUserUserName() {
		return userUserName;
	}

	public boolean isOperate() {
		return operate;
	}

	/**
	 * Reads the watermark field, despite the different spelling in the method name.
	 */
	public boolean isWaterMarker() {
		return watermark;
	}

	public void setAreaRegionId(String areaRegionId) {
		this.areaRegionId = areaRegionId;
	}

	public void setAreaRegionName(String areaRegionName) {
		this.areaRegionName = areaRegionName;
	}

	public void setAuditReasons(String auditReasons) {
		this.auditReasons = auditReasons;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public void setAuditUserId(long auditUserId) {
		this.auditUserId = auditUserId;
	}

	public void setBranId(long branId) {
		this.branId = branId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setCityRegionId(String cityRegionId) {
		this.cityRegionId = cityRegionId;
	}

	public void setCityRegionName(String cityRegionName) {
		this.cityRegionName = cityRegionName;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMediaInfoId(long mediaInfoId) {
		this.mediaInfoId = mediaInfoId;
	}

	public void setMediaInfoImages(List<ImageBean> mediaInfoImages) {
		this.mediaInfoImages = mediaInfoImages;
	}

	public void setMediaNumber(String mediaNumber) {
		this.mediaNumber = mediaNumber;
	}

	public void setMonitorTime(long monitorTime) {
		this.monitorTime = monitorTime;
	}

	public void setOperate(boolean operate) {
		this.operate = operate;
	}

	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setProvinceRegionId(String provinceRegionId) {
		this.provinceRegionId = provinceRegionId;
	}

	public void setProvinceRegionName(String provinceRegionName) {
		this.provinceRegionName = provinceRegionName;
	}

	public void setPublishTypeId(int publishTypeId) {
		this.publishTypeId = publishTypeId;
	}

	public void setPublishTypeName(String publishTypeName) {
		this.publishTypeName = publishTypeName;
	}

	public void setPublishUserId(long publishUserId) {
		this.publishUserId = publishUserId;
	}

	public void setPublishUserName(String publishUserName) {
		this.publishUserName = publishUserName;
	}

	public void setRemarkLocation(String remarkLocation) {
		this.remarkLocation = remarkLocation;
	}

	public void setSides(String sides) {
		this.sides = sides;
	}

	public void setSupplierId(long supplierId) {
		this.supplierId = supplierId;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setUserUserName(String userUserName) {
		this.userUserName = userUserName;
	}

	/**
	 * Stores into the watermark field; the same flag is written as the last byte of the parcel.
	 */
	public void setWaterMarker(boolean watermark) {
		this.watermark = watermark;
	}

	/**
	 * 0 means no field holds a file descriptor needing special parcel handling.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.auditStatus);
		dest.writeString(this.auditReasons);
		dest.writeLong(this.auditUserId);
		dest.writeLong(this.createTime);
		dest.writeString(this.content);
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
		dest.writeString(this.location);
		dest.writeString(this.remarkLocation);
		dest.writeLong(this.mediaInfoId);
		dest.writeString(this.mediaNumber);
		dest.writeLong(this.monitorTime);
		dest.writeLong(this.projectId);
		dest.writeString(this.projectName);
		dest.writeInt(this.publishTypeId);
		dest.writeString(this.publishTypeName);
		dest.writeLong(this.branId);
		dest.writeString(this.brandName);
		dest.writeLong(this.publishUserId);
		dest.writeString(this.publishUserName);
		dest.writeLong(this.supplierId);
		dest.writeString(this.supplierName);
		// The typed list is written between supplierName and provinceRegionId, so the constructor
		// must read it at that same point.
		dest.writeTypedList(this.mediaInfoImages);
		dest.writeString(this.provinceRegionId);
		dest.writeString(this.provinceRegionName);
		dest.writeString(this.cityRegionId);
		dest.writeString(this.cityRegionName);
		dest.writeString(this.areaRegionId);
		dest.writeString(this.areaRegionName);
		dest.writeLong(this.userId);
		dest.writeString(this.userType);
		dest.writeString(this.userName);
		dest.writeString(this.userUserName);
		dest.writeString(this.userAvatar);
		dest.writeInt(this.commentNum);
		// true becomes (byte) 1 and false becomes (byte) 0; the constructor maps any nonzero byte
		// back to true.
		dest.writeByte(this.operate ? (byte) 1 : (byte) 0);
		dest.writeString(this.length);
		dest.writeString(this.height);
		dest.writeString(this.sides);
		dest.writeByte(this.watermark ? (byte) 1 : (byte) 0);
	}

	/**
	 * Leaves every field at its Java default: null for Strings and the list, 0 for numbers, false
	 * for flags.
	 */
	public MediaInfoBean() {
	}

	/**
	 * Reads the fields in the same order writeToParcel wrote them. It is protected, so outside
	 * code goes through CREATOR rather than calling it directly.
	 */
	protected MediaInfoBean(Parcel in) {
		this.auditStatus = in.readString();
		this.auditReasons = in.readString();
		this.auditUserId = in.readLong();
		this.createTime = in.readLong();
		this.content = in.readString();
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
		this.location = in.readString();
		this.remarkLocation = in.readString();
		this.mediaInfoId = in.readLong();
		this.mediaNumber = in.readString();
		this.monitorTime = in.readLong();
		this.projectId = in.readLong();
		this.projectName = in.readString();
		this.publishTypeId = in.readInt();
		this.publishTypeName = in.readString();
		this.branId = in.readLong();
		this.brandName = in.readString();
		this.publishUserId = in.readLong();
		this.publishUserName = in.readString();
		this.supplierId = in.readLong();
		this.supplierName = in.readString();
		// Builds a fresh ArrayList of ImageBean from the parcel, or null if a null list was
		// written.
		this.mediaInfoImages = in.createTypedArrayList(ImageBean.CREATOR);
		this.provinceRegionId = in.readString();
		this.provinceRegionName = in.readString();
		this.cityRegionId = in.readString();
		this.cityRegionName = in.readString();
		this.areaRegionId = in.readString();
		this.areaRegionName = in.readString();
		this.userId = in.readLong();
		this.userType = in.readString();
		this.userName = in.readString();
		this.userUserName = in.readString();
		this.userAvatar = in.readString();
		this.commentNum = in.readInt();
		// Any nonzero byte reads as true, matching the 1/0 written for operate.
		this.operate = in.readByte() != 0;
		this.length = in.readString();
		this.height = in.readString();
		this.sides = in.readString();
		this.watermark = in.readByte() != 0;
	}

	/**
	 * Android looks up a public static final field named CREATOR to rebuild Parcelable objects, so
	 * renaming or removing it breaks unparceling of this class.
	 */
	public static final Parcelable.Creator<MediaInfoBean> CREATOR = new Parcelable.Creator<MediaInfoBean>() {
		@Override
		public MediaInfoBean createFromParcel(Parcel source) {
			return new MediaInfoBean(source);
		}

		@Override
		public MediaInfoBean[] newArray(int size) {
			// Returns an array of the requested size whose slots are all null; the caller fills
			// them.
			return new MediaInfoBean[size];
		}
	};
}
