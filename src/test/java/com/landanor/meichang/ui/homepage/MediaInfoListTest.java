package com.landanor.meichang.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;

import static com.landanor.meichang.ui.homepage.MediaScreens.post;
import static com.landanor.meichang.ui.homepage.MediaScreens.rows;
import static com.landanor.meichang.ui.homepage.MediaScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J16: the home tile opens the media list; paging, the three filters, a row and the add entry. */
@RunWith(AppTestRunner.class)
public class MediaInfoListTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void listPagesFiltersAndOpensRows() throws Exception {
        Screens.logIn("13800000001", "mc123456");
        for (int i = 1; i <= 9; i++) {
            post("api/mc/mediainfo/saveOne", "projectName", "乡镇墙体" + i, "publishTypeId", "6", "location", "村口");
        }
        // A turn of the phone recreates the list from its saved state; its filters below still work.
        Activity list = Screens.recreate(openList());
        Screens.settle(1500);
        RecyclerView rv = list.findViewById(R.id.content_view);
        assertEquals(10, rv.getAdapter().getItemCount());
        // The server is out of service for the first load-more; the next one still brings page 2.
        StandIn.failRequests(true);
        rv.scrollBy(0, 100000);
        Screens.settle(1500);
        assertEquals(10, rv.getAdapter().getItemCount());
        StandIn.failRequests(false);
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 100000);
        Screens.settle(1500);
        List<String> all = rows(list);
        assertEquals(all.toString(), 12, all.size());
        assertTrue(all.containsAll(Arrays.asList("中关村路口大屏", "人民广场灯箱", "广州东站站台", "乡镇墙体1")));

        // Publish type 城市媒体 (id 4): only the Zhongguancun screen.
        list.findViewById(R.id.rl_type_publish).performClick();
        Screens.settle(300);
        tap(list.findViewById(R.id.widget_category_chooser_content), "城市媒体");
        assertEquals("[中关村路口大屏]", rows(list).toString());
        // 全部类型 drops the type again; role 游客 keeps the visitor's light box.
        list.findViewById(R.id.rl_type_publish).performClick();
        Screens.settle(300);
        tap(list.findViewById(R.id.widget_category_chooser_content), "全部类型");
        assertEquals(10, rv.getAdapter().getItemCount());
        list.findViewById(R.id.rl_role_select).performClick();
        Screens.settle(300);
        tap(list.findViewById(R.id.widget_role_chooser_content), "游客");
        assertEquals("[人民广场灯箱]", rows(list).toString());
        list.findViewById(R.id.rl_role_select).performClick();
        Screens.settle(300);
        tap(list.findViewById(R.id.widget_role_chooser_content), "全部角色");
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("角色选择", ((TextView) list.findViewById(R.id.tv_role_select)).getText().toString());

        // Area: province 广东省, then its city 广州市.
        list.findViewById(R.id.rl_regional_scope).performClick();
        Screens.settle(1000);
        View area = list.findViewById(R.id.widget_area_chooser_content);
        tap(area, "广东省");
        tap(area, "广州市");
        assertEquals("[广州东站站台]", rows(list).toString());
        assertEquals("广东省广...", ((TextView) list.findViewById(R.id.tv_regional_scope)).getText().toString());

        // A row opens its detail by id; the add entry opens the add screen.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = Screens.next(list);
        assertEquals(303L, details.getIntent().getLongExtra("mediaInfoId", 0));
        Screens.settle(1500);
        assertTrue(Screens.texts(details).contains("广州东站站台"));
        list.findViewById(R.id.right_tv).performClick();
        assertTrue(Screens.next(list) instanceof AddMediaInfoActivity);
    }

    /**
     * A row's date names yesterday by calendar days, across a month's and a year's end too. The
     * app's utilities read Robolectric's clock here, so the test sets the device's date.
     */
    @Test
    @Config(instrumentedPackages = "com.landanor.meichang.utils")
    public void rowDatesCountCalendarDays() {
        long day = 24 * 3600 * 1000L;
        Screens.logIn("13800000001", "mc123456");
        // The device's clock a year behind: the Zhongguancun screen, created 2026-12-05, lies a year ahead.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1796428800000L - 364 * day + 9 * 3600 * 1000L - SystemClock.uptimeMillis()));
        String row = dated(openList(), 0);
        assertTrue(row, row.startsWith("中关村路口大屏 2026-"));
        // 2026-12-01 (the day after the light box's 2026-11-30): the light box was created yesterday.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1795996800000L + day + 9 * 3600 * 1000L - SystemClock.uptimeMillis()));
        row = dated(openList(), 1);
        assertTrue(row, row.startsWith("人民广场灯箱 昨天 "));
    }

    private static Activity openList() {
        Activity main = Screens.launch(new Intent(Screens.app(), MainActivity.class));
        Screens.settle(1500);
        main.findViewById(R.id.rl_media_info).performClick();
        Activity list = Screens.next(main);
        Screens.settle(1500);
        return list;
    }

    /** The row's project name and date. */
    private static String dated(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.content_view);
        rv.scrollToPosition(position);
        Screens.settle(0);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_project_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_date)).getText();
    }
}
