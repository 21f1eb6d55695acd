/*
 * Walks a supplier through the data-survey screens: the main screen's tile opens the survey list,
 * the first row opens its detail, and a comment is posted from the reply screen and then deleted.
 * After each tap, Screens.next picks up the activity that was started, and Screens.settle waits so
 * that loads finish before assertions read the views.
 */
package com.landanor.meichang.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J20: the home tile opens the survey list, a row its HTML detail, where a comment is added and deleted. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DataSurveyTest {

    @Before
    public void setUp() {
        // Resetting before each test keeps counts such as three surveys and three detail rows from
        // picking up comments added by earlier runs.
        StandIn.reset();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so position
     * must already be on screen; the 300 ms settle lets the click start the next activity.
     */
    static void clickRow(Activity activity, int id, int position) {
        RecyclerView list = activity.findViewById(id);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.settle(300);
    }

    @Test
    public void commentIsAddedShownAndDeleted() {
        Screens.logIn("13800000004", "supply123");
        Activity main = Screens.launch(new Intent(Screens.app(), MainActivity.class));
        Screens.settle(1500);
        main.findViewById(R.id.rl_data_survey).performClick();
        Activity surveys = Screens.next(main);
        Screens.settle(1500);
        List<String> texts = Screens.texts(surveys);
        assertTrue(texts.toString(), texts.contains("2026年城市户外广告到达率调研"));
        // Three surveys are seeded, and the title checked above is among them.
        assertEquals(3, ((RecyclerView) surveys.findViewById(R.id.content_view)).getAdapter().getItemCount());

        clickRow(surveys, R.id.content_view, 0);
        Activity details = Screens.next(surveys);
        Screens.settle(1500);
        texts = Screens.texts(details);
        assertTrue(texts.toString(), texts.contains("2026年城市户外广告到达率调研"));
        // String.valueOf joins the whole list into one string, so the sentence can match inside a
        // longer rendered HTML text; the list's own contains needs an exact element.
        assertTrue(texts.toString(), String.valueOf(texts).contains("地铁灯箱的日均到达率为 42%"));
        assertTrue(texts.toString(), texts.contains("数据很有参考价值。"));

        details.findViewById(R.id.ll_reply).performClick();
        Activity comment = Screens.next(details);
        ((TextView) comment.findViewById(R.id.reply_et)).setText("样本量可以再大一些");
        comment.findViewById(R.id.right_tv).performClick();
        Screens.settle(1500);
        // The comment screen closes itself once the post succeeds, and the new text then shows on
        // the detail screen behind it.
        assertTrue(comment.isFinishing());
        texts = Screens.texts(details);
        assertTrue(texts.toString(), texts.contains("样本量可以再大一些"));

        // Only the user's own comment offers delete: the newest (own) row, not the seeded one.
        RecyclerView rows = details.findViewById(R.id.rv_survey_details);
        // Three rows: the new own comment sits at position 1, above the seeded comment at 2.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertFalse(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete_tv).isShown());
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_tv).performClick();
        Screens.settle(1500);
        texts = Screens.texts(details);
        // Deleting removes only the own comment, and the seeded one stays.
        assertFalse(texts.toString(), texts.contains("样本量可以再大一些"));
        assertTrue(texts.toString(), texts.contains("数据很有参考价值。"));
    }
}
