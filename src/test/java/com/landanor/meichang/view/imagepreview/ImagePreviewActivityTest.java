/*
 * Opens the server photos of ad monitor 101 from AdDetailsActivity and drives ImagePreviewActivity
 * with raw touch events. A drag from near the right edge to near the left turns the pager to the
 * second photo. A press held for a second opens a dialog whose save item writes one file under
 * external storage. A quick tap then finishes the preview. touch builds each MotionEvent so all
 * events of one gesture share a down time. shown reaches the current page's view, and button looks
 * a dialog item up by its text.
 */
package com.landanor.meichang.view.imagepreview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.ui.homepage.AdDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J30: a monitor's server photos open full screen from its detail; pages swipe, a long press saves, a tap closes. */
@RunWith(AppTestRunner.class)
public class ImagePreviewActivityTest {

    @Test
    public void serverPhotosOfAMonitorSwipeSaveAndClose() {
        Screens.logIn("13800000001", "mc123456");
        // The monitor id goes in as a long extra under adMonitorId; the settle gives the detail
        // time to load its photos.
        Activity details = Screens.launch(new Intent(Screens.app(), AdDetailsActivity.class).putExtra("adMonitorId", 101L));
        Screens.settle(1500);
        GridView photos = details.findViewById(R.id.image_content);
        // Clicks the first grid item (position 0, id 0), which should start the preview on that
        // photo.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        Activity preview = Screens.next(details);
        assertTrue(preview instanceof ImagePreviewActivity);
        Screens.settle(1500);
        TextView indicator = preview.findViewById(R.id.indicator);
        // 1/2 means the first of two photos; it turns into 2/2 after the swipe.
        assertEquals("1/2", indicator.getText().toString());

        ViewPager pager = preview.findViewById(R.id.pager);
        int w = pager.getWidth();
        int y = pager.getHeight() / 2;
        // Swipe: down 10 px from the right edge, then moves every 30 px leftwards, then up at x =
        // 10. For a 480 px pager: down at 470, moves at 440, 410 … 20, up at 10.
        long down = touch(pager, 0, MotionEvent.ACTION_DOWN, w - 10, y);
        for (int x = w - 40; x > 10; x -= 30) touch(pager, down, MotionEvent.ACTION_MOVE, x, y);
        touch(pager, down, MotionEvent.ACTION_UP, 10, y);
        Screens.settle(1500);
        // Page index 1 is the second photo.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", indicator.getText().toString());

        // Both photos came from the stand-in's image host: no error, no placeholder.
        assertFalse(ShadowToast.showedToast("网络错误，请重试"));
        assertEquals(View.GONE, shown(pager).findViewById(R.id.placeholder).getVisibility());
        ImageView photo = shown(pager).findViewById(R.id.image);
        assertNotNull(photo.getDrawable());

        // Down, a 1000 ms settle, then up at the same point, so the press counts as a long press
        // and opens the dialog.
        down = touch(photo, 0, MotionEvent.ACTION_DOWN, w / 2, y);
        Screens.settle(1000);
        touch(photo, down, MotionEvent.ACTION_UP, w / 2, y);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The save item is found by its label; button fails the test if no child matches.
        Button save = button(dialog.findViewById(R.id.ll_items), "保存");
        save.performClick();
        Screens.settle(2000);
        assertEquals("文件已保存!", ShadowToast.getTextOfLatestToast());
        // Exactly one non-empty file must appear in the meichang folder of external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "meichang").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertFalse(preview.isFinishing());

        // Down and up with no wait in between is a plain tap. It must finish the preview, unlike
        // the long press before it.
        down = touch(photo, 0, MotionEvent.ACTION_DOWN, w / 2, y);
        touch(photo, down, MotionEvent.ACTION_UP, w / 2, y);
        Screens.settle(800);
        assertTrue(preview.isFinishing());
    }

    /**
     * downTime 0 starts a new gesture stamped with now, and the return value is passed back for
     * the following events of the same gesture. The event is recycled after dispatch. The 10 ms
     * sleep keeps event times increasing.
     */
    private static long touch(View view, long downTime, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(downTime == 0 ? now : downTime, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        SystemClock.sleep(10);
        return downTime == 0 ? now : downTime;
    }

    /** The page the pager shows now (the adapter hands back its fragment). */
    private static View shown(ViewPager pager) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /**
     * Returns the first direct child that is a Button with exactly this text. It throws
     * AssertionError, so a missing item fails the test instead of giving null.
     */
    private static Button button(ViewGroup items, String text) {
        for (int i = 0; i < items.getChildCount(); i++) {
            View v = items.getChildAt(i);
            if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
        }
        throw new AssertionError("no button " + text);
    }
}
