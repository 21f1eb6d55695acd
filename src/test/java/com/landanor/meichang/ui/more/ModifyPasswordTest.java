/*
 * Changes a brand user's password through the settings screen, then checks which password logs in
 * afterwards. change() logs in with the current password, fills in the old and new passwords with
 * a confirmation equal to the new one, submits, and waits for the reply. It returns the screen so
 * each test can check whether it finished. setUp resets StandIn so both tests start from the
 * original password.
 */
package com.landanor.meichang.ui.more;

import android.content.Intent;
import android.widget.TextView;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J8: changing the password from the settings screen. */
@RunWith(AppTestRunner.class)
public class ModifyPasswordTest {
    private static final String PHONE = "13800000003";

    @Before
    public void setUp() {
        StandIn.reset();
    }

    private static ModifyPasswordActivity change(String oldPassword, String newPassword) {
        Screens.logIn(PHONE, "brand123");
        SettingActivity setting = Screens.launch(new Intent(Screens.app(), SettingActivity.class));
        setting.findViewById(R.id.tv_modify_password).performClick();
        ModifyPasswordActivity modify = Screens.next(setting);
        ((TextView) modify.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((TextView) modify.findViewById(R.id.et_new_password)).setText(newPassword);
        ((TextView) modify.findViewById(R.id.et_confirm_password)).setText(newPassword);
        modify.findViewById(R.id.tv_modify_password).performClick();
        // One second covers the request, so the toast is read after the reply.
        Screens.settle(1000);
        return modify;
    }

    @Test
    public void changesThePasswordAndTheNewOneLogsIn() {
        ModifyPasswordActivity modify = change("brand123", "brand456");
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());

        Screens.logIn(PHONE, "brand456");
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesAWrongOldPassword() {
        ModifyPasswordActivity modify = change("brand999", "brand456");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // On refusal the screen stays open, and logging in with the new password still fails,
        // which shows the password was left unchanged.
        assertFalse(modify.isFinishing());

        Screens.logIn(PHONE, "brand456");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
