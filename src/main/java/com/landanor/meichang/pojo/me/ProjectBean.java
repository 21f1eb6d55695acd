/*
 * Describes a project: brand id and name, creator, create, start and end times, delivered area and
 * count, and lists of regions, publish types and suppliers. It travels through a Parcel, with
 * writeToParcel writing fields in a fixed order and the protected constructor, reached through
 * CREATOR, reading them back the same way. Nested lists are rebuilt by their own element CREATORs.
 * flatBySupplier turns one project with several suppliers into several beans: the original first,
 * then one bean per further supplier. String constants name search parameters and a key for
 * passing a project as a Parcelable.
 */
package com.landanor.meichang.pojo.me;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProjectBean implements Parcelable {
    // 搜索key
    public static final String KEY_SEARCH_KEY = "searchKey";
    public static final String KEY_ORDER = "order";
    public static final String KEY_PAGE_ID = "pageId";
    public static final String KEY_PAGE_SIZE = "pageSize";
    public static final String KEY_PROVINCE_REGION_ID = "provinceRegionId";
    public static final String KEY_CITY_REGION_ID = "cityRegionId";
    public static final String KEY_TOWN_REGION_ID = "areaRegionId";// 其实是区id
    public static final String KEY_BRAND_ID = "brandId";
    public static final String KEY_PUBLISH_TYPE_ID = "publishTypeId";

    public static final String KEY_PARCELABLE_PROJECT = "project";

    private long brandId ;

    private String createBy;

    private long createTime; //ms时间戳

    private float deliverArea;  //投放面积

    private int deliverNum; //投放数量

    private long endTime; //同上

    private long projectId;


    private String projectName;

    /**
     * All three lists hold Parcelable elements and are written as typed lists, so each element
     * type needs its own CREATOR.
     */
    private List<ProjectRegionBean> projectRegionList;

    private List<PublishType> publishTypeList;



    private long startTime; //同上

    private List<SupplierBean> projectSupplierList;

    private String updateBy;

    private long updateTime;

    private String brandName;

    /**
     * Reads in writeToParcel's order; the three typed lists come back through their element
     * CREATORs, and a list written as null comes back as null.
     */
    protected ProjectBean(Parcel in) {
        this.brandId = in.readLong();
        this.createBy = in.readString();
        this.createTime = in.readLong();
        this.deliverArea = in.readFloat();
        this.deliverNum = in.readInt();
        this.endTime = in.readLong();
        this.projectId = in.readLong();
        this.projectName = in.readString();
        this.projectRegionList = in.createTypedArrayList(ProjectRegionBean.CREATOR);
        this.publishTypeList = in.createTypedArrayList(PublishType.CREATOR);
        this.startTime = in.readLong();
        this.projectSupplierList = in.createTypedArrayList(SupplierBean.CREATOR);
        this.updateBy = in.readString();
        this.updateTime = in.readLong();
        this.brandName = in.readString();
    }

    /**
     * Looked up by its name CREATOR whenever a ProjectBean is unparceled.
     */
    public static final Creator<ProjectBean> CREATOR = new Creator<ProjectBean>() {
        @Override
        public ProjectBean createFromParcel(Parcel in) {
            return new ProjectBean(in);
        }

        @Override
        public ProjectBean[] newArray(int size) {
            return new ProjectBean[size];
        }
    };

    /**
     * Fields stay null or 0; flatBySupplier builds its copies from this constructor.
     */
    public ProjectBean() {
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    //按供应商分等
    public List<ProjectBean> flatBySupplier() {
        // The result always starts with this object unchanged, still holding every supplier, and
        // then adds one copy for each supplier from index 1 on. Example: suppliers [A, B, C] give
        // three beans, this with [A, B, C], a copy with [B] and a copy with [C]. With a null list
        // or at most one supplier the result is just [this].
        List<ProjectBean> projectBeanList = new ArrayList<>();
        // 第一个原封不动
        projectBeanList.add(this);
        // 如果有多个供应商,按照projectBean需要的字段提取,另外一个，两层，SupplierBean单独提取成单例list，
        for (int i = 1; projectSupplierList != null && i < projectSupplierList.size(); i++) {
            // A fresh one-element list for each copy, so copies never share their supplier list
            // with each other or with this.
            List<SupplierBean> supplierBeanSingleList = new ArrayList<>();
            /*
             * 每个新项目只取一个供应商；
             * projectRegionList和publishTypeList仍包含全部
             */
            supplierBeanSingleList.add(projectSupplierList.get(i));
            ProjectBean projectBeanSingleSupplier = new ProjectBean();
            // Copies each scalar field by hand; a field added to the class must be added here too,
            // or the copies will carry its default value.
            projectBeanSingleSupplier.brandId = this.brandId;
            projectBeanSingleSupplier.brandName = this.brandName;
            projectBeanSingleSupplier.createBy = this.createBy;
            projectBeanSingleSupplier.createTime = this.createTime;
            projectBeanSingleSupplier.deliverArea = this.deliverArea;
            projectBeanSingleSupplier.deliverNum = this.deliverNum;
            projectBeanSingleSupplier.endTime = this.endTime;
            projectBeanSingleSupplier.projectId = this.projectId;
            projectBeanSingleSupplier.projectName = this.projectName;
            projectBeanSingleSupplier.startTime = this.startTime;
            projectBeanSingleSupplier.updateBy = this.updateBy;
            projectBeanSingleSupplier.updateTime = this.updateTime;
            // The region and publish-type lists are shared by reference, not copied, so a change
            // to either list shows in the original and in every copy.
            projectBeanSingleSupplier.projectRegionList = this.projectRegionList;
            projectBeanSingleSupplier.publishTypeList = this.publishTypeList;
            projectBeanSingleSupplier.setProjectSupplierList(supplierBeanSingleList);
            projectBeanList.add(projectBeanSingleSupplier);
        }
        return projectBeanList;
    }

    public long getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCreateBy() {
        return createBy;
    }

    public long getCreateTime() {
        return createTime;
    }

    public float getDeliverArea() {
        return deliverArea;
    }

    public int getDeliverNum() {
        return deliverNum;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public List<ProjectRegionBean> getProjectRegionList() {
        return projectRegionList;
    }

    /**
     * Returns the live list; for beans made by flatBySupplier after the first one, it holds a
     * single supplier.
     */
    public List<SupplierBean> getProjectSupplierList() {
        return projectSupplierList;
    }

    public List<PublishType> getPublishTypeList() {
        return publishTypeList;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeliverArea(float deliverArea) {
        this.deliverArea = deliverArea;
    }

    public void setDeliverNum(int deliverNum) {
        this.deliverNum = deliverNum;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectRegionList(List<ProjectRegionBean> projectRegionList) {
        this.projectRegionList = projectRegionList;
    }

    public void setProjectSupplierList(List<SupplierBean> projectSupplierList) {
        this.projectSupplierList = projectSupplierList;
    }

    public void setPublishTypeList(List<PublishType> publishTypeList) {
        this.publishTypeList = publishTypeList;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Nested lists print through their own toString, so the output grows with the number of
     * regions, types and suppliers.
     */
    @Override
    public String toString() {
        return "ProjectBean{" +
                "brandId=" + brandId +
                ", createBy='" + createBy + '\'' +
                ", createTime=" + createTime +
                ", deliverArea=" + deliverArea +
                ", deliverNum=" + deliverNum +
                ", endTime=" + endTime +
                ", projectId=" + projectId +
                ", projectName='" + projectName + '\'' +
                ", projectRegionList=" + projectRegionList +
                ", publishTypeList=" + publishTypeList +
                ", startTime=" + startTime +
                ", projectSupplierList=" + projectSupplierList +
                ", updateBy='" + updateBy + '\'' +
                ", updateTime=" + updateTime +
                ", brandName='" + brandName + '\'' +
                '}';
    }

    /**
     * Must match the constructor's order; brandName is written last, after updateTime.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.brandId);
        dest.writeString(this.createBy);
        dest.writeLong(this.createTime);
        dest.writeFloat(this.deliverArea);
        dest.writeInt(this.deliverNum);
        dest.writeLong(this.endTime);
        dest.writeLong(this.projectId);
        dest.writeString(this.projectName);
        dest.writeTypedList(this.projectRegionList);
        dest.writeTypedList(this.publishTypeList);
        dest.writeLong(this.startTime);
        dest.writeTypedList(this.projectSupplierList);
        dest.writeString(this.updateBy);
        dest.writeLong(this.updateTime);
        dest.writeString(this.brandName);
    }
}
