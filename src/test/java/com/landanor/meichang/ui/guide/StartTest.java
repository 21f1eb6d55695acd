/*
 * Checks the app's start from the launcher intent. On a first run the splash opens the guide, and
 * only a tap on the guide's last page opens MainActivity and clears the first-run flag. On a later
 * run the splash goes straight to MainActivity. launcher starts the activity Android would start
 * from the home screen, and shownPage finds the page the pager has scrolled to so it can be
 * tapped.
 */
package com.landanor.meichang.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.ui.main.MainActivity;
import com.landanor.meichang.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the launcher's splash, the guide on the first run, the main screen on later runs. */
@RunWith(AppTestRunner.class)
public class StartTest {

    private static Activity launcher() {
        // The launch intent is read from the package manager, as the home screen would get it.
        Intent intent = Screens.app().getPackageManager().getLaunchIntentForPackage(Screens.app().getPackageName());
        return Screens.launch(intent);
    }

    /** The page the pager shows now. */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // After setCurrentItem(i, false) the pager is scrolled to that page's left edge, so
            // the page shown is the child whose left equals scrollX.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void firstRunShowsTheGuideAndItsLastPageOpensTheMainScreen() {
        Activity splash = launcher();
        assertTrue(splash instanceof SplashActivity);
        // At 1400 ms the splash has started nothing; 100 ms later (1500 in all) the guide has
        // started, which pins the splash delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(Screens.next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity guide = Screens.next(splash);
        assertTrue(guide instanceof GuideActivity);
        assertTrue(splash.isFinishing());

        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Page 1 is the middle one of three; a tap on it must start nothing.
        pager.setCurrentItem(1, false);
        Screens.settle(300);
        shownPage(pager).performClick();
        assertNull(Screens.next(guide));
        pager.setCurrentItem(2, false);
        Screens.settle(300);
        // The tap on the last page, index 2, is the one that opens MainActivity and ends the
        // guide.
        shownPage(pager).performClick();
        assertTrue(Screens.next(guide) instanceof MainActivity);
        assertTrue(guide.isFinishing());
        assertFalse(SharedPreferencesUtils.getIsAppFirstIn(Screens.app()));
    }

    @Test
    public void laterRunGoesStraightToTheMainScreen() {
        // The flag is cleared as the guide's last page leaves it, so the splash skips the guide.
        SharedPreferencesUtils.setIsAppFirstIn(Screens.app(), false);
        Activity splash = launcher();
        // 1800 ms is past the 1500 ms by which the first test shows the splash moving on.
        Screens.settle(1800);
        assertTrue(Screens.next(splash) instanceof MainActivity);
    }
}
