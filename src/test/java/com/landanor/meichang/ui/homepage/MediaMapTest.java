/*
 * Starting from the ad monitor list, tapping a monitor's address opens the map screen. The test
 * checks that the map shows a single pin at that monitor's coordinates with the address below it,
 * then that the navigate popup hands ACTION_VIEW intents to two map apps. Location permissions are
 * granted and the device's current place is fixed with Places.at before the login and launch, and
 * that place becomes the origin of the Baidu route.
 */
package com.landanor.meichang.ui.homepage;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.ui.more.Places;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MediaMapTest {

    /**
     * Searches depth-first, in child order, for the first TextView whose text equals the given
     * text, and returns null when none matches.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the pin's 导航 and then this map app in the popup: the intent handed to it. */
    static Uri navigate(MediaMapActivity map, int app) {
        // The popup is opened again on each call, so navigate can run once per map app.
        map.findViewById(R.id.routing_navi).performClick();
        shadowOf(Screens.app()).getLatestPopupWindow().getContentView().findViewById(app).performClick();
        // getNextStartedActivity takes the intent off the queue, so a second call reads the next
        // app's intent rather than the first again.
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    @Test
    public void pinAtMonitorAndNavigationHandedToMapApps() {
        StandIn.reset();
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Places.at(Places.place("北京市东城区东长安街", "天安门", "东城区", "110101", 39.9087, 116.3975));
        Screens.logIn("13800000004", "supply123");
        AdMonitorActivity monitors = Screens.launch(new Intent(Screens.app(), AdMonitorActivity.class));
        Screens.settle(1500);
        withText(monitors.getWindow().getDecorView(), "北京市朝阳区建国路88号").performClick();
        MediaMapActivity map = Screens.next(monitors);
        Screens.settle(1500);

        // Exactly one marker is on screen, placed at the tapped monitor's coordinates.
        List<Marker> pins = ((MapView) map.findViewById(R.id.amapView)).getMap().getMapScreenMarkers();
        assertEquals(1, pins.size());
        assertEquals(new LatLng(39.9215, 116.4812), pins.get(0).getPosition());
        assertEquals("北京市朝阳区建国路88号", ((TextView) map.findViewById(R.id.routing_address)).getText().toString());

        String gaode = navigate(map, R.id.gaode).toString();
        // The Gaode URI is checked as a substring, and the surrounding ampersands require lat and
        // lon to sit between other parameters.
        assertTrue(gaode, gaode.startsWith("androidamap://navi?") && gaode.contains("&lat=39.9215&lon=116.4812&"));
        Uri baidu = navigate(map, R.id.baidu);
        assertEquals("baidumap", baidu.getScheme());
        // The origin comes from the place set with Places.at, and the destination from the
        // monitor's own address and coordinates.
        assertEquals("name:北京市东城区东长安街|latlng:39.9087,116.3975", baidu.getQueryParameter("origin"));
        assertEquals("name:北京市朝阳区建国路88号|latlng:39.9215,116.4812", baidu.getQueryParameter("destination"));
    }
}
