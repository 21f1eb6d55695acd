/*
 * Checks the brand list shown in the Me tab of MainActivity and in MeActivity, and searching it
 * through BrandSearchActivity. search opens the search from the list screen, optionally types a
 * keyword and taps region names in order. confirm submits the search and hands its result back to
 * the list screen by hand. failedPullAsksAgainForPage2 pulls the list up once while StandIn fails
 * requests and once more after, then checks which page was asked for. Users of three roles log in
 * to check who may search, and one test destroys and recreates the search screen at once to check
 * that its area chooser still answers.
 */
package com.landanor.meichang.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.ui.me.BrandSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.StandIn;

import static com.landanor.meichang.ui.me.ProjectListTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10: the brand list of the Me tab and of MeActivity, searched through BrandSearchActivity. */
@RunWith(AppTestRunner.class)
public class MeFragmentTest {

    /**
     * The four brand names in the order the list shows them; since brands keeps only these, tests
     * compare exact order and count.
     */
    private static final List<String> ALL = Arrays.asList("示例饮料", "星河手机", "晨光乳业", "青山汽车");

    @Before
    public void setUp() {
        StandIn.reset();
    }

    private static List<String> brands(Activity activity) {
        List<String> texts = Screens.texts(activity);
        // retainAll keeps the screen's text order and any repeats, so a brand shown twice would
        // fail the equality checks.
        texts.retainAll(ALL);
        return texts;
    }

    /** Opens the search from the given screen, lets it edit, confirms and hands the result back. */
    private static Activity search(Activity from, String keyword, String... area) {
        from.findViewById(R.id.me_fl_search).performClick();
        // The started intent is launched by hand, so the search screen gets exactly the intent the
        // list built, with the criteria of any earlier search.
        Activity search = Screens.launch(shadowOf(from).getNextStartedActivity());
        Screens.settle(1000);
        if (keyword != null) ((TextView) search.findViewById(R.id.brand_search_et_brand_keyword)).setText(keyword);
        // The area chooser opens only when names are given; each name is then tapped after a 300
        // ms wait, one level per name.
        if (area.length > 0) search.findViewById(R.id.brand_search_tv_area).performClick();
        for (String name : area) {
            Screens.settle(300);
            tap(search, name);
        }
        return search;
    }

