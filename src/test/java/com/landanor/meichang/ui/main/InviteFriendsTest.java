package com.landanor.meichang.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: the More tab's invite entry offers four platforms; each goes to the sharing stand-in, which cancels. */
@RunWith(AppTestRunner.class)
public class InviteFriendsTest {

    @Test
    public void eachPlatformReachesTheSharingStandIn() {
        Activity main = Screens.launch(new Intent(Screens.app(), MainActivity.class));
        Screens.settle(300);
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        Screens.settle(300);

        PopupWindow previous = null;
        for (int id : new int[]{R.id.tv_share_wx, R.id.tv_share_wx_circle, R.id.tv_share_qq, R.id.tv_share_weibo}) {
            ShadowToast.reset();
            main.findViewById(R.id.tv_invite_friends).performClick();
            PopupWindow popup = shadowOf(Screens.app()).getLatestPopupWindow();
            assertNotSame(previous, popup);
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(id).performClick();
            Screens.settle(100);
            assertFalse(popup.isShowing());
            assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
            previous = popup;
        }
    }
}
