/*
 * Checks that pushes from the IM connection become notifications and unread counts. Each test logs
 * the supplier account in through the login screen, then starts the push service that the login
 * queued. Pushes come either from REST calls made as an MC user or from a raw offline batch fed to
 * MessageUtils.parseData. awaitNotification polls the notification manager by id and returns the
 * intent a tap would start. The tests check that intent's target activity and id extra.
 */
package com.jalvotor.im;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jalvotor.im.core.QXPushService;
import com.jalvotor.im.core.QXSocketClient;
import com.jalvotor.im.utils.MessageUtils;
import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.ui.homepage.AdDetailsActivity;
import com.landanor.meichang.ui.homepage.MediaDetailsActivity;
import com.landanor.meichang.ui.homepage.NewsCenterActivity;
import com.landanor.meichang.ui.homepage.NewsCenterTest;
import com.landanor.meichang.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J29: after login the push service connects to the IM server; an MC user's audit reaches the supplier as a push. */
@RunWith(AppTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        // Each test starts from the seeded store, so the audit list and unread counts begin empty.
        StandIn.reset();
    }

    /** Runs the push service that the login started, as Android would. */
    public static void startPushService() {
        // Other services started before the push service are passed over. The loop stops at the
        // first QXPushService intent, or at null when none is left, which fails the assert below.
        Intent started;
        do {
            started = shadowOf(Screens.app()).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(QXPushService.class.getName()));
        assertNotNull("login starts no push service", started);
        // create and then startCommand (flags 0, start id 1), in the order Android calls them.
        Robolectric.buildService(QXPushService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void auditPushGivesNotificationAndCount() throws Exception {
        Screens.logIn("13800000004", "supply123");
        startPushService();
        Screens.app().onLowMemory(); // the system runs low on memory while the app keeps running
        Activity newsCenter = Screens.launch(new Intent(Screens.app(), NewsCenterActivity.class));
        Screens.settle(1500);
        RecyclerView audits = newsCenter.findViewById(R.id.content_view);
        // Before any push, the audit list is empty.
        assertEquals(0, audits.getAdapter().getItemCount());

        String mc = NewsCenterTest.mcToken();
        // A failed audit for ad monitor 101, posted as the MC user, is what should reach the
        // supplier as a push.
        NewsCenterTest.rest("api/mc/admonitor/audit", mc, "adMonitorId", "101", "auditStatus", "FAILAUDIT", "auditReasons", "画面模糊");
        // The first push of the test shows as notification id 1; the comment push further down
        // becomes id 2.
        Intent opens = awaitNotification(1);
        assertEquals(AdDetailsActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(101, opens.getLongExtra("adMonitorId", 0));
        // Only the audit counter rises; the interaction counter stays at 0 until the comment
        // below.
        assertEquals(1, SharedPreferencesUtils.getUnreadAuditNum(Screens.app()));
        assertEquals(0, SharedPreferencesUtils.getUnreadInteractionNum(Screens.app()));
        // The UnreadEvent the push posts reloads the open audit list.
        Screens.settle(1000);
        assertEquals(1, audits.getAdapter().getItemCount());

        // A comment on media 301 is an interaction push, not an audit.
        NewsCenterTest.rest("api/mc/mediainfocomment/addComment", mc, "mediaInfoId", "301", "commentContent", "还有档期");
        opens = awaitNotification(2);
        assertEquals(MediaDetailsActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(301, opens.getLongExtra("mediaInfoId", 0));
        assertEquals(1, SharedPreferencesUtils.getUnreadInteractionNum(Screens.app()));
        // The audit count is still 1, so the second push raised only its own counter.
        assertEquals(1, SharedPreferencesUtils.getUnreadAuditNum(Screens.app()));
    }

    /** A batch of offline messages, each kept as a JSON string, reaches the push handling like a live push. */
    @Test
    public void offlineBatchGivesNotification() {
        Screens.logIn("13800000004", "supply123");
        startPushService();
        // Two layers of JSON: data holds a string that is itself JSON. The Java literal \\\\\\\"
        // puts \\\" in the string; the outer parse turns that into \", and the inner parse into a
        // plain quote.
        String batch = "{\"status\":true,\"data\":[\"{\\\"id\\\":8002,\\\"msgId\\\":7,\\\"admonitorId\\\":101,"
                + "\\\"pushTitle\\\":\\\"审核通知\\\",\\\"pushMessage\\\":\\\"画面\\\\\\\"模糊\\\\\\\"\\\"}\"]}\n";
        // The test expects parseData to return "7", the msgId inside the batch.
        assertEquals("7", MessageUtils.parseData(batch, QXSocketClient.getInstance().mStateMessageHandler));
        Intent opens = awaitNotification(1);
        assertEquals(101, opens.getLongExtra("adMonitorId", 0));
        Notification notification = shadowOf((NotificationManager) Screens.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // The text keeps the quotes after both layers of unescaping.
        assertEquals("画面\"模糊\"", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    /** Waits for the push to arrive as notification id; returns the intent a tap on it starts. */
    private static Intent awaitNotification(int id) {
        NotificationManager manager = (NotificationManager) Screens.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // At most 20 passes of 250 ms each, about 5 seconds of app time; the loop stops at the
        // first pass where the id exists.
        for (int i = 0; i < 20 && shadowOf(manager).getNotification(id) == null; i++) {
            Screens.settle(250);
        }
        Notification notification = shadowOf(manager).getNotification(id);
        assertNotNull("no notification " + id, notification);
        // contentIntent is a PendingIntent; its shadow gives back the Intent it wraps.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
