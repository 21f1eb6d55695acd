/*
 * Carries a project's province, city and district region ids and names together with the project
 * id, so Android can pass the whole set between components as a Parcel. writeToParcel flattens the
 * seven fields in one fixed order. The protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order. The no-argument constructor and the setters build an
 * instance field by field instead.
 */
package com.landanor.meichang.pojo.me;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectRegionBean implements Parcelable {

    /**
     * 区id
     */
    private int areaRegionId;
    /**
     * 区name
     */
    private String areaRegionName;
    /**
     * 市id
     */
    private int cityRegionId;
    /**
     * 市name
     */
    private String cityRegionName;
    /**
     * 项目id
     */
    private long projectId;

    /**
     * 省id
     */
    private int provinceRegionId;
    /**
     * 省name
     */
    private String provinceRegionName;

    /**
     * The framework looks this static field up by name when unmarshalling. newArray lets it build
     * typed arrays; for example, newArray(3) returns three null slots.
     */
    public static final Creator<ProjectRegionBean> CREATOR = new Creator<ProjectRegionBean>() {
        @Override
        public ProjectRegionBean createFromParcel(Parcel in) {
            return new ProjectRegionBean(in);
        }

        @Override
        public ProjectRegionBean[] newArray(int size) {
            return new ProjectRegionBean[size];
        }
    };

    public ProjectRegionBean() {

    }

    /**
     * Parcel fields carry no names, so each value is read by position. This order (area, city,
     * province, then projectId) must stay identical to writeToParcel, and it differs from the
     * field declaration order. Reading the long earlier, for example, would misread every later
     * value.
     */
    protected ProjectRegionBean(Parcel in) {
        this.areaRegionId = in.readInt();
        this.areaRegionName = in.readString();
        this.cityRegionId = in.readInt();
        this.cityRegionName = in.readString();
        this.provinceRegionId = in.readInt();
        this.provinceRegionName = in.readString();
        this.projectId = in.readLong();
    }


    @Override
    public String toString() {
        return "ProjectRegionBean{" +
                "areaRegionId=" + areaRegionId +
                ", areaRegionName='" + areaRegionName + '\'' +
                ", cityRegionId=" + cityRegionId +
                ", cityRegionName='" + cityRegionName + '\'' +
                ", provinceRegionId=" + provinceRegionId +
                ", provinceRegionName='" + provinceRegionName + '\'' +
                ", projectId=" + projectId +
                '}';
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. A null region name is written as a null string and reads
     * back as null, so no empty-string default is put in its place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(areaRegionId);
        dest.writeString(areaRegionName);
        dest.writeInt(cityRegionId);
        dest.writeString(cityRegionName);
        dest.writeInt(provinceRegionId);
        dest.writeString(provinceRegionName);
        dest.writeLong(projectId);
    }

    public int getAreaRegionId() {
        return areaRegionId;
    }

    public String getAreaRegionName() {
        return areaRegionName;
    }

    public int getCityRegionId() {
        return cityRegionId;
    }

    public String getCityRegionName() {
        return cityRegionName;
    }

    public long getProjectId() {
        return projectId;
    }

    public int getProvinceRegionId() {
        return provinceRegionId;
    }

    public String getProvinceRegionName() {
        return provinceRegionName;
    }

    public void setAreaRegionId(int areaRegionId) {
        this.areaRegionId = areaRegionId;
    }

    public void setAreaRegionName(String areaRegionName) {
        this.areaRegionName = areaRegionName;
    }

    public void setCityRegionId(int cityRegionId) {
        this.cityRegionId = cityRegionId;
    }

    public void setCityRegionName(String cityRegionName) {
        this.cityRegionName = cityRegionName;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setProvinceRegionId(int provinceRegionId) {
        this.provinceRegionId = provinceRegionId;
    }

    public void setProvinceRegionName(String provinceRegionName) {
        this.provinceRegionName = provinceRegionName;
    }
}
