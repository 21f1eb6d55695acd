/*
 * Holds a picked map position: a LatLonPoint coordinate, a title and detail text for the place,
 * and optional province, city and district names. It is Serializable rather than Parcelable, so it
 * travels through Java serialization. That requires the non-transient LatLonPoint field to be
 * serializable as well.
 */
package com.landanor.meichang.pojo.more;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

public class LocationBean implements Serializable {
    private LatLonPoint latLonPoint;
    private String positionTitle;
    private String positionDetails;
    private String provinceRegionName;
    private String cityRegionName;
    private String areaRegionName;

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = 1804821847789194120L;

    /**
     * Leaves the three region names null. Callers that need them use the six-argument constructor
     * or the setters.
     */
    public LocationBean(String positionTitle, String positionDetails, LatLonPoint latLonPoint) {
        this.positionTitle = positionTitle;
        this.positionDetails = positionDetails;
        this.latLonPoint = latLonPoint;
    }

    /**
     * Sets every field in one call, for positions whose province, city and district are already
     * known.
     */
    public LocationBean(String positionTitle, String positionDetails,
                        LatLonPoint latLonPoint, String provinceRegionName,
                        String cityRegionName, String areaRegionName) {
        this.positionTitle = positionTitle;
        this.positionDetails = positionDetails;
        this.latLonPoint = latLonPoint;
        this.provinceRegionName = provinceRegionName;
        this.cityRegionName = cityRegionName;
        this.areaRegionName = areaRegionName;
    }

    public String getAreaRegionName() {
        return areaRegionName;
    }

    public String getCityRegionName() {
        return cityRegionName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getPositionDetails() {
        return positionDetails;
    }

    public String getPositionTitle() {
        return positionTitle;
    }

    public String getProvinceRegionName() {
        return provinceRegionName;
    }

    public void setAreaRegionName(String areaRegionName) {
        this.areaRegionName = areaRegionName;
    }

    public void setCityRegionName(String cityRegionName) {
        this.cityRegionName = cityRegionName;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public void setPositionDetails(String positionDetails) {
        this.positionDetails = positionDetails;
    }

    public void setPositionTitle(String positionTitle) {
        this.positionTitle = positionTitle;
    }

    public void setProvinceRegionName(String provinceRegionName) {
        this.provinceRegionName = provinceRegionName;
    }
}
