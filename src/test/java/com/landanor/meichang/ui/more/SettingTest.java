package com.landanor.meichang.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.app.MyApplication;
import com.landanor.meichang.ui.homepage.SurveyDetailsActivity;
import com.landanor.meichang.ui.login.LoginActivity;
import com.landanor.meichang.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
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

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        Screens.settle(1000);
    }

    @Test
    public void clearsTheCacheShowsAboutAndLogsOut() throws Exception {
        Screens.logIn("13800000001", "mc123456");
        String token = AuthManager.getToken(Screens.app());
        MainActivity main = Screens.launch(shadowOf(Screens.app()).getNextStartedActivity());
        ((LinearLayout) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity setting = Screens.next(main);

        File cached = new File(Screens.app().getCacheDir(), "cached.tmp");
        assertTrue(cached.createNewFile());
        setting.findViewById(R.id.tv_clear_cache).performClick();
        confirm();
        assertEquals("成功清除缓存！", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        setting.findViewById(R.id.tv_about_we).performClick();
        Activity about = Screens.next(setting);
        assertTrue(about instanceof AboutUsActivity);
        String version = Screens.app().getPackageManager().getPackageInfo(Screens.app().getPackageName(), 0).versionName;
        assertTrue(Screens.texts(about).contains("版本 " + version));

        setting.findViewById(R.id.tv_quit_login).performClick();
        confirm();
        assertFalse(AuthManager.isLogin(Screens.app()));
        assertTrue(setting.isFinishing());
        assertTrue(Screens.next(setting) instanceof LoginActivity);
        assertTrue(Screens.texts(main).contains("游客"));
        // the backend dropped the session
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.BASE_URL + "api/mc/projectmanage/findBrand").openConnection();
        c.setRequestProperty("TOKEN", token);
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("\"errorCode\":10000"));
        }
    }

    /** The app as it starts for a user who logged in on an earlier run. */
    public static class StartedLoggedIn extends MyApplication {
        @Override
        public void onCreate() {
            getSharedPreferences("user_data", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).commit();
            super.onCreate();
        }
    }

    @Test
    @Config(application = StartedLoggedIn.class, qualifiers = "h1600dp") // tall enough to lay out the comment row
    public void afterLoggingOutARunStartedLoggedInShowsCommentsOfASurvey() {
        Screens.logIn("13800000001", "mc123456");
        SettingActivity setting = Screens.launch(new Intent(Screens.app(), SettingActivity.class));
        setting.findViewById(R.id.tv_quit_login).performClick();
        confirm();
        assertFalse(AuthManager.isLogin(Screens.app()));

        Activity survey = Screens.launch(new Intent(Screens.app(), SurveyDetailsActivity.class).putExtra("dataResearchId", 501));
        Screens.settle(1500);
        assertTrue(Screens.texts(survey).contains("数据很有参考价值。"));
    }
}
