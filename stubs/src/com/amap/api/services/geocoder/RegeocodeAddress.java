// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): the address parts of a point,
// from an android.location.Address (adCode from its extras under "adcode"; Address has no such field).
package com.amap.api.services.geocoder;

import android.location.Address;

public class RegeocodeAddress {

    private final Address address;

    RegeocodeAddress(Address address) {
        this.address = address;
    }

    public String getFormatAddress() {
        return address.getMaxAddressLineIndex() < 0 ? null : address.getAddressLine(0);
    }

    public String getProvince() {
        return address.getAdminArea();
    }

    public String getCity() {
        return address.getLocality();
    }

    public String getDistrict() {
        return address.getSubLocality();
    }

    public String getAdCode() {
        return address.getExtras() == null ? null : address.getExtras().getString("adcode");
    }
}
