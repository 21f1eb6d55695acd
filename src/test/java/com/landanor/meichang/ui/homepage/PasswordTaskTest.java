/*
 * Opens the password-task list from the home screen's tile, checks that both tasks are listed,
 * then clicks the second row and follows it to the detail screen. The row's id travels as the
 * passwordTaskId extra, and the detail must show only that task's title and description. The tall
 * screen qualifier keeps both rows laid out, so their view holders exist.
 */
package com.landanor.meichang.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J21: the home tile opens the password tasks; a row opens that task's detail. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PasswordTaskTest {

    @Test
    public void rowOpensItsTask() {
        Activity main = Screens.launch(new Intent(Screens.app(), MainActivity.class));
        Screens.settle(1500);
        main.findViewById(R.id.rl_password_task).performClick();
        Activity tasks = Screens.next(main);
        Screens.settle(1500);
        List<String> texts = Screens.texts(tasks);
        assertTrue(texts.toString(), texts.contains("新品上市巡检口令"));
        assertTrue(texts.toString(), texts.contains("春节档口令任务"));

        RecyclerView list = tasks.findViewById(R.id.content_view);
        // Two items, so adapter position 1 is the second task; its id 701 is what the intent extra
        // must carry.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity details = Screens.next(tasks);
        assertEquals(701, details.getIntent().getIntExtra("passwordTaskId", 0));
        Screens.settle(1500);
        texts = Screens.texts(details);
        assertTrue(texts.toString(), texts.contains("春节档口令任务"));
        assertTrue(texts.contains("春节期间各供应商按口令拍摄投放画面并上传。"));
        // The first task's title is absent, so the detail shows the task picked by id rather than
        // the whole list.
        assertFalse(texts.contains("新品上市巡检口令"));
    }
}
