package com.landanor.meichang.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: a lost session, seen by a request or by the IM server, asks for a new login. */
@RunWith(AppTestRunner.class)
public class ReLoginTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /** The hint's confirm logs out and opens the login screen. */
    private static void confirmReLogin(Activity hint) {
        assertTrue(Screens.texts(hint).contains(hint.getString(R.string.str_re_login)));
        hint.findViewById(R.id.enter_tv).performClick();
        assertTrue(hint.isFinishing());
        assertFalse(AuthManager.isLogin(Screens.app()));
        assertTrue(Screens.next(hint) instanceof LoginActivity);
    }

    @Test
    public void aRequestAnsweredWith10000AsksForANewLogin() {
        Screens.logIn("13800000001", "mc123456");
        StandIn.reset(); // the backend forgets every session
        MainActivity main = Screens.launch(shadowOf(Screens.app()).getNextStartedActivity());
        Screens.settle(1500); // the hidden Me tab loads its brands and is answered 10000

        Activity hint = Screens.next(main);
        assertTrue(hint instanceof LoginHintDialogActivity);
        confirmReLogin(hint);
    }

    @Test
    public void anImLoginElsewhereAsksForANewLogin() throws Exception {
        Screens.logIn("13800000001", "mc123456");
        MainActivity main = Screens.launch(shadowOf(Screens.app()).getNextStartedActivity());
        Screens.settle(1500); // the IM client connects and binds the session
        assertTrue(Screens.next(main) == null);

        // the same user logs in on another device
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.BASE_URL + "api/mc/account/user/nologin/apiLogin").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("username=13800000001&secretkey=mc123456".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        Screens.settle(1500);

        Activity hint = Screens.next(main);
        assertTrue(hint instanceof LoginHintDialogActivity);
        assertTrue(AuthManager.isLogin(Screens.app())); // no request saw 10000: the IM push opened the hint
        confirmReLogin(hint);
    }
}
