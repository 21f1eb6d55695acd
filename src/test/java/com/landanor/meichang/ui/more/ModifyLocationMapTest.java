/*
 * Tests the location picker against the Places geocoder shadow, which supplies the device fix and
 * the places around it. The screen's address and list rows are read through a recursive text walk,
 * and the chosen place is checked in the activity result. A second test makes the geocoder fail
 * during paging and checks that the same page is asked for again.
 */
package com.landanor.meichang.ui.more;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ModifyLocationMapTest {

    /**
     * Collects texts depth first, starting with the view's own text and then each child's in
     * order; for a view that is not a ViewGroup the loop condition fails before any child is read.
     */
    static List<String> texts(android.view.View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void currentPlaceNamedAndPickedPlaceReturned() {
        // Both location permissions are granted so the screen can take the fix that Places.at
        // sets.
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The first place is also the GPS fix, so it is the centre that the screen names.
        Places.at(Places.place("北京市东城区东长安街", "天安门", "东城区", "110101", 39.9087, 116.3975),
                Places.place("北京市东城区王府井大街", "王府井", "东城区", "110101", 39.9140, 116.4100),
                Places.place("北京市西城区西长安街", "中南海", "西城区", "110102", 39.9110, 116.3830));
        // As an add form opens it for request 1005 before it has a fix of its own.
        Activity map = Screens.launch(new Intent(Screens.app(), ModifyLocationMapActivity.class)
                .putExtra(ModifyLocationMapActivity.KEY_LATITUDE, 0d).putExtra(ModifyLocationMapActivity.KEY_LONGITUDE, 0d));
        Screens.settle(2000);
        // The map centres on the device's fix and names it by reverse geocode; the places around follow.
        assertEquals("北京市东城区东长安街", ((TextView) map.findViewById(R.id.address)).getText().toString());
        ViewGroup rows = map.findViewById(R.id.position_list);
        // Row 0 is the centre, and row 1 starts with the name of the nearest place; on failure the
        // message prints every row's texts.
        assertEquals(texts(rows).toString(), "天安门", texts(rows.getChildAt(1)).get(0));
        List<String> wangfujing = texts(rows.getChildAt(2));
        assertTrue(wangfujing.toString(), wangfujing.contains("王府井") && wangfujing.contains("北京市东城区王府井大街"));

        // Tapping row 2 selects 王府井, and btn then returns it as the result.
        rows.getChildAt(2).performClick();
        Screens.settle(500);
        map.findViewById(R.id.btn).performClick();
        // Lets ButterKnife's click debounce re-enable clicks before the next test.
        Screens.settle(100);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        // The address is the place name followed by its address line; adCode comes from the
        // "adcode" extra, province and city from admin area and locality, and area from
        // sub-locality.
        assertEquals("王府井北京市东城区王府井大街", result.getStringExtra("address"));
        assertEquals(39.9140, result.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(116.4100, result.getDoubleExtra("longitude", 0), 1e-6);
        assertEquals("110101", result.getStringExtra("adCode"));
        assertEquals("北京市", result.getStringExtra("provinceRegionName"));
        assertEquals("北京市", result.getStringExtra("cityRegionName"));
        assertEquals("东城区", result.getStringExtra("areaRegionName"));
    }

    @Test
    public void aLoadMoreThatFailedLoadsTheSamePageAgain() {
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Twenty-one places, each 0.0001 degrees further north, are one more than the first page
        // of 20, so exactly one place is left for the second page.
        Address[] around = new Address[21];
        for (int i = 0; i < around.length; i++) {
            around[i] = Places.place("北京市东城区东长安街" + (i + 1) + "号", "地点" + (i + 1), "东城区", "110101", 39.9087 + i * 0.0001, 116.3975);
        }
        Places.at(around);
        Activity map = Screens.launch(new Intent(Screens.app(), ModifyLocationMapActivity.class));
        Screens.settle(2000);
        RecyclerView rows = map.findViewById(R.id.position_list);
        assertEquals(1 + 20, rows.getAdapter().getItemCount()); // the centre, then the first page of places

        // Scrolling to the end loads more while the search fails; the next scroll asks for that page again.
        Places.offline = true;
        // Scrolling far past the end triggers a load more, which fails while the geocoder is
        // offline.
        rows.scrollBy(0, 100000);
        Screens.settle(1000);
        Places.offline = false;
        // Scrolling back a little and then to the end again triggers another load more; the count
        // 1 + 21 shows the failed page was requested again and its one place added once.
        rows.scrollBy(0, -100);
        rows.scrollBy(0, 100000);
        Screens.settle(1000);
        assertEquals(1 + 21, rows.getAdapter().getItemCount());
    }
}
