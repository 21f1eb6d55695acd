// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): the place name to look up.
// The city is taken as given; android.location.Geocoder looks the name up on its own.
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    final String locationName;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }
}
