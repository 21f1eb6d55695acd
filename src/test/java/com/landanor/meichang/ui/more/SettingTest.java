/*
 * Runs the settings screen end to end under AppTestRunner. The test logs in, reaches settings
 * through MainActivity's tabs, clears the cache, opens AboutUsActivity and logs out. It checks the
 * file system, toasts, the next screens and the texts left on the main screen. It ends by
 * replaying the old token over HTTP to show the session is gone. setUp calls StandIn.reset before
 * each test, and confirm must only follow a click that opened a dialog.
 */
package com.landanor.meichang.ui.more;

import android.app.Activity;
import android.widget.LinearLayout;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.ui.login.LoginActivity;
import com.landanor.meichang.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import standin.StandIn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J7: the settings screen, opened from the More tab: clear the cache, about us, log out. */
@RunWith(AppTestRunner.class)
public class SettingTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /**
     * Presses the enter button of the most recent dialog, then settles for 1000 ms. Without a
     * dialog open, getLatestDialog would not point at the confirmation this test expects.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        Screens.settle(1000);
    }

    @Test
    public void clearsTheCacheShowsAboutAndLogsOut() throws Exception {
        Screens.logIn("13800000001", "mc123456");
        // The token is kept before logout so the backend check at the end can replay it.
        String token = AuthManager.getToken(Screens.app());
        // Launches whatever activity logIn started, cast as MainActivity. The More tab's settings
        // entry is reached from there.
        MainActivity main = Screens.launch(shadowOf(Screens.app()).getNextStartedActivity());
        ((LinearLayout) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = Screens.next(main);

        File cached = new File(Screens.app().getCacheDir(), "cached.tmp");
        // createNewFile is true only if the file did not exist yet. The later exists check then
        // proves that clearing the cache deleted it.
        assertTrue(cached.createNewFile());
        setting.findViewById(R.id.tv_clear_cache).performClick();
        confirm();
        assertEquals("成功清除缓存！", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        setting.findViewById(R.id.tv_about_we).performClick();
        Activity about = Screens.next(setting);
        assertTrue(about instanceof AboutUsActivity);
        // The expected version comes from the package manager, so the assertion follows the
        // build's versionName rather than a fixed string.
        String version = Screens.app().getPackageManager().getPackageInfo(Screens.app().getPackageName(), 0).versionName;
        assertTrue(Screens.texts(about).contains("版本 " + version));

        setting.findViewById(R.id.tv_quit_login).performClick();
        confirm();
        assertFalse(AuthManager.isLogin(Screens.app()));
        // Confirming logout must finish the settings screen and start LoginActivity. The main
        // screen behind it should now show the 游客 text.
        assertTrue(setting.isFinishing());
        assertTrue(Screens.next(setting) instanceof LoginActivity);
        assertTrue(Screens.texts(main).contains("游客"));
        // the backend dropped the session
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.BASE_URL + "api/mc/projectmanage/findBrand").openConnection();
        // The pre-logout token goes in the TOKEN header; the response is expected to carry
        // errorCode 10000.
        c.setRequestProperty("TOKEN", token);
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next() read the whole response body as one token.
            assertTrue(in.useDelimiter("\\A").next().contains("\"errorCode\":10000"));
        }
    }
}
