/*
 * Describes a brand by id, name, last updater and update time. It moves through a Parcel by
 * writing those four fields in one order and reading them back in the same order through CREATOR.
 * It also holds string constants naming search parameters: a name filter, paging, and province,
 * city and area region ids. A further constant is a key for passing a brand as a Parcelable.
 */
package com.landanor.meichang.pojo.me;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandBean implements Parcelable {
    //  搜索Key
    public static final String KEY_BRAND_NAME_LIKE = "brandNameLike";
    public static final String KEY_PAGE_ID = "pageId";
    public static final String KEY_PAGE_SIZE = "pageSize";
    public static final String KEY_PROVINCE_ID = "provinceRegionId";
    public static final String KEY_CITY_ID = "cityRegionId";
    /**
     * The constant is named for a town, but its value is areaRegionId; the value is what gets
     * used, as written.
     */
    public static final String KEY_TOWN_ID = "areaRegionId";
    
    public static final String KEY_PARCELABLE_BRAND = "brand";
            
    
    
    private long brandId;
    
    private String brandName;
    
    private String updateBy;
    
    private long updateTime;
    
    public BrandBean() {
    }
    
    /**
     * Reads a long, two strings and a long, matching writeToParcel field for field.
     */
    protected BrandBean(Parcel in) {
        brandId = in.readLong();
        brandName = in.readString();
        updateBy = in.readString();
        updateTime = in.readLong();
    }
    
    public static final Creator<BrandBean> CREATOR = new Creator<BrandBean>() {
        @Override
        public BrandBean createFromParcel(Parcel in) {
            return new BrandBean(in);
        }
        
        @Override
        public BrandBean[] newArray(int size) {
            return new BrandBean[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public long getBrandId() {
        return brandId;
    }
    
    public String getBrandName() {
        return brandName;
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
    
    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }
    
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    
    /**
     * A null name or updater prints as null inside the quotes, for example brandName='null'.
     */
    @Override
    public String toString() {
        return "BrandBean{" +
                "brandId=" + brandId +
                ", brandName='" + brandName + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }
    
    /**
     * The order here must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(brandId);
        dest.writeString(brandName);
        dest.writeString(updateBy);
        dest.writeLong(updateTime);
    }
}
