/*
 * Opens the third tab of MainActivity, clicks the invite entry and checks that a PopupWindow of
 * share targets appears. Choosing the tv_share_wx target must dismiss the popup, and the share
 * ends cancelled, so the latest toast is the cancellation message.
 */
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: the More tab's invite entry offers the platforms; a share goes to the sharing stand-in, which cancels. */
@RunWith(AppTestRunner.class)
public class InviteFriendsTest {

    @Test
    public void shareReachesTheSharingStandIn() {
        Activity main = Screens.launch(new Intent(Screens.app(), MainActivity.class));
        Screens.settle(300);
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        Screens.settle(300);

        main.findViewById(R.id.tv_invite_friends).performClick();
        // getLatestPopupWindow returns the last popup the app showed, which is the share picker
        // opened by the click above.
        PopupWindow popup = shadowOf(Screens.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_share_wx).performClick();
        // A short wait lets the share callback run before the popup and the toast are checked.
        Screens.settle(100);
        assertFalse(popup.isShowing());
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }
}
