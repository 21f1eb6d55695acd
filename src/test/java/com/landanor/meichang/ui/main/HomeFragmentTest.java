/*
 * Launches MainActivity on a fixed 360x640 dp xhdpi screen and checks the home tab's content and
 * navigation. The three survey titles must appear one after another in the collected texts, and
 * the banner's ViewPager must hold three pages. Each of the four tiles must start its own
 * activity. The survey row at adapter position 2 must open SurveyDetailsActivity for id 502 and
 * show that survey's title.
 */
package com.landanor.meichang.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.ui.homepage.AdMonitorActivity;
import com.landanor.meichang.ui.homepage.DataSurveyActivity;
import com.landanor.meichang.ui.homepage.MediaInfoActivity;
import com.landanor.meichang.ui.homepage.PasswordTaskActivity;
import com.landanor.meichang.ui.homepage.SurveyDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3: the home tab shows the stand-in's banners and surveys; tiles and survey rows open their screens. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragmentTest {

    @Test
    public void homeTabShowsTheSurveysAndARowOpensItsDetail() {
        Activity main = Screens.launch(new Intent(Screens.app(), MainActivity.class));
        Screens.settle(1500);
        // the seed's surveys, newest first, under the header
        List<String> texts = Screens.texts(main);
        // indexOf finds the first survey title; the next two texts must be the other surveys, so
        // the check depends on the order in which the list renders them.
        int first = texts.indexOf("2026年城市户外广告到达率调研");
        assertTrue(texts.toString(), first >= 0);
        assertEquals("高铁媒体受众画像", texts.get(first + 1));
        assertEquals("校园媒体投放效果评估", texts.get(first + 2));
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.cb_banner);
        // The banner's first child is its ViewPager, whose adapter count is the number of banners
        // served.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        int[] tiles = {R.id.rl_ad_monitor, R.id.rl_media_info, R.id.rl_data_survey, R.id.rl_password_task};
        Class<?>[] screens = {AdMonitorActivity.class, MediaInfoActivity.class, DataSurveyActivity.class, PasswordTaskActivity.class};
        // tiles and screens are parallel arrays, so index i pairs a tile id with the activity it
        // must start. getNextStartedActivity takes each intent off the queue, so each pass checks
        // only its own click.
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_home);
        // With the header at position 0, position 2 is the second survey, the one the checks below
        // expect as id 502.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity detail = Screens.next(main);
        assertTrue(detail instanceof SurveyDetailsActivity);
        assertEquals(502, detail.getIntent().getExtras().get("dataResearchId"));
        Screens.settle(1000);
        assertTrue(Screens.texts(detail).contains("高铁媒体受众画像"));
    }
}
