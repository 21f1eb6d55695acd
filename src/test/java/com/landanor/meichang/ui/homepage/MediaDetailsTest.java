/*
 * Opens a media point's detail screen and checks its fields, its photo grid and a comment count,
 * then pages the comments, posts a reply, deletes it, and follows the map and edit entries.
 * Comments are seeded over HTTP through MediaScreens.post before the screen opens, so the first
 * load already sees them.
 */
package com.landanor.meichang.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J17: a media point's fields and photos, paged comments, a reply, deleting it, the map and edit. */
@RunWith(AppTestRunner.class)
public class MediaDetailsTest {

    @Before
    public void setUp() {
        // A reset keeps the ten comments posted below from adding to other tests' counts.
        StandIn.reset();
    }

    @Test
    public void detailCommentsReplyDeleteMapAndEdit() throws Exception {
        Screens.logIn("13800000004", "supply123");
        // With the one seeded comment, these ten make eleven. The header shows the total of 11,
        // while the first page loads only ten.
        for (int i = 1; i <= 10; i++) {
            MediaScreens.post("api/mc/mediainfocomment/addComment", "mediaInfoId", "301", "commentContent", "档期" + i);
        }
        Activity details = Screens.launch(new Intent(Screens.app(), MediaDetailsActivity.class).putExtra("mediaInfoId", 301L));
        Screens.settle(2000);
        List<String> texts = Screens.texts(details);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("媒体编号：M-301", "中关村路口大屏",
                "可投放视频，日均人流约两万。", "北京市海淀区中关村大街27号", "回复（11）", "编辑")));
        assertEquals(1, ((GridView) details.findViewById(R.id.image_content)).getAdapter().getCount());

        RecyclerView rv = details.findViewById(R.id.rv_media_details);
        // The adapter holds one item more than the comments loaded: 1 + 10 on the first page, and
        // 1 + 11 once scrolling to the end has loaded the rest.
        assertEquals(1 + 10, rv.getAdapter().getItemCount());
        rv.scrollBy(0, 100000);
        Screens.settle(1500);
        assertEquals(1 + 11, rv.getAdapter().getItemCount());

        details.findViewById(R.id.ll_reply).performClick();
        Activity reply = Screens.next(details);
        ((TextView) reply.findViewById(R.id.reply_et)).setText("下月可以上刊");
        reply.findViewById(R.id.right_tv).performClick();
        Screens.settle(1500);
        assertTrue(reply.isFinishing());
        // Returning to the top brings the count text back before reading it; the reply raises it
        // from 11 to 12.
        rv.scrollToPosition(0);
        Screens.settle(300);
        assertTrue(Screens.texts(details).contains("回复（12）"));

        // Own comments offer delete, the MC user's seeded one does not; the reply is deleted.
        int own = -1;
        // Position 0 is skipped. Each row is scrolled to and settled so that its holder exists,
        // and its delete button must show exactly when the text is not the seeded comment. own
        // records where the new reply sits.
        for (int i = 1; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            Screens.settle(0);
            TextView text = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.reply_tv);
            boolean deletable = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.delete_tv).isShown();
            assertEquals(text.getText().toString(), !"这个位置还有档期吗？".equals(text.getText().toString()), deletable);
            if ("下月可以上刊".equals(text.getText().toString())) own = i;
        }
        rv.scrollToPosition(own);
        Screens.settle(0);
        rv.findViewHolderForAdapterPosition(own).itemView.findViewById(R.id.delete_tv).performClick();
        Screens.settle(1500);
        // After the delete the count drops back to 1 + 10 and the header reads 11 again.
        assertEquals(1 + 10, rv.getAdapter().getItemCount());
        rv.scrollToPosition(0);
        Screens.settle(300);
        assertTrue(Screens.texts(details).contains("回复（11）"));
        assertFalse(Screens.texts(details).contains("下月可以上刊"));

        details.findViewById(R.id.location_tv).performClick();
        Activity map = Screens.next(details);
        assertTrue(map instanceof MediaMapActivity);
        // The map receives the point's coordinates as double extras, compared with a tolerance of
        // 1e-9.
        assertEquals(116.3103, map.getIntent().getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(39.9925, map.getIntent().getDoubleExtra("latitude", 0), 1e-9);

        // right_tv is the edit entry, whose text was asserted above; the edit form opens prefilled
        // with the project name and number.
        details.findViewById(R.id.right_tv).performClick();
        Activity edit = Screens.next(details);
        assertTrue(edit instanceof OperateMediaInfoActivity);
        assertEquals("中关村路口大屏", ((TextView) edit.findViewById(R.id.et_project_name)).getText().toString());
        assertEquals("M-301", ((TextView) edit.findViewById(R.id.et_media_number)).getText().toString());
    }
}
