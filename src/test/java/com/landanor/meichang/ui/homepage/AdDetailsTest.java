/*
 * Drives the ad monitor detail screen under Robolectric: openList (from AdMonitorListTest) logs in
 * and opens the monitor list, openDetails taps a row of the first tab and returns the detail
 * activity, and row and text read the detail RecyclerView. Position 0 of that RecyclerView holds
 * the header, with the fields, photo grid, reply count and location, and later positions hold
 * comments. The first test pages through comments, replies, deletes and opens the map and photo
 * preview; the second rejects a pending monitor with a reason. Each Screens.settle call gives the
 * looper and network calls time to finish before the next check.
 */
package com.landanor.meichang.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.view.imagepreview.ImagePreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandIn;

import static com.landanor.meichang.ui.homepage.AdMonitorListTest.numbers;
import static com.landanor.meichang.ui.homepage.AdMonitorListTest.openList;
import static com.landanor.meichang.ui.homepage.AdMonitorListTest.page;
import static com.landanor.meichang.ui.homepage.AdMonitorListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: a monitor's detail opened from 投放管理: fields, photos, comment pages, reply, delete, audit, map. */
@RunWith(AppTestRunner.class)
public class AdDetailsTest {

    @Before
    public void setUp() {
        // Both tests add, delete or audit records, and fixed counts such as 回复（12） assume the data
        // StandIn.reset restores.
        StandIn.reset();
    }

    /** Opens the detail of the given row of the 全部 tab. */
    private static Activity openDetails(FragmentActivity list, int row) {
        // Scrolling first matters because findViewHolderForAdapterPosition returns null for a
        // position that is not laid out, which would make the click below throw a
        // NullPointerException.
        rows(page(list, 0)).scrollToPosition(row);
        Screens.settle(100);
        rows(page(list, 0)).findViewHolderForAdapterPosition(row).itemView.performClick();
        // Screens.next hands back the activity the click started, and the longer settle lets its
        // first page load.
        Activity details = Screens.next(list);
        Screens.settle(1500);
        return details;
    }

