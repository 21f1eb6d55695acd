/*
 * Checks the drafts screen end to end under Robolectric, from the third tab's badge through
 * listing, swipe-to-delete, reopening and submitting. Drafts are written straight into the draft
 * database, the way the add screens save them. Submitted records are then read back over HTTP from
 * StandIn's list endpoints, using the logged-in user's token. Each test starts from a StandIn
 * reset followed by a login.
 */
package com.landanor.meichang.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.landanor.meichang.R;
import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.Screens;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.main.DraftDbBean;
import com.landanor.meichang.ui.homepage.AddAdMonitorActivity;
import com.landanor.meichang.ui.homepage.AddMediaInfoActivity;
import com.landanor.meichang.ui.main.MainActivity;
import com.landanor.meichang.utils.DraftDbUtils;
import com.jalvotor.im.utils.Convert;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J23: the drafts screen lists, deletes, resubmits and reopens the drafts the add screens save. */
@RunWith(AppTestRunner.class)
public class DraftActivityTest {

    @Before
    public void setUp() {
        // The reset comes before the login, so the drafts saved later get a user id and token that
        // StandIn accepts; refusedSubmitKeepsTheDraft resets again afterwards on purpose to drop
        // that token.
        StandIn.reset();
        Screens.logIn("13800000001", "mc123456");
    }

