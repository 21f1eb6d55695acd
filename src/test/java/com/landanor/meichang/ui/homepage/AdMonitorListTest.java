/*
 * Reaches the ad monitor list from the home screen's 投放管理 tile and checks, per role, its three
 * status tabs, pass, reject with a reason, search and opening a row. Its static helpers are shared
 * with AdDetailsTest: page takes a tab's fragment from the ViewPager's FragmentAdapter, rows finds
 * that fragment's RecyclerView, and numbers reads its AdMonitorAdapter items as media numbers. tab
 * instead finds the fragment through the FragmentManager tag, which the test that recreates the
 * activity relies on. tapAndConfirm taps a row button and accepts the confirmation dialog it
 * opens.
 */
package com.landanor.meichang.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.ui.homepage.adapter.AdMonitorAdapter;
import com.landanor.meichang.ui.homepage.adapter.FragmentAdapter;
import com.landanor.meichang.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: 投放管理 from the home tab, its status tabs, search, pass and reject. */
@RunWith(AppTestRunner.class)
public class AdMonitorListTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /** Logs in, opens the home tab's 投放管理 tile and returns AdMonitorActivity. */
    static FragmentActivity openList(String phone, String password) {
        Screens.logIn(phone, password);
        // Started activities are cleared here and again after MainActivity launches, so
        // Screens.next(main) finds only the activity the tile tap starts.
        shadowOf(Screens.app()).clearNextStartedActivities();
        Activity main = Screens.launch(new Intent(Screens.app(), MainActivity.class));
        Screens.settle(1000);
        shadowOf(Screens.app()).clearNextStartedActivities();
        main.findViewById(R.id.rl_ad_monitor).performClick();
        FragmentActivity list = Screens.next(main);
        Screens.settle(1500);
        return list;
    }

    static RecyclerView rows(Fragment page) {
        // getView is null until the fragment's view is created, so this is only valid once the tab
        // has been laid out.
        return (RecyclerView) page.getView().findViewById(R.id.content_view);
    }

    /** The media numbers a list page shows. */
    static List<String> numbers(Fragment page) {
        AdMonitorAdapter adapter = (AdMonitorAdapter) rows(page).getAdapter();
        List<String> out = new ArrayList<>();
        // Items come from the adapter rather than from views, so rows scrolled out of sight are
        // counted too.
        for (int i = 0; i < adapter.getItemCount(); i++) out.add(adapter.getItem(i).getMediaNumber());
        return out;
    }

    static Fragment page(Activity list, int index) {
        return ((FragmentAdapter) ((ViewPager) list.findViewById(R.id.view_pager)).getAdapter()).getItem(index);
    }

    /** The tab page the ViewPager shows, also after the activity was recreated. */
    static Fragment tab(FragmentActivity list, int index) {
        // The tag has the form FragmentPagerAdapter gives its pages; for tab 1 it is
        // "android:switcher:" + the pager id + ":1".
        return list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index);
    }

    /** Taps a row's button, then 确定 in the dialog it asks. */
    static void tapAndConfirm(RecyclerView rv, int row, int button) {
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        // getLatestDialog is the confirmation the row button opened, and enter_tv is its 确定
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
    }

    @Test
    public void mcPassesFromWaitingTabAndSearches() {
        FragmentActivity list = openList("13800000001", "mc123456");
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("投放管理", "全部", "待审核", "已审核")));
        // For this MC account 全部 holds five monitors: one pending under 待审核 and four under 已审核.
        assertEquals(5, numbers(page(list, 0)).size());
        assertEquals(Arrays.asList("BJ-CY-001"), numbers(page(list, 1)));
        assertEquals(Arrays.asList("SH-PD-007", "GZ-TH-003", "SZ-NS-012", "BJ-CY-002"), numbers(page(list, 2)));

        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(1);
        tapAndConfirm(rows(page(list, 1)), 0, R.id.tv_adopt);
        Screens.settle(1500);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // After the pass, the one pending monitor leaves 待审核, which ends up empty.
        assertEquals(new ArrayList<String>(), numbers(page(list, 1)));

        list.findViewById(R.id.rl_add_or_search).performClick();
        EditText search = (EditText) list.findViewById(R.id.et_ad_search);
        // The keyword has spaces on both sides, and the search still matches GZ-TH-003.
        search.setText(" 候车厅 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(1500);
        // Search results appear in their own fragment, tagged adMonitorSearchFragment, not in the
        // tab pages.
        Fragment results = list.getSupportFragmentManager().findFragmentByTag("adMonitorSearchFragment");
        assertEquals(Arrays.asList("GZ-TH-003"), numbers(results));
    }

    @Test
    public void mcRejectsWithReasonAndRowOpensDetail() {
        FragmentActivity list = openList("13800000001", "mc123456");
        tapAndConfirm(rows(page(list, 1)), 0, R.id.tv_no_adopt);
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        Activity reason = Screens.launch(asked.intent);
        // With the reason left empty, 理由内容不能为空 shows and the screen stays open.
        reason.findViewById(R.id.right_tv).performClick();
        assertEquals("理由内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(reason.isFinishing());
        Screens.settle(100); // ButterKnife takes one click per looper turn
        ((TextView) reason.findViewById(R.id.et_reason)).setText("画面不清晰");
        reason.findViewById(R.id.right_tv).performClick();
        assertTrue(reason.isFinishing());
        // The phone turns before the reason comes back: the list and its tabs are recreated.
        list = Screens.recreate(list);
        // The result is delivered to the recreated activity with the original request code, as
        // Android does after a rotation.
        shadowOf(list).callOnActivityResult(asked.requestCode, shadowOf(reason).getResultCode(), shadowOf(reason).getResultIntent());
        Screens.settle(1500);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // After recreation the tabs are read with tab, which looks the fragments up in the new
        // FragmentManager.
        assertEquals(new ArrayList<String>(), numbers(tab(list, 1)));

        // The row is found by its media number, because the rejection may have changed where
        // BJ-CY-001 sits in 全部.
        rows(tab(list, 0)).findViewHolderForAdapterPosition(numbers(tab(list, 0)).indexOf("BJ-CY-001")).itemView.performClick();
        Intent opened = shadowOf(list).peekNextStartedActivity();
        // The detail is opened with the monitor's id as a long extra named adMonitorId.
        assertEquals(101L, opened.getExtras().get("adMonitorId"));
        Activity details = Screens.next(list);
        Screens.settle(1500);
        assertTrue(Screens.texts(details).containsAll(Arrays.asList("未通过", "画面不清晰")));
    }

    @Test
    public void supplierTabsListOwnMonitors() {
        // A supplier's third tab is 未通过 instead of 已审核, and 全部 holds only its own two monitors.
        FragmentActivity list = openList("13800000005", "supply456");
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("全部", "待审核", "未通过")));
        assertEquals(Arrays.asList("SH-PD-007", "GZ-TH-003"), numbers(page(list, 0)));
        assertEquals(new ArrayList<String>(), numbers(page(list, 1)));
        assertEquals(Arrays.asList("GZ-TH-003"), numbers(page(list, 2)));
    }
}
