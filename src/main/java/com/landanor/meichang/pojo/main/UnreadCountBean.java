/*
 * Carries two int counters, auditNum and interactionNum, and passes them through a Parcel as two
 * ints, with the audit count first.
 */
package com.landanor.meichang.pojo.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小红点使用数据
 */
public class UnreadCountBean implements Parcelable {
    private int auditNum;
    private int interactionNum;

    /**
     * Reads auditNum and then interactionNum, the order writeToParcel writes them; changing the
     * order on only one side would swap the two counts.
     */
    protected UnreadCountBean(Parcel in) {
        this.auditNum = in.readInt();
        this.interactionNum = in.readInt();
    }

    /**
     * Android looks this factory up under the name CREATOR to rebuild instances.
     */
    public static final Creator<UnreadCountBean> CREATOR = new Creator<UnreadCountBean>() {
        @Override
        public UnreadCountBean createFromParcel(Parcel in) {
            return new UnreadCountBean(in);
        }

        @Override
        public UnreadCountBean[] newArray(int size) {
            return new UnreadCountBean[size];
        }
    };

    /**
     * Both counts start at 0.
     */
    public UnreadCountBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }


    public int getAuditNum() {
        return auditNum;
    }

    public int getInteractionNum() {
        return interactionNum;
    }

    public void setAuditNum(int auditNum) {
        this.auditNum = auditNum;
    }

    public void setInteractionNum(int interactionNum) {
        this.interactionNum = interactionNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.auditNum);
        dest.writeInt(this.interactionNum);
    }
}
