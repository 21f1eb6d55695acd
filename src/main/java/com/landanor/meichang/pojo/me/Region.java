/*
 * Models one node of an administrative region tree: each Region has its own id, parent id, name
 * and sort position, and keeps its child Regions in subRegionList. Parceling is recursive:
 * writeList writes each child Region, which writes its own children in turn. The Parcel
 * constructor rebuilds the tree the same way through CREATOR.
 */
package com.landanor.meichang.pojo.me;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区 bean
 */

public class Region implements Parcelable {

    /**
     * 父级地区id
     */
    private int parentId;
    /**
     * 地区id
     */
    private int regionId;
    /**
     * 地区name
     */
    private String regionName;
    /**
     * 地区顺序
     */
    private int sortOrder;

    /**
     * 子地区列表
     */
    private List<Region> subRegionList;

    public Region() {

    }

    /**
     * The list is allocated before readList runs, so a Region rebuilt from a Parcel always has a
     * non-null subRegionList, even where the sender's list was null. Region's class loader is
     * passed so the children can be instantiated as Region objects.
     */
    protected Region(Parcel in) {
        this.parentId = in.readInt();
        this.regionId = in.readInt();
        this.regionName = in.readString();
        this.sortOrder = in.readInt();
        this.subRegionList = new ArrayList<>();
        in.readList(this.subRegionList, Region.class.getClassLoader());
    }

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(parentId);
        dest.writeInt(regionId);
        dest.writeString(regionName);
        dest.writeInt(sortOrder);
        dest.writeList(subRegionList);
    }

    public int getParentId() {
        return parentId;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public List<Region> getSubRegionList() {
        return subRegionList;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSubRegionList(List<Region> subRegionList) {
        this.subRegionList = subRegionList;
    }

    /**
     * subRegionList is printed through the list's own toString, which calls this method on every
     * child. The output therefore grows with the whole subtree below this node.
     */
    @Override
    public String toString() {
        return "Region{" +
                "parentId=" + parentId +
                ", regionId=" + regionId +
                ", regionName='" + regionName + '\'' +
                ", sortOrder=" + sortOrder +
                ", subRegionList=" + subRegionList +
                '}';
    }
}
