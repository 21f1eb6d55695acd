/*
 * Checks the in-app update path from MainActivity's offer to the end of the download.
 * confirmedUpdate taps the offer's confirm button and returns the UpdateAppService start it
 * queued. Each test then runs that service by hand, as Android would. The success test checks the
 * progress dialog, the install intent and the MD5 of the cached apk against the served file. The
 * failure test runs the service with a mismatched MD5 and then with a missing file.
 * assertFailureEnded checks that each run closed its dialog, stopped itself, cleared the
 * downloading flag and left a notice that can be swiped away.
 */
package com.landanor.meichang.appupdate;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.ui.main.MainActivity;
import com.landanor.meichang.utils.MD5Utils;
import com.landanor.meichang.utils.Utils;
import com.landanor.meichang.view.DownLoadProgressDialog;
import com.landanor.meichang.view.dialog.NormalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28: MainActivity offers the newer version; confirming downloads, shows progress, checks the MD5 and installs, or reports the failure. */
@RunWith(AppTestRunner.class)
public class UpdateAppTest {

    @Test
    public void newerVersionIsDownloadedCheckedAndInstalled() throws Exception {
        // get is not needed here; the checks go through the shown dialogs and the started
        // activities.
        Robolectric.buildService(UpdateAppService.class, confirmedUpdate()).create().startCommand(0, 1);
        Screens.settle(1500);

        DownLoadProgressDialog progress = null;
        // Keeps the last progress dialog in the shown list; without one, the assert below fails.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DownLoadProgressDialog) progress = (DownLoadProgressDialog) d;
        }
        assertNotNull(progress);
        // Full progress, a size label ending in MB and a closed dialog together mean the download
        // ran to its end.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.pb_download)).getProgress());
        assertTrue(((TextView) progress.findViewById(R.id.tv_download_size)).getText().toString().endsWith("MB"));
        assertFalse(progress.isShowing());

        Intent install = shadowOf(Screens.app()).getNextStartedActivity();
        // Intents with neither a component nor data are passed over until the install request.
        while (install != null && install.getComponent() == null && install.getData() == null) {
            install = shadowOf(Screens.app()).getNextStartedActivity(); // passes over the permission request
        }
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("content", install.getData().getScheme());
        // The apk is handed over through the app's FileProvider, so the URI scheme is content, not
        // file.
        assertEquals("com.landanor.meichang.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/mc/mc.apk"));
        String apk = Utils.getCacheDir() + "/mc/mc.apk";
        // The cached file's MD5 must equal that of the apk the version server serves.
        assertEquals(apkMd5(), MD5Utils.getMD5(MD5Utils.getBytes(apk)));
    }

    @Test
    public void aDownloadThatFailsOrMismatchesEndsReported() {
        // The file that arrives is not the one whose checksum the version service gave.
        Intent start = confirmedUpdate().putExtra("MD5", "0123456789abcdef0123456789abcdef");
        // get returns the service instance, which assertFailureEnded needs for isStoppedBySelf.
        assertFailureEnded(Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1).get());
        // The download itself fails: the version service has no such file.
        start.putExtra("path", StandIn.UPDATE_URL + "missing.apk");
        // The intent still carries the wrong MD5, but now the download fails before any check.
        assertFailureEnded(Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1).get());
    }

    /** The progress dialog is gone, the service stopped, and its failure notice can be swiped away. */
    private static void assertFailureEnded(UpdateAppService service) {
        // Lets the failed download run its course before the checks.
        Screens.settle(1500);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DownLoadProgressDialog) assertFalse(d.isShowing());
        }
        // On failure, the service must stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The static downloading flag must be back to false.
        assertFalse(UpdateConstants.versionDownloadingFlag);
        NotificationManager manager = (NotificationManager) Screens.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1223 must exist and lack FLAG_ONGOING_EVENT; the bitwise and is 0 only when
        // that flag is clear.
        assertEquals(0, shadowOf(manager).getNotification(1223).flags & Notification.FLAG_ONGOING_EVENT);
    }

    /** Opens MainActivity, confirms its update offer and returns the update service's start. */
    private static Intent confirmedUpdate() {
        Screens.launch(new Intent(Screens.app(), MainActivity.class));
        Screens.settle(1000);
        // The offer must be the latest dialog about a second after launch.
        NormalDialog offer = (NormalDialog) ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本,是否更新？", ((TextView) offer.findViewById(R.id.tv_content_message)).getText().toString());
        offer.findViewById(R.id.enter_tv).performClick();

        Intent start;
        do {
            start = shadowOf(Screens.app()).getNextStartedService(); // the IM push service comes first
        } while (start != null && !UpdateAppService.class.getName().equals(start.getComponent().getClassName()));
        assertNotNull(start);
        return start;
    }

    private static String apkMd5() throws Exception {
        // Served files live in the directory named by standin.dir, by default
        // stubs/server/standin; the first .apk listed is used, and null comes back when there is
        // none.
        File dir = new File(System.getProperty("standin.dir", "stubs/server/standin"));
        for (File f : dir.listFiles()) {
            if (f.getName().endsWith(".apk")) return MD5Utils.getMD5(Files.readAllBytes(f.toPath()));
        }
        return null;
    }
}
