/*
 * Shows that actions taken by the MC account reach the supplier's message centre. The tests post
 * those actions over HTTP with rest, using a token from mcToken, then log the app in as the
 * supplier and open the message centre from the main screen's tile. The first test checks the rows
 * on the audit and interaction tabs and the detail screens they open. The second starts the push
 * service before the audit happens and checks that the audit tab's unread badge appears, and that
 * it clears when the row is opened, both on screen and in the server's unread count.
 */
package com.landanor.meichang.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvotor.im.PushTest;
import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.ui.homepage.adapter.FragmentAdapter;
import com.landanor.meichang.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J22: what an MC user does through the backend reaches the supplier's message centre, opened from the home tab. */
@RunWith(AppTestRunner.class)
public class NewsCenterTest {

    @Before
    public void setUp() {
        // Each test starts from the reset data, so the audit and interaction tabs hold only the
        // messages that test creates.
        StandIn.reset();
    }

    /** Posts a form to the stand-in backend as another user's client would; returns the answer's data. */
    public static JsonObject rest(String path, String token, String... form) throws IOException {
        // The form is read as alternating key and value entries; an odd-length array throws on the
        // last key.
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request.Builder request = new Request.Builder().url(StandIn.BASE_URL + path).post(body.build());
        // A null token sends no TOKEN header, which is what the login call below needs.
        if (token != null) request.header("TOKEN", token);
        String answer = new OkHttpClient().newCall(request.build()).execute().body().string();
        JsonObject envelope = new JsonParser().parse(answer).getAsJsonObject();
        // A false status fails the test, with the whole answer as the message.
        assertTrue(answer, envelope.get("status").getAsBoolean());
        // Returns null when data is absent or is not a JSON object, for example an array or a
        // primitive.
        return envelope.has("data") && envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : null;
    }

    /**
     * Logs in as the MC account directly over HTTP, without touching the app's stored login, and
     * returns the token that rest takes.
     */
    public static String mcToken() throws IOException {
        return rest("api/mc/account/user/nologin/apiLogin", null, "username", "13800000001", "secretkey", "mc123456")
                .get("token").getAsString();
    }

    /**
     * Reaches into the fragment at this pager index and returns the list in its view; the
     * fragment's view must already exist.
     */
    static RecyclerView page(Activity newsCenter, int index) {
        ViewPager pager = newsCenter.findViewById(R.id.vp_news);
        return ((FragmentAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.content_view);
    }

    /**
     * The row at this position must be laid out, or its holder is null.
     */
    static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void auditAndCommentReachTheSupplier() throws IOException {
        // Both actions happen before the supplier opens the message centre, so each tab finds
        // exactly one message on its first load.
        String mc = mcToken();
        rest("api/mc/admonitor/audit", mc, "adMonitorId", "101", "auditStatus", "PASSAUDIT");
        rest("api/mc/mediainfocomment/addComment", mc, "mediaInfoId", "301", "commentContent", "还有档期");

        Screens.logIn("13800000004", "supply123");
        Activity main = Screens.launch(new Intent(Screens.app(), MainActivity.class));
        Screens.settle(1500);
        main.findViewById(R.id.rl_news_center).performClick();
        Activity newsCenter = Screens.next(main);
        Screens.settle(1500);

        // Tab 0 lists audit messages, and its row opens the audited monitor by id.
        RecyclerView audits = page(newsCenter, 0);
        assertEquals(1, audits.getAdapter().getItemCount());
        assertEquals("您上传的项目已通过审核，点击查看", title(audits, 0));
        audits.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = Screens.next(newsCenter);
        assertTrue(details instanceof AdDetailsActivity);
        assertEquals(101, details.getIntent().getLongExtra("adMonitorId", 0));

        ((TabLayout) newsCenter.findViewById(R.id.tl_news)).getTabAt(1).select();
        Screens.settle(500);
        assertEquals(1, ((ViewPager) newsCenter.findViewById(R.id.vp_news)).getCurrentItem());
        RecyclerView interactions = page(newsCenter, 1);
        assertEquals(1, interactions.getAdapter().getItemCount());
        assertEquals("示例公司回复了您，点击查看", title(interactions, 0));
        interactions.findViewHolderForAdapterPosition(0).itemView.performClick();
        details = Screens.next(newsCenter);
        assertTrue(details instanceof MediaDetailsActivity);
        assertEquals(301, details.getIntent().getLongExtra("mediaInfoId", 0));
    }

    @Test
    public void pushedAuditCountsOnItsTabUntilOpened() throws IOException {
        // The push service starts before the audit, so the badge must update while the message
        // centre is open rather than on a reload.
        Screens.logIn("13800000004", "supply123");
        PushTest.startPushService();
        Activity main = Screens.launch(new Intent(Screens.app(), MainActivity.class));
        Screens.settle(1500);
        main.findViewById(R.id.rl_news_center).performClick();
        Activity newsCenter = Screens.next(main);
        Screens.settle(1500);
        TextView auditNum = ((TabLayout) newsCenter.findViewById(R.id.tl_news)).getTabAt(0).getCustomView()
                .findViewById(R.id.tv_unread_num);
        // With no unread audits, the badge starts hidden.
        assertFalse(auditNum.isShown());

        rest("api/mc/admonitor/audit", mcToken(), "adMonitorId", "101", "auditStatus", "PASSAUDIT");
        // Polls for up to 20 × 250 ms = 5 s, and stops as soon as the badge shows.
        for (int i = 0; i < 20 && !auditNum.isShown(); i++) Screens.settle(250);
        assertTrue(auditNum.isShown());
        assertEquals("1", auditNum.getText().toString());

        // The pause lets the list load the pushed message before row 0 is tapped.
        Screens.settle(1000);
        page(newsCenter, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle(1000);
        // Opening the message marks it read, so the badge hides and the server's auditNum drops to
        // 0.
        assertFalse(auditNum.isShown());
        assertEquals(0, rest("api/mc/im/msg/findUnreadCountDetail", AuthManager.getToken(Screens.app()))
                .get("auditNum").getAsInt());
    }
}
