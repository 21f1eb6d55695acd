// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): the point to name. The radius
// and coordinate type are taken as given; android.location.Geocoder asks for neither.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
