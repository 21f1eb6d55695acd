/*
 * Checks that each help entry on UserHelpActivity opens UserGuideActivity with the right page in
 * its WebView. The first test reaches help from the More tab as the first account and walks all
 * five entries. The second test logs in as the second account, launches help directly, finds the
 * media entry hidden and gets a different page for the ad monitor entry. loadedUrl asserts the
 * screen type and reads the WebView's last loaded URL.
 */
package com.landanor.meichang.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: each help entry opens UserGuideActivity on its page under the help-pages address. */
@RunWith(AppTestRunner.class)
public class UserHelpActivityTest {

    @Test
    public void eachEntryLoadsItsPageForTheUsersRole() {
        StandIn.reset();
        Screens.logIn("13800000001", "mc123456");
        // MainActivity is launched from an explicit Intent here, not from the activity logIn
        // started.
        Activity main = Screens.launch(new Intent(Screens.app(), MainActivity.class));
        Screens.settle(300);
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        Screens.settle(300);
        main.findViewById(R.id.tv_use_help).performClick();
        Activity help = Screens.next(main);
        assertTrue(help instanceof UserHelpActivity);

        // entries and pages are paired by index, so entries[i] must open pages[i]. For example,
        // rl_ad_monitor expects WEB_URL + "/dist/gg-m.html".
        int[] entries = {R.id.rl_ad_monitor, R.id.rl_media_info, R.id.rl_data_survey, R.id.rl_password_task, R.id.rl_use_help};
        String[] pages = {"gg-m", "mt-m", "sj", "kl", "cz-m"};
        for (int i = 0; i < entries.length; i++) {
            help.findViewById(entries[i]).performClick();
            assertEquals(StandIn.WEB_URL + "/dist/" + pages[i] + ".html", loadedUrl(Screens.next(help)));
        }
    }

    @Test
    public void brandHasNoMediaEntryAndGetsItsOwnPages() {
        StandIn.reset();
        Screens.logIn("13800000003", "brand123");
        Activity help = Screens.launch(new Intent(Screens.app(), UserHelpActivity.class));
        // isShown is false when the view or any ancestor is not visible. So this only proves the
        // entry cannot be seen, not how it was hidden.
        assertFalse(help.findViewById(R.id.rl_media_info).isShown());
        help.findViewById(R.id.rl_ad_monitor).performClick();
        assertEquals(StandIn.WEB_URL + "/dist/gg-a.html", loadedUrl(Screens.next(help)));
    }

    private static String loadedUrl(Activity guide) {
        assertTrue(guide instanceof UserGuideActivity);
        // Robolectric's WebView shadow records the last URL passed to loadUrl, so no page actually
        // loads.
        return shadowOf((WebView) guide.findViewById(R.id.web_view)).getLastLoadedUrl();
    }
}
