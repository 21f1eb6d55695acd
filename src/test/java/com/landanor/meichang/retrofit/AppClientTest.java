package com.landanor.meichang.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.pojo.http.HttpResponse;
import com.landanor.meichang.pojo.login.LoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.StandIn;

/** The app's own AppClient/ApiStore logs in against the stand-in backend (users from seed.json). */
@RunWith(AppTestRunner.class)
public class AppClientTest {

    @Before
    public void resetStore() {
        StandIn.reset();
    }

    @Test
    public void loginWithSeededUserSucceeds() {
        HttpResponse<LoginBean> response = AppClient.getInstance().getApiStore()
                .login("13800000004", "supply123").toBlocking().first();
        assertTrue(response.isStatus());
        LoginBean user = response.getData();
        assertEquals(4, user.getUserId());
        assertEquals("SUPPLIER", user.getUserType());
        assertEquals("赵供应", user.getName());
        assertFalse(user.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordIsRefused() {
        HttpResponse<LoginBean> response = AppClient.getInstance().getApiStore()
                .login("13800000004", "wrong-password").toBlocking().first();
        assertFalse(response.isStatus());
        assertNull(response.getData());
        assertEquals("用户名或密码错误", response.getMessage());
    }
}