    @Test
    public void draftsAreListedDeletedReopenedAndResubmitted() throws Exception {
        // The first draft needs an image path that exists on disk, so a small file is written to
        // the cache dir; later, DRAFT-AM-1 is expected to reach the server with exactly one image.
        File photo = new File(Screens.app().getCacheDir(), "draft-photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // The checks below only pass when the rows read DRAFT-AM-1, DRAFT-MI-2, DRAFT-AM-3: the
        // third row is the one deleted, and the other two are found on the server after
        // submitting.
        save(1, 1000L, "DRAFT-AM-1", photo.getPath());
        save(2, 2000L, "DRAFT-MI-2", null);
        save(1, 3000L, "DRAFT-AM-3", null);

        // MainActivity is built straight from the login done in setUp, and its controller is kept
        // so that pause and resume can be driven at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle(500);
        ViewGroup tabs = main.get().findViewById(R.id.tabs);
        // The third tab holds the draft counter, which should read "3" for the three drafts saved
        // for this user.
        tabs.getChildAt(2).performClick();
        Screens.settle(300);
        assertEquals("3", ((TextView) main.get().findViewById(R.id.tv_draft_num)).getText().toString());

        main.get().findViewById(R.id.tv_draft).performClick();
        Activity drafts = Screens.next(main.get());
        assertTrue(drafts instanceof DraftActivity);
        Screens.settle(300);
        ListView list = drafts.findViewById(R.id.listview);
        assertEquals(3, list.getCount());
        assertTrue(Screens.texts(drafts).containsAll(Arrays.asList("广告监测", "媒体信息", "项目DRAFT-MI-2")));

        // A left swipe on the third row opens its menu; a tap on 删除 deletes that draft.
        View row = list.getChildAt(2);
        // y is the vertical centre of the third row, so every event of both the swipe and the tap
        // lands on that row.
        int y = row.getTop() + row.getHeight() / 2;
        int w = list.getWidth();
        // The swipe runs from near the right edge to 20px from the left in two moves; the down/up
        // that follows at w - 10 hits the menu uncovered at the row's right end, which deletes the
        // draft.
        touch(list, MotionEvent.ACTION_DOWN, w - 20, y);
        touch(list, MotionEvent.ACTION_MOVE, w / 2, y);
        touch(list, MotionEvent.ACTION_MOVE, 20, y);
        touch(list, MotionEvent.ACTION_UP, 20, y);
        touch(list, MotionEvent.ACTION_DOWN, w - 10, y);
        touch(list, MotionEvent.ACTION_UP, w - 10, y);
        Screens.settle(300);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getCount());
        // Both the adapter and the draft database must drop to two, so the delete reaches storage
        // and not only the list.
        assertEquals(2, DraftDbUtils.count(drafts));

        // A tap reopens the media draft in its own add screen, read-only with its values.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity reopened = Screens.next(drafts);
        assertTrue(reopened instanceof AddMediaInfoActivity);
        // isDraft marks the add screen as reopened from a draft; the media number field then shows
        // the saved value but is disabled.
        assertTrue(reopened.getIntent().getBooleanExtra("isDraft", false));
        TextView number = reopened.findViewById(R.id.et_media_number);
        assertEquals("DRAFT-MI-2", number.getText().toString());
        assertFalse(number.isEnabled());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(Screens.next(drafts) instanceof AddAdMonitorActivity);

        // Submit sends each draft to its saveOne and removes it once the server took it.
        list.getChildAt(0).findViewById(R.id.tv_draft_submit).performClick();
        // Once submitted, a row leaves the list, so the second click targets row 0 again, now the
        // other draft; each click waits 1500 ms for the reply.
        Screens.settle(1500);
        list.getChildAt(0).findViewById(R.id.tv_draft_submit).performClick();
        Screens.settle(1500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
        assertTrue(drafts.findViewById(R.id.data_null).isShown());
        // The stored records show what was sent: the location and single image of the type 1
        // draft, and the media draft in the media list.
        JsonObject monitor = stored("api/mc/admonitor/list", "DRAFT-AM-1");
        assertEquals("广告监测地点", monitor.get("location").getAsString());
        assertEquals(1, monitor.getAsJsonArray("admonitorImages").size());
        assertNotNull(stored("api/mc/mediainfo/list", "DRAFT-MI-2"));

        // With no drafts left, the badge is expected to be hidden once MainActivity resumes.
        main.pause().resume();
        assertFalse(main.get().findViewById(R.id.tv_draft_num).isShown());
    }

    @Test
    public void refusedSubmitKeepsTheDraft() {
        save(2, 2000L, "DRAFT-MI-2", null);
        Activity drafts = Screens.launch(new Intent(Screens.app(), DraftActivity.class));
        Screens.settle(300);
        StandIn.reset(); // the login token is dropped: saveOne answers 登录已失效
        ListView list = drafts.findViewById(R.id.listview);
        list.getChildAt(0).findViewById(R.id.tv_draft_submit).performClick();
        Screens.settle(1500);
        // A refused submit shows a failure toast and leaves the draft in both the list and the
        // database.
        assertEquals("提交失败!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getCount());
        assertEquals(1, DraftDbUtils.count(drafts));
    }

    /** Saves a draft as AddAdMonitorActivity (type 1) and AddMediaInfoActivity (type 2) do. */
    private static void save(int type, long monitorTime, String mediaNumber, String image) {
        DraftDbBean bean = new DraftDbBean();
        bean.setDraftType(type);
        // The user id comes from setUp's login, so the draft belongs to that account.
        bean.setUserId(AuthManager.getUserId(Screens.app()));
        bean.setMonitorTime(monitorTime);
        // The project name is 项目 followed by the media number, which is why the list shows
        // 项目DRAFT-MI-2.
        bean.setProjectName("项目" + mediaNumber);
        // Only type 1 drafts carry the project, supplier and brand ids and names.
        if (type == 1) {
            bean.setProjectId(1);
            bean.setSupplierId(1);
            bean.setSupplierName("城市传媒有限公司");
            bean.setBranId(1);
            bean.setBrandName("示例饮料");
        }
        bean.setPublishTypeId(4);
        bean.setPublishTypeName("城市媒体");
        bean.setMediaNumber(mediaNumber);
        bean.setContent("草稿内容");
        bean.setLocation(type == 1 ? "广告监测地点" : "媒体地点");
        bean.setLongitude(116.48);
        bean.setLatitude(39.92);
        ArrayList<String> images = new ArrayList<>();
        if (image != null) images.add(image);
        // The images are stored as a JSON array of paths; with no image this is an empty array.
        bean.setUploadImages(Convert.toJson(images));
        // A failed save fails the test at once, instead of showing up later as a wrong count.
        assertTrue(bean.save());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same for each event, and the event is recycled once it
        // has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The record with this media number in the stand-in's list, as the logged-in user reads it. */
    private static JsonObject stored(String path, String mediaNumber) throws Exception {
        // Posts for the first page of up to 100 rows with the current token, so the lookup sees
        // the list as the logged-in user gets it.
        Request request = new Request.Builder().url(StandIn.BASE_URL + path)
                .header("TOKEN", AuthManager.getToken(Screens.app()))
                .post(new FormBody.Builder().add("pageId", "1").add("pageSize", "100").build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JsonArray rows = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
        for (JsonElement row : rows) {
            // Comparing through a JsonPrimitive also covers a row without mediaNumber, whose get
            // gives null and never matches; when no row matches, null is returned.
            if (new JsonPrimitive(mediaNumber).equals(row.getAsJsonObject().get("mediaNumber"))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }
}
