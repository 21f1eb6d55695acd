/*
 * Holds a supplier's id and name and lets Android pass them between components as a Parcel.
 * writeToParcel writes the long id and then the name, and the protected constructor, reached
 * through CREATOR, reads them back in that order.
 */
package com.landanor.meichang.pojo.me;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 供应商
 */

public class SupplierBean implements Parcelable {

    /**
     * 供应商id
     */
    private long supplierId;
    /**
     * 供应商名称
     */
    private String supplierName;

    public SupplierBean() {

    }

    /**
     * The read order must match writeToParcel exactly, because Parcel values carry no names.
     * Reading the string first would misread the long id and shift everything after it.
     */
    protected SupplierBean(Parcel in) {
        this.supplierId = in.readLong();
        this.supplierName = in.readString();
    }

    public static final Creator<SupplierBean> CREATOR = new Creator<SupplierBean>() {
        @Override
        public SupplierBean createFromParcel(Parcel in) {
            return new SupplierBean(in);
        }

        @Override
        public SupplierBean[] newArray(int size) {
            return new SupplierBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(supplierId);
        dest.writeString(supplierName);
    }

    public long getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    @Override
    public String toString() {
        return "SupplierBean{" +
                "supplierId=" + supplierId +
                ", supplierName='" + supplierName + '\'' +
                '}';
    }
}
