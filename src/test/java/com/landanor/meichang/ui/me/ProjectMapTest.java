package com.landanor.meichang.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.pojo.main.AdMonitorBean;
import com.landanor.meichang.pojo.main.PositionNumberBean;
import com.landanor.meichang.ui.main.MainActivity;
import com.landanor.meichang.ui.more.Places;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;

import static com.landanor.meichang.ui.me.ProjectListTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: the monitor map of a project, its counts by region, the list under it and navigation. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProjectMapTest {

    private static final String BEIJING = "北京市朝阳区国贸桥东";
    private static final String SHANGHAI = "上海市浦东新区世纪大道100号";

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /** The markers on screen: "name number" of the counts, the place of the pins. */
    private static List<String> markers(AMap map) {
        List<String> shown = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            Object o = marker.getObject();
            shown.add(o instanceof PositionNumberBean ? ((PositionNumberBean) o).getName() + " "
                    + ((PositionNumberBean) o).getNumber() : ((AdMonitorBean) o).getLocation());
        }
        return shown;
    }

    private static void tapMarker(ProjectMapActivity activity, String shown) {
        AMap map = activity.mapView.getMap();
        Marker marker = map.getMapScreenMarkers().get(markers(map).indexOf(shown));
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        activity.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        activity.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        Screens.settle(1500);
    }

    private static void move(AMap map, double lat, double lng, float zoom) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
        Screens.settle(1500);
    }

    /** Taps a row of the region filter's tab for this level (0 province, 1 city, 2 area). */
    private static void pick(Activity activity, int level, String name) {
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.widget_area_chooser_content)).getChildAt(level);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i)).getText().toString())) rows.getChildAt(i).performClick();
        }
        Screens.settle(300);
    }

    /** As MC, from the Me tab to the map of the brand's summer project. */
    private static ProjectMapActivity open() {
        Screens.logIn("13800000001", "mc123456");
        MainActivity main = Screens.openMeTab();
        tap(main, "示例饮料");
        Activity list = Screens.next(main);
        Screens.settle(1500);
        tap(list, "示例饮料夏季城市投放");
        Activity detail = Screens.next(list);
        Screens.settle(1500);
        detail.findViewById(R.id.right_tv).performClick();
        ProjectMapActivity activity = Screens.next(detail);
        Screens.settle(3000);
        return activity;
    }

    private static void grantAndPlace() {
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Places.at(Places.place("北京市朝阳区建国门外大街", "国贸", "朝阳区", "110105", 39.9087, 116.4703));
    }

    @Test
    public void showsCountsByZoomTheMonitorsNearbyAndNavigates() {
        grantAndPlace();
        ProjectMapActivity activity = open();
        AMap map = activity.mapView.getMap();

        // The two passed monitors of the project (one waits for its audit), nearest to the centre first.
        assertEquals(Arrays.asList("中国 2.0"), markers(map));
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.containsAll(Arrays.asList("40", BEIJING, "852m", SHANGHAI, "1069.0km")));
        assertTrue(texts.indexOf(BEIJING) < texts.indexOf(SHANGHAI));

        move(map, 35.5, 119, 6);
        assertEquals(Arrays.asList("上海市 1.0", "北京市 1.0"), markers(map));
        // A count zooms one level in on its region, whose monitors then lead the list.
        tapMarker(activity, "上海市 1.0");
        assertEquals(9, (int) map.getCameraPosition().zoom);
        assertEquals(Arrays.asList("上海市 1.0"), markers(map));
        texts = Screens.texts(activity);
        assertTrue(texts.indexOf(SHANGHAI) < texts.indexOf(BEIJING));

        // Close in, the listed monitors are pins; a pin selects its row and offers navigation.
        move(map, 39.9087, 116.4603, 15);
        assertEquals(Arrays.asList(BEIJING), markers(map));
        tapMarker(activity, BEIJING);
        View row = activity.findViewById(R.id.ads_container).findViewById(R.id.tv_location);
        assertEquals(BEIJING, ((TextView) row).getText().toString());
        assertEquals(0xfffdecea, ((ColorDrawable) ((View) row.getParent().getParent()).getBackground()).getColor());
        activity.findViewById(R.id.routing_navi).performClick();
        PopupWindow navigation = shadowOf(Screens.app()).getLatestPopupWindow();
        navigation.getContentView().findViewById(R.id.gaode).performClick();
        Intent gaode = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gaode.getAction());
        assertTrue(gaode.getDataString().startsWith("androidamap://navi?"));
        assertTrue(gaode.getDataString().contains("&lat=39.9087&lon=116.4603&"));
    }

    /** Before the device has a fix (location off), the list pulled down still loads. */
    @Test
    public void listPulledBeforeTheFirstFix() {
        ProjectMapActivity activity = open();
        View layout = activity.findViewById(R.id.ads_container).findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 80, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 500, 0));
        Screens.settle(2000);
        assertTrue(Screens.texts(activity).containsAll(Arrays.asList(BEIJING, SHANGHAI)));
    }

    /** A province picked anew drops the city and area of the old one; close in, the pins follow the list. */
    @Test
    public void regionFilterPickedAnewAndPinsOfTheNewList() {
        grantAndPlace();
        ProjectMapActivity activity = open();
        AMap map = activity.mapView.getMap();
        move(map, 39.9087, 116.4603, 15);

        activity.findViewById(R.id.right_tv).performClick();
        Screens.settle(500);
        pick(activity, 0, "北京市");
        pick(activity, 1, "北京市");
        pick(activity, 2, "朝阳区");
        tap(activity, "北京市");
        pick(activity, 0, "上海市");
        activity.findViewById(R.id.tv_region_filter_confirm).performClick();
        Screens.settle(1000);
        move(map, 31.2211, 121.5447, 15);
        Screens.settle(1000);
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.contains(SHANGHAI));
        assertFalse(texts.contains(BEIJING));

        // Cleared, the map goes back to the device at the same zoom; the whole list comes again, with its pins.
        activity.findViewById(R.id.right_tv).performClick();
        Screens.settle(300);
        activity.findViewById(R.id.tv_region_filter_clear).performClick();
        Screens.settle(3000);
        assertTrue(Screens.texts(activity).contains(BEIJING));
        assertEquals(Arrays.asList(BEIJING), markers(map));
    }
}
