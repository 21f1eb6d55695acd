/*
 * Covers the password reset. sendCode walks from the login screen to ForgetActivity, enters the
 * phone and requests an SMS code; reset fills in the code and the new password twice, then
 * submits. One test checks the resend button's countdown, resets with the code StandIn issued for
 * the phone and logs in with the new password. The other submits a code that cannot match and
 * expects the screen to stay open. StandIn.reset before each test keeps sent codes and changed
 * passwords from carrying over.
 */
package com.landanor.meichang.ui.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.app.AuthManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: a forgotten password is reset with the SMS code. */
@RunWith(AppTestRunner.class)
public class ForgetTest {
    private static final String PHONE = "13800000004";

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /** Opens ForgetActivity from the login screen and has the SMS code sent. */
    private static ForgetActivity sendCode() {
        LoginActivity login = Screens.launch(new Intent(Screens.app(), LoginActivity.class));
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetActivity forget = Screens.next(login);
        ((TextView) forget.findViewById(R.id.et_forget_account)).setText(PHONE);
        forget.findViewById(R.id.tv_get_validate_code).performClick();
        Screens.settle(1000);
        // sendCode stops here unless the code request was accepted, so both tests start from a
        // sent code.
        assertEquals("验证码已发送!", ShadowToast.getTextOfLatestToast());
        return forget;
    }

    private static void reset(ForgetActivity forget, String code, String password) {
        ((TextView) forget.findViewById(R.id.et_forget_validate)).setText(code);
        ((TextView) forget.findViewById(R.id.et_new_password)).setText(password);
        ((TextView) forget.findViewById(R.id.et_confirm_password)).setText(password);
        forget.findViewById(R.id.tv_find_password).performClick();
        Screens.settle(1000);
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() {
        ForgetActivity forget = sendCode();
        TextView button = forget.findViewById(R.id.tv_get_validate_code);
        assertFalse(button.isEnabled());
        // While counting down, the button is disabled and shows a number of seconds followed by
        // the resend text.
        assertTrue(button.getText().toString().matches("\\d+s后重发"));
        // Advancing the main looper by 60 seconds runs the countdown to its end; the button must
        // then be enabled again and show its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        // StandIn.smsCode gives the code issued for PHONE, the one a user would read from the SMS.
        reset(forget, StandIn.smsCode(PHONE), "newpass88");
        assertEquals("重置密码成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());

        Screens.logIn(PHONE, "newpass88");
        assertTrue(AuthManager.isLogin(Screens.app()));
    }

    @Test
    public void refusesAWrongCode() {
        ForgetActivity forget = sendCode();
        // Picks whichever of two six-digit codes differs from the issued one: if the issued code
        // is 000000, 111111 is sent, otherwise 000000, so the code submitted is always wrong.
        String wrong = "000000".equals(StandIn.smsCode(PHONE)) ? "111111" : "000000";

        reset(forget, wrong, "newpass88");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
    }
}
