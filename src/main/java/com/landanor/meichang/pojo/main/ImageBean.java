package com.landanor.meichang.pojo.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image of a record: paths of the thumbnail, the original and the watermarked copy on the image
 * host. It is sent back to the server as JSON, so the field names are the server's.
 */
public class ImageBean implements Parcelable {

    private String thumbnailUrl;
    private String originalUrl;
    private String watermarkUrl;

    protected ImageBean(Parcel in) {
        this.thumbnailUrl = in.readString();
        this.originalUrl = in.readString();
        this.watermarkUrl = in.readString();
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.originalUrl);
        dest.writeString(this.watermarkUrl);
    }
}
