/*
 * Holds one locally saved draft record, either a monitoring draft or a media draft, told apart by
 * draftType. Extending LitePal's DataSupport lets the library map the class to a database table,
 * and implementing Serializable lets a whole draft be passed as one object. Every field is a plain
 * value with a getter and setter, and there is no logic between fields. Each String getter turns a
 * stored null into "", so callers can read a partly filled draft without null checks, while the
 * setters store whatever they are given.
 */
package com.landanor.meichang.pojo.main;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class DraftDbBean extends DataSupport implements Serializable {

	/**
	 * Value of draftType for a monitoring draft; the draftType field comment maps 1 to monitoring
	 * and 2 to media, matching these two constants.
	 */
	public static final int TYPE_AD_MONITOR = 1;
	/**
	 * Value of draftType for a media draft. A draft whose type was never set reads 0, which
	 * matches neither constant.
	 */
	public static final int TYPE_MEDIA_INFO = 2;

	/** 检测 id */
	private long adMonitorId;
	/** 检测区县 id */
	private String areaRegionId;
	/** 检测区县 名字 */
	private String areaRegionName;
	/** 品牌id（检测） */
	private long branId;
	/** 品牌名字（检测） */
	private String brandName;
	/** 检测市 id */
	private String cityRegionId;
	/** 检测市 名字 */
	private String cityRegionName;
	/** 发布内容（检测） */
	private String content;
	/** 草稿类型（1 是检测，2 是媒体） */
	private int draftType;
	/** 广告牌高度（检测） */
	private String height;
	/** 纬度 */
	private double latitude;
	/** 广告牌长度（检测） */
	private String length;
	/** 检测地址 */
	private String location;
	/** 经度 */
	private double longitude;
	/** 媒体 id */
	private long mediaInfoId;
	/** 媒体编号 */
	private String mediaNumber;
	/** 检测时间（检测） */
	private long monitorTime;
	/** 检测项目 id（检测） */
	private long projectId;
	/** 检测项目名字（检测） */
	private String projectName;
	/** 检测省份 id */
	private String provinceRegionId;
	/** 检测省份 名字 */
	private String provinceRegionName;
	/** 投放类型（检测） */
	private int publishTypeId;
	/** 投放类型（检测） */
	private String publishTypeName;
	/** 检测者 id（检测） */
	private long publishUserId;
	/** 检测者 名字（检测） */
	private String publishUserName;
	/** 备注地址（检测） */
	private String remarkLocation;
	/** 广告牌面数（检测） */
	private String side;
	/** 供应商 id（检测） */
	private long supplierId;
	/** 供应商 名字（检测） */
	private String supplierName;
	/** 图片地址 */
	private String uploadImages;
	/** 用户 id */
	private long userId;
	/** 是否关联项目 */
	private boolean isProjectAssociated;
	/** 是否添加水印（检测） */
	private boolean waterMarker;

	/**
	 * Numeric getters return the raw field, so an unset id reads 0 and cannot be told apart from a
	 * stored 0.
	 */
	public long getAdMonitorId() {
		return adMonitorId;
	}

	/**
	 * Returns "" when the field is null. For example, after setAreaRegionId(null) this yields ""
	 * while the field itself stays null, so what LitePal persists may still be null even though
	 * readers never see it.
	 */
	public String getAreaRegionId() {
		return areaRegionId == null ? "" : areaRegionId;
	}

	public String getAreaRegionName() {
		return areaRegionName == null ? "" : areaRegionName;
	}

	public long getBranId() {
		return branId;
	}

	public String getBrandName() {
		return brandName == null ? "" : brandName;
	}

	public String getCityRegionId() {
		return cityRegionId == null ? "" : cityRegionId;
	}

	public String getCityRegionName() {
		return cityRegionName == null ? "" : cityRegionName;
	}

	public String getContent() {
		return content == null ? "" : content;
	}

	/**
	 * Returns the raw int with no check against TYPE_AD_MONITOR or TYPE_MEDIA_INFO, so any value a
	 * caller stored comes back unchanged.
	 */
	public int getDraftType() {
		return draftType;
	}

	public String getHeight() {
		return height == null ? "" : height;
	}

	/**
	 * Latitude and longitude default to 0.0, so a draft saved before a position was taken reads as
	 * 0.0, 0.0 rather than as missing.
	 */
	public double getLatitude() {
		return latitude;
	}

	public String getLength() {
		return length == null ? "" : length;
	}

	public String getLocation() {
		return location == null ? "" : location;
	}

	public double getLongitude() {
		return longitude;
	}

	public long getMediaInfoId() {
		return mediaInfoId;
	}

	public String getMediaNumber() {
		return mediaNumber == null ? "" : mediaNumber;
	}

	public long getMonitorTime() {
		return monitorTime;
	}

	public long getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName == null ? "" : projectName;
	}

	public String getProvinceRegionId() {
		return provinceRegionId == null ? "" : provinceRegionId;
	}

	public String getProvinceRegionName() {
		return provinceRegionName == null ? "" : provinceRegionName;
	}

	public int getPublishTypeId() {
		return publishTypeId;
	}

	public String getPublishTypeName() {
		return publishTypeName == null ? "" : publishTypeName;
	}

	public long getPublishUserId() {
		return publishUserId;
	}

	public String getPublishUserName() {
		return publishUserName == null ? "" : publishUserName;
	}

	public String getRemarkLocation() {
		return remarkLocation == null ? "" : remarkLocation;
	}

	public String getSide() {
		return side == null ? "" : side;
	}

	public long getSupplierId() {
		return supplierId;
	}

	public String getSupplierName() {
		return supplierName == null ? "" : supplierName;
	}

	/**
	 * The image addresses are kept as one String; how several images are joined in it is decided
	 * by whoever calls the setter.
	 */
	public String getUploadImages() {
		return uploadImages == null ? "" : uploadImages;
	}

	public long getUserId() {
		return userId;
	}

	/**
	 * Reads the isProjectAssociated field; its setter is named setProjectAssociated.
	 */
	public boolean isProjectAssociated() {
		return isProjectAssociated;
	}

	public boolean isWaterMarker() {
		return waterMarker;
	}

	/**
	 * Setters assign the argument as given, including null for Strings; only the getters
	 * substitute "".
	 */
	public void setAdMonitorId(long adMonitorId) {
		this.adMonitorId = adMonitorId;
	}

	public void setAreaRegionId(String areaRegionId) {
		this.areaRegionId = areaRegionId;
	}

	public void setAreaRegionName(String areaRegionName) {
		this.areaRegionName = areaRegionName;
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

	public void setContent(String content) {
		this.content = content;
	}

	public void setDraftType(int draftType) {
		this.draftType = draftType;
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

	public void setMediaNumber(String mediaNumber) {
		this.mediaNumber = mediaNumber;
	}

	public void setMonitorTime(long monitorTime) {
		this.monitorTime = monitorTime;
	}

	/**
	 * Writes the isProjectAssociated flag read back by isProjectAssociated().
	 */
	public void setProjectAssociated(boolean isProjectAssociated) {
		this.isProjectAssociated = isProjectAssociated;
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

	public void setSide(String side) {
		this.side = side;
	}

	public void setSupplierId(long supplierId) {
		this.supplierId = supplierId;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public void setUploadImages(String uploadImages) {
		this.uploadImages = uploadImages;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * The watermark flag uses the isWaterMarker/setWaterMarker names, the same names MediaInfoBean
	 * uses for its watermark field.
	 */
	public void setWaterMarker(boolean waterMarker) {
		this.waterMarker = waterMarker;
	}

}
