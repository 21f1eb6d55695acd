/*
 * Drives the media-info edit flow end to end. A supplier user opens the detail screen for record
 * 301, follows its right-hand action to the edit screen, changes two fields, adds two gallery
 * photos and deletes one, then submits. setUp clears StandIn's state and grants camera and storage
 * permissions so the photo picking can run. The record is then read back through
 * MediaScreens.stored and compared with what was entered. The detail activity, still open
 * underneath, is checked last for the same values.
 */
package com.landanor.meichang.ui.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static com.landanor.meichang.ui.homepage.MediaScreens.jpeg;
import static com.landanor.meichang.ui.homepage.MediaScreens.pickPhotos;
import static com.landanor.meichang.ui.homepage.MediaScreens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: J17's edit entry; kept server photos and new local ones go back through mediainfo/update. */
@RunWith(AppTestRunner.class)
public class OperateMediaInfoTest {

    @Before
    public void setUp() {
        StandIn.reset();
        // Without these grants the edit screen's photo picking could not proceed under
        // Robolectric, so every test here starts with them.
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void editKeepsServerPhotoAddsLocalOneAndDetailShowsIt() throws Exception {
        Screens.logIn("13800000004", "supply123");
        // The detail screen is launched directly with id 301, so the edit screen below works on
        // that record and stored(301) reads the same one.
        Activity details = Screens.launch(new Intent(Screens.app(), MediaDetailsActivity.class).putExtra("mediaInfoId", 301L));
        Screens.settle(1500);
        details.findViewById(R.id.right_tv).performClick();
        Activity edit = Screens.next(details);
        Screens.settle(500);
        ((TextView) edit.findViewById(R.id.et_project_name)).setText("中关村东口大屏");
        ((TextView) edit.findViewById(R.id.et_length)).setText("5");
        // Two photos from the gallery, the newer one (shown first) deleted again.
        pickPhotos(edit, jpeg("kept.jpg"), jpeg("dropped.jpg"));
        GridView grid = edit.findViewById(R.id.pic_gv);
        // The grid holds the photos plus one further cell. Here 3 + 1 means one server photo and
        // the two picked ones; the server photo is the one still stored first below.
        assertEquals(3 + 1, grid.getAdapter().getCount());
        grid.getChildAt(0).findViewById(R.id.tv_delete_image).performClick();
        Screens.settle(300);
        // Deleting child 0 leaves 2 photos, so the count falls to 2 + 1, matching the 2 images
        // stored after submit.
        assertEquals(2 + 1, grid.getAdapter().getCount());

        edit.findViewById(R.id.tv_submit).performClick();
        Screens.settle(2000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // stored(301) reads the record as the backend holds it after the update, so these checks
        // see what was sent, not what the edit screen shows.
        JsonObject m = stored(301);
        assertEquals("中关村东口大屏", m.get("projectName").getAsString());
        assertEquals("5", m.get("length").getAsString());
        JsonArray images = m.getAsJsonArray("mediaInfoImages");
        assertEquals(2, images.size());
        // The kept server photo keeps its original URL and stays first, ahead of the newly
        // uploaded local photo.
        assertEquals("upload/seed/mi-301-1.png", images.get(0).getAsJsonObject().get("originalUrl").getAsString());

        // J17 reloads on the bus and shows the change.
        Screens.settle(500);
        // The detail activity was never relaunched, so these checks pass only if it refreshed
        // itself after the edit screen finished.
        assertTrue(Screens.texts(details).contains("中关村东口大屏"));
        assertTrue(Screens.texts(details).contains("长：5"));
        assertEquals(2, ((GridView) details.findViewById(R.id.image_content)).getAdapter().getCount());
    }
}
