package com.landanor.meichang.ui.more;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.landanor.meichang.Screens;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's geocoder for the tests (robolectric.properties names it as a shadow): every Geocoder,
 * whoever made it, names a point with the places given to at(), nearest first. at() also puts the
 * device's GPS fix there through ShadowLocationManager.
 */
@Implements(Geocoder.class)
public class Places {
    private static List<Address> places = new ArrayList<>();
    /** While true, the geocoder fails as it does without a network; at() turns it off. */
    static boolean offline;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) throws IOException {
        if (offline) {
            throw new IOException("network unreachable");
        }
        return new ArrayList<>(places.subList(0, Math.min(max, places.size())));
    }

    /** A place in Beijing; the area code rides in the extras under "adcode", where the stand-ins read it. */
    public static Address place(String line, String name, String district, String adCode, double lat, double lon) {
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, line);
        a.setFeatureName(name);
        a.setAdminArea("北京市");
        a.setLocality("北京市");
        a.setSubLocality(district);
        a.setLatitude(lat);
        a.setLongitude(lon);
        Bundle extras = new Bundle();
        extras.putString("adcode", adCode);
        a.setExtras(extras);
        return a;
    }

    /** The device's GPS fix is at the first place, and the geocoder knows these places around it. */
    public static void at(Address... around) {
        places = Arrays.asList(around);
        offline = false;
        LocationManager lm = (LocationManager) Screens.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(around[0].getLatitude());
        fix.setLongitude(around[0].getLongitude());
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }
}
