/*
 * Logs in through LoginActivity against StandIn. submit types the phone and password, clicks the
 * login button and lets 1.5 s of scheduled work run. The first test reaches the login screen
 * through the second tab of MainActivity and, on success, expects both screens to finish and a new
 * MainActivity to start. The second checks that an empty phone and a server rejection both leave
 * the user logged out, with the login screen still open.
 */
package com.landanor.meichang.ui.login;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J4: logging in from the Me tab, against the stand-in backend. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    private static void submit(LoginActivity login, String phone, String password) {
        ((TextView) login.findViewById(R.id.et_login_account)).setText(phone);
        ((TextView) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.tv_login_submit).performClick();
        Screens.settle(1500);
    }

    @Test
    public void logsInFromTheMeTabAndReturnsToMain() {
        MainActivity main = Screens.launch(new Intent(Screens.app(), MainActivity.class));
        ((LinearLayout) main.findViewById(R.id.tabs)).getChildAt(1).performClick();
        // Tab index 1 opens LoginActivity while nobody is logged in, so Screens.next finds it.
        LoginActivity login = Screens.next(main);

        submit(login, "13800000001", "mc123456");

        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(AuthManager.isLogin(Screens.app()));
        assertTrue(login.isFinishing());
        // The MainActivity that opened the login finishes too; a fresh one is started from the
        // login screen instead.
        assertTrue(main.isFinishing());
        assertTrue(Screens.next(login) instanceof MainActivity);
        // The request log shows the form, but not the password.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains("mc123456"));
    }

    @Test
    public void refusesAnEmptyPhoneAndAWrongPassword() {
        LoginActivity login = Screens.launch(new Intent(Screens.app(), LoginActivity.class));

        submit(login, "", "mc123456");
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        // Exactly one toast so far: the empty phone produced its message and nothing else was
        // shown.
        assertEquals(1, ShadowToast.shownToastCount());

        submit(login, "13800000001", "wrong123");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AuthManager.isLogin(Screens.app()));
        // A rejected password keeps the screen open so the user can try again.
        assertFalse(login.isFinishing());
    }
}