    /** The detail list's row at this position, scrolled into view. */
    private static View row(Activity details, int position) {
        RecyclerView rv = (RecyclerView) details.findViewById(R.id.rv_ad_details);
        // Same reason as in openDetails: the row must be laid out before its view holder can be
        // found.
        rv.scrollToPosition(position);
        Screens.settle(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void detailCommentsReplyDeleteMapAndPhoto() throws Exception {
        FragmentActivity list = openList("13800000001", "mc123456");
        // Ten comments are added to monitor 102 straight through the API, so with the two already
        // stored the total is 12, more than one page of comments.
        for (int i = 1; i <= 10; i++) {
            AppClient.getInstance().getApiStore().addAdMonitorComment("102", "第" + i + "条").toBlocking().first();
        }
        Activity details = openDetails(list, 1);
        assertTrue(Screens.texts(details).containsAll(Arrays.asList("广告详情", "示例饮料夏季城市投放", "已通过",
                "媒体编号：SH-PD-007", "钱铁路", "商场外墙大屏", "上海市浦东新区世纪大道100号", "回复（12）", "回复")));
        assertEquals(View.GONE, details.findViewById(R.id.ll_adopt).getVisibility());
        RecyclerView rv = (RecyclerView) details.findViewById(R.id.rv_ad_details);
        // 11 items are the header plus a first page of ten comments; the newest comes first, so
        // position 1 is 第10条.
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("第10条", text(row(details, 1), R.id.reply_tv));

        // Scrolling far past the end makes the list load its next page: 13 items are the header
        // plus all 12 comments, the oldest at position 12.
        rv.scrollBy(0, 100000);
        Screens.settle(1500);
        assertEquals(13, rv.getAdapter().getItemCount());
        assertEquals("位置很好，画面清楚。", text(row(details, 12), R.id.reply_tv));
        // delete_tv visibility is set per comment, so these two older comments differ: position 12
        // offers delete and position 11 does not.
        assertEquals(View.VISIBLE, row(details, 12).findViewById(R.id.delete_tv).getVisibility());
        assertEquals(View.GONE, row(details, 11).findViewById(R.id.delete_tv).getVisibility());

        // Meanwhile the brand comments; brand replies carry no role badge, also in a reused row.
        String brand = NewsCenterTest.rest("api/mc/account/user/nologin/apiLogin", null,
                "username", "13800000003", "secretkey", "brand123").get("token").getAsString();
        // The brand's comment is posted under its own token before the reply, so once the list
        // reloads it sits below the reply, at position 2.
        NewsCenterTest.rest("api/mc/admonitorcomment/addComment", brand, "monitorId", "102", "commentContent", "品牌已确认");
        // ll_reply opens the reply screen; right_tv sends the text and closes that screen on
        // success.
        details.findViewById(R.id.ll_reply).performClick();
        Activity reply = Screens.next(details);
        ((TextView) reply.findViewById(R.id.reply_et)).setText("已安排复查");
        reply.findViewById(R.id.right_tv).performClick();
        Screens.settle(1500);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reply.isFinishing());
        assertEquals("已安排复查", text(row(details, 1), R.id.reply_tv));
        // The reply from this account carries a role badge drawable, while the brand's comment at
        // position 2 has none, even when its row view is a reused one.
        assertNotNull(((ImageView) row(details, 1).findViewById(R.id.iv_head_tag)).getDrawable());
        assertEquals("品牌已确认", text(row(details, 2), R.id.reply_tv));
        assertNull(((ImageView) row(details, 2).findViewById(R.id.iv_head_tag)).getDrawable());
        // The count is 12 + the brand's comment + the reply = 14.
        assertEquals("回复（14）", text(row(details, 0), R.id.tv_reply_num));

        // Deleting the reply at position 1 moves the brand's comment up to position 1 and takes
        // the count back from 14 to 13.
        row(details, 1).findViewById(R.id.delete_tv).performClick();
        Screens.settle(1500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("品牌已确认", text(row(details, 1), R.id.reply_tv));
        assertEquals("回复（13）", text(row(details, 0), R.id.tv_reply_num));

        row(details, 0).findViewById(R.id.location_tv).performClick();
        // getNextStartedActivity reads the intent the location tap started, without launching it.
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(MediaMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(121.5447, map.getDoubleExtra("longitude", 0), 1e-6);

        GridView photos = (GridView) row(details, 0).findViewById(R.id.image_content);
        assertEquals(2, photos.getAdapter().getCount());
        // Tapping grid item 1 opens the preview at index 1, with the URLs of both photos so the
        // user can page between them.
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        Intent preview = shadowOf(details).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.EXTRA_IMAGE_INDEX, -1));
        assertEquals(2, preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGE_URLS).size());
    }

    /**
     * Row 0 of the 全部 tab is still pending, which is why the pass/reject bar ll_adopt is visible
     * there.
     */
    @Test
    public void mcRejectsFromDetail() {
        FragmentActivity list = openList("13800000001", "mc123456");
        Activity details = openDetails(list, 0);
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_adopt).getVisibility());
        details.findViewById(R.id.tv_no_adopt).performClick();
        // The reject tap first asks for confirmation; 确定 then starts the reason screen for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(details).getNextStartedActivityForResult();
        // The started intent is launched by hand, and its result goes back through receiveResult,
        // which matches it to the request by that same intent.
        Activity reason = Screens.launch(asked.intent);
        ((TextView) reason.findViewById(R.id.et_reason)).setText("尺寸不符");
        reason.findViewById(R.id.right_tv).performClick();
        shadowOf(details).receiveResult(asked.intent, shadowOf(reason).getResultCode(), shadowOf(reason).getResultIntent());
        Screens.settle(1500);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(details).containsAll(Arrays.asList("未通过", "尺寸不符")));
        assertEquals(View.GONE, details.findViewById(R.id.ll_adopt).getVisibility());
        // Once rejected, the monitor leaves the 待审核 tab (page 1) of the list behind the detail.
        assertTrue(numbers(page(list, 1)).isEmpty());
    }
}
