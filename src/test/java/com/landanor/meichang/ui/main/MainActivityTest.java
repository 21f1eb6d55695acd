/*
 * Exercises MainActivity's bottom tabs, reached as children 0 to 2 of the tabs container. tab
 * clicks one and waits; shown looks up a fragment by its simple class name as its tag and treats
 * it as visible when it is not hidden. Logged out, tab 1 starts LoginActivity while the home
 * fragment stays visible, and two back presses exit. Logged in with one saved draft, tab 1 shows
 * MeFragment and tab 2 shows the user's name, the default head image and a draft count of 1.
 */
package com.landanor.meichang.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.pojo.main.DraftDbBean;
import com.landanor.meichang.ui.login.LoginActivity;
import com.landanor.meichang.view.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: the main hub's tabs; the Me tab asks for a login, the More tab shows who is logged in. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    private static void tab(Activity main, int index) {
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(index).performClick();
        Screens.settle(1000);
    }

    private static boolean shown(MainActivity main, Class<?> fragment) {
        // If no fragment carries that tag, this throws a NullPointerException, so it is only
        // called for tabs whose fragment has already been added.
        return !main.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName()).isHidden();
    }

    @Test
    public void meTabAsksForLoginWhileLoggedOut() {
        MainActivity main = Screens.launch(new Intent(Screens.app(), MainActivity.class));
        Screens.settle(1500);
        tab(main, 1);
        assertTrue(Screens.next(main) instanceof LoginActivity);
        assertTrue(shown(main, HomeFragment.class));
        assertFalse(shown(main, MeFragment.class));

        tab(main, 2);
        assertTrue(shown(main, MoreFragment.class));
        assertTrue(Screens.texts(main).contains("游客"));

        // The first back press only warns; a second press right after it finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedInTheMeTabOpensAndMoreShowsTheUser() {
        Screens.logIn("13800000001", "mc123456");
        // The draft saved for user 1 is the one the More tab counts in tv_draft_num below.
        DraftDbBean draft = new DraftDbBean();
        draft.setUserId(1);
        draft.save();
        // the login screen goes on to the main screen
        MainActivity main = Screens.launch(shadowOf(Screens.app()).getNextStartedActivity());
        Screens.settle(1500);
        // the hidden Me tab's brand load leaves no spinner over the home tab
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A LoadingDialog still showing here would mean the hidden Me tab's request left its
            // spinner over the home tab.
            assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
        }

        tab(main, 1);
        // No new activity starts: a logged-in user is not sent to the login screen.
        assertNull(Screens.next(main));
        assertTrue(shown(main, MeFragment.class));

        tab(main, 2);
        assertTrue(Screens.texts(main).contains("王美畅"));
        assertEquals(R.drawable.img_default_head_photo_mc,
                shadowOf(((ImageView) main.findViewById(R.id.iv_head_photo_tag)).getDrawable()).getCreatedFromResId());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_draft_num)).getText().toString());
    }
}