    private static void confirm(Activity from, Activity search) {
        search.findViewById(R.id.brand_search_tv_cofirm).performClick();
        assertTrue(search.isFinishing());
        // The finished search's result code and intent are handed to the list screen by hand. The
        // intent names BrandSearchActivity so that it is taken as the answer to the request that
        // opened the search.
        shadowOf(from).receiveResult(new Intent(from, BrandSearchActivity.class),
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Screens.settle(1000);
    }

    @Test
    public void listsBrandsPageByPageAndSearchesByRegionAndName() {
        Screens.logIn("13800000001", "mc123456");
        MainActivity main = Screens.openMeTab();
        assertEquals(ALL, brands(main));

        // Pulling past the last of the 4 brands asks for page 2, which is empty; asked again after it failed.
        failedPullAsksAgainForPage2(main);
        // The toast comes from the empty page 2, and the list still holds exactly the four brands
        // of page 1.
        assertEquals("没有更多数据!", ShadowToast.getTextOfLatestToast());
        assertEquals(ALL, brands(main));

        Activity search = search(main, null, "广东省", "深圳市", "南山区");
        assertEquals("广东省深圳市南山区", ((TextView) search.findViewById(R.id.brand_search_tv_area)).getText().toString());
        confirm(main, search);
        // Only one brand matches the three-level region chosen above.
        assertEquals(Arrays.asList("星河手机"), brands(main));

        // The search opens again with the criteria of the last one; reset drops the region.
        search = search(main, null);
        assertEquals("广东省深圳市南山区", ((TextView) search.findViewById(R.id.brand_search_tv_area)).getText().toString());
        // Reset clears the region carried over from the last search, so the keyword typed next is
        // the only criterion.
        search.findViewById(R.id.brand_search_tv_reset).performClick();
        Screens.settle(100);
        ((TextView) search.findViewById(R.id.brand_search_et_brand_keyword)).setText("乳业");
        confirm(main, search);
        assertEquals(Arrays.asList("晨光乳业"), brands(main));
    }

    @Test
    public void aBrandUserSeesNoSearchAndASupplierSearchesFromTheAdMonitors() {
        Screens.logIn("13800000003", "brand123");
        MainActivity main = Screens.openMeTab();
        assertEquals(ALL, brands(main));
        // The brand role still gets the list, but not the search control.
        assertFalse(main.findViewById(R.id.me_fl_search).isShown());

        Screens.logIn("13800000004", "supply123");
        // A fresh MainActivity is started for the second user. From the ad monitors screen this
        // user reaches the brand list in MeActivity.
        main = Screens.launch(new Intent(Screens.app(), MainActivity.class));
        Screens.settle(1500);
        main.findViewById(R.id.rl_ad_monitor).performClick();
        Activity monitors = Screens.next(main);
        Screens.settle(1000);
        monitors.findViewById(R.id.rl_add_or_search).performClick();
        MeActivity me = Screens.next(monitors);
        Screens.settle(1500);
        assertEquals(ALL, brands(me));
        // MeActivity holds the same list under me_container, so the same pull helper and page
        // check apply.
        failedPullAsksAgainForPage2(me);
        Activity search = search(me, "手机");
        confirm(me, search);
        assertEquals(Arrays.asList("星河手机"), brands(me));
    }

    /** Pulls up once while the server fails, then again: the second pull asks for page 2 once more. */
    private static void failedPullAsksAgainForPage2(Activity activity) {
        // The pull goes to the refresh_view inside me_container, which is where the list sits in
        // both screens.
        View refresh = activity.findViewById(R.id.me_container).findViewById(R.id.refresh_view);
        // A failed pull must not advance the page: the next successful pull still asks for pageId
        // 2.
        StandIn.failRequests(true);
        pullUp(refresh);
        Screens.settle(1000);
        assertEquals("加载失败!", ShadowToast.getTextOfLatestToast());
        StandIn.failRequests(false);
        pullUp(refresh);
        Screens.settle(1000);
        // lastParams reads the form of the latest findBrand request, which is the one sent by the
        // second pull.
        assertEquals("2", StandIn.lastParams("api/mc/projectmanage/findBrand").get("pageId"));
    }

    /** The search left at once, then one turned at once: its one area chooser still answers. */
    @Test
    public void aSearchTurnedAtOnceStillPicksItsArea() {
        Screens.logIn("13800000001", "mc123456");
        MainActivity main = Screens.openMeTab();
        main.findViewById(R.id.me_fl_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The first search screen runs through its whole lifecycle and is destroyed. The second,
        // built from the same intent, is recreated at once, as when the screen turns before any
        // user step.
        Robolectric.buildActivity(BrandSearchActivity.class, intent).setup().pause().stop().destroy();
        Activity search = Robolectric.buildActivity(BrandSearchActivity.class, intent).setup().recreate().get();
        Screens.settle(1000);
        search.findViewById(R.id.brand_search_tv_area).performClick();
        for (String name : new String[]{"广东省", "深圳市", "南山区"}) {
            Screens.settle(300);
            tap(search, name);
        }
        // The area text fills in only if the chooser of the recreated screen answered the taps.
        assertEquals("广东省深圳市南山区", ((TextView) search.findViewById(R.id.brand_search_tv_area)).getText().toString());
    }

    /**
     * Sends one drag at the layout's horizontal middle: down at y 600, moves to 580 at 20 ms and
     * to 100 at 40 ms, then up at 100 at 100 ms, an upward travel of 500 pixels.
     */
    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float[] ys = {600, 580, 100};
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, ys[2], 0));
    }
}
