/*
 * Tests a brand's project list, its region and category filters, the project detail, and choosing
 * a project for BrandSelectActivity. withText searches the view tree depth first for a shown
 * TextView with exactly the given text. tap climbs from that view to the nearest ancestor with a
 * click listener, as a touch would reach it; MeFragmentTest reuses tap. projects keeps only the
 * two project titles, in screen order and with repeats, so lists can be compared exactly. The
 * second test shows the list giving one row per supplier of a project, and checks that the chosen
 * row reaches BrandSelectActivity as a ProjectBean, after which it finishes with RESULT_OK.
 */
package com.landanor.meichang.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.pojo.me.ProjectBean;
import com.landanor.meichang.pojo.me.SupplierBean;
import com.landanor.meichang.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11: a brand's projects, filtered, a project's detail, and a project chosen for a new monitor. */
@RunWith(AppTestRunner.class)
public class ProjectListTest {

    private static final String SUMMER = "示例饮料夏季城市投放";
    private static final String RAIL = "示例饮料高铁品牌季";

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /**
     * Children are searched in index order, so the first match in layout order wins. A view with
     * the text that is not shown is skipped, and the search moves on to its later siblings.
     * Returns null when nothing matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the shown text as a user does: the click goes to the nearest view that takes one. */
    public static void tap(Activity activity, String text) {
        // If no shown view has the text, view is null and the test fails at the climb below with a
        // NullPointerException.
        View view = withText(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static List<String> projects(Activity activity) {
        List<String> texts = Screens.texts(activity);
        // Same filtering as brands in MeFragmentTest: screen order and duplicates are kept, so a
        // project listed twice counts twice.
        texts.retainAll(Arrays.asList(SUMMER, RAIL));
        return texts;
    }

    @Test
    public void listsFiltersAndShowsABrandsProjects() {
        Screens.logIn("13800000001", "mc123456");
        MainActivity main = Screens.openMeTab();
        tap(main, "示例饮料");
        // The screen turns at once: the list and its filters are made again from the saved state.
        Activity list = Robolectric.buildActivity(ProjectListActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().recreate().get();
        Screens.settle(1500);
        // RAIL is listed before SUMMER.
        assertEquals(Arrays.asList(RAIL, SUMMER), projects(list));
        assertTrue(Screens.texts(list).contains("2026-10-18"));

        list.findViewById(R.id.project_filter_area).performClick();
        Screens.settle(500);
        // Each tap is followed by 300 ms, so the next level's names are shown before they are
        // tapped.
        for (String region : new String[]{"广东省", "广州市", "天河区"}) {
            tap(list, region);
            Screens.settle(300);
        }
        Screens.settle(700);
        assertTrue(((TextView) list.findViewById(R.id.project_filter_area_tv)).getText().toString().startsWith("广东省"));
        // The region filter alone leaves RAIL, whose detail below shows this same region.
        assertEquals(Arrays.asList(RAIL), projects(list));

        // Both filters apply: no project of the brand in 天河区 is city media.
        list.findViewById(R.id.project_filter_category).performClick();
        Screens.settle(500);
        tap(list, "城市媒体");
        Screens.settle(1000);
        assertTrue(projects(list).isEmpty());
        list.findViewById(R.id.project_filter_category).performClick();
        Screens.settle(500);
        // Choosing this clears the category filter again, so RAIL is listed and can be tapped
        // below.
        tap(list, "全部类型");
        Screens.settle(1000);

        tap(list, RAIL);
        Activity detail = Screens.next(list);
        Screens.settle(1500);
        List<String> texts = Screens.texts(detail);
        // The detail lists the brand, the date range, the count, the area and the region as
        // separate texts, each matched exactly.
        assertTrue(texts.containsAll(Arrays.asList("客户名称", "示例饮料", "2026-10-28 至 2026-12-27",
                "12个", "300.0㎡", "广东省广州市天河区")));
        ViewGroup types = (ViewGroup) detail.findViewById(R.id.item_project_detail_categories);
        for (int i = 0; i < types.getChildCount(); i++) {
            CheckedTextView type = (CheckedTextView) types.getChildAt(i);
            String name = type.getText().toString();
            // Only the two expected categories may be checked; the assertion message names the
            // category that differs.
            assertEquals(name, name.equals("高速媒体") || name.equals("高铁媒体"), type.isChecked());
        }
    }

    /** As AddAdMonitorActivity does: BrandSelectActivity, a brand, then one project row per supplier. */
    @Test
    public void choosesAProjectAfterASearchForANewMonitor() {
        Screens.logIn("13800000004", "supply123");
        Activity select = Screens.launch(new Intent(Screens.app(), BrandSelectActivity.class));
        Screens.settle(1500);
        assertTrue(Screens.texts(select).contains("选择项目名称"));
        tap(select, "示例饮料");
        Intent request = shadowOf(select).getNextStartedActivity();
        Activity list = Screens.launch(request);
        Screens.settle(1500);
        // One row per supplier: SUMMER appears twice because that project has two suppliers, RAIL
        // once.
        assertEquals(Arrays.asList(RAIL, SUMMER, SUMMER), projects(list));
        // RAIL is picked before the search so that the test can show the search dropping the pick.
        tap(list, RAIL);

        TextView search = (TextView) list.findViewById(R.id.project_search);
        search.setText("夏季");
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor-action handler as the
        // keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(1000);
        assertEquals(Arrays.asList(SUMMER, SUMMER), projects(list));
        // The row picked before the search is gone: nothing is chosen now.
        list.findViewById(R.id.right_tv).performClick();
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());

        Screens.settle(300);
        // Tapping this supplier's name picks the SUMMER row that belongs to that supplier.
        tap(list, "高铁广告有限公司");
        list.findViewById(R.id.right_tv).performClick();
        assertTrue(list.isFinishing());
        // The list's result is handed to BrandSelectActivity by hand with the same request intent;
        // the selection screen then finishes and passes the chosen ProjectBean on.
        shadowOf(select).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        Screens.settle(300);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        ProjectBean project = shadowOf(select).getResultIntent().getParcelableExtra("project");
        assertEquals(SUMMER, project.getProjectName());
        // The chosen row carries only its own supplier, first in its supplier list.
        assertEquals("高铁广告有限公司", ((SupplierBean) project.getProjectSupplierList().get(0)).getSupplierName());
        // The row of the second supplier is a copy of the project: it keeps its brand and creation time.
        assertEquals("示例饮料", project.getBrandName());
        assertEquals(1791417600000L, project.getCreateTime());
    }
}
