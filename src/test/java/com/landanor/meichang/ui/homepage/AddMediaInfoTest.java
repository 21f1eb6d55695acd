/*
 * Adds a media point from MediaInfoActivity's add entry, for a supplier and for an MC. openForm
 * taps the entry, enters a project name, then picks a type and one gallery photo with MediaScreens
 * helpers, and returns the form. The supplier test adds a camera photo, checks that the map picker
 * opens and reads the stored record back with stored. The MC test checks that the location tap
 * opens a view-only map until the type is 高速媒体, then has the server refuse the submit and checks
 * the draft saved in LitePal and the photo order shown when it is reopened.
 */
package com.landanor.meichang.ui.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.pojo.main.DraftDbBean;
import com.landanor.meichang.ui.more.DraftActivity;
import com.landanor.meichang.ui.more.ModifyLocationMapActivity;
import com.landanor.meichang.ui.more.Places;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandIn;

import static com.landanor.meichang.ui.homepage.MediaScreens.jpeg;
import static com.landanor.meichang.ui.homepage.MediaScreens.pickPhotos;
import static com.landanor.meichang.ui.homepage.MediaScreens.pickType;
import static com.landanor.meichang.ui.homepage.MediaScreens.rows;
import static com.landanor.meichang.ui.homepage.MediaScreens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: a new media point from J16's add entry, located by GPS; a failed submit keeps a draft. */
@RunWith(AppTestRunner.class)
public class AddMediaInfoTest {

    @Before
    public void setUp() {
        StandIn.reset();
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // With a single place set, the form's location reads that place's address followed by its
        // name.
        Places.at(Places.place("北京市朝阳区建国门外大街1号", "国贸大厦", "朝阳区", "110105", 39.9087, 116.4599));
    }

    static Activity openForm(Activity list, String project, String type) throws Exception {
        // right_tv on the list screen is the add entry that opens the form.
        list.findViewById(R.id.right_tv).performClick();
        Activity add = Screens.next(list);
        Screens.settle(1000);
        ((TextView) add.findViewById(R.id.et_project_name)).setText(project);
        pickType(add, type);
        pickPhotos(add, jpeg("a.jpg"));
        return add;
    }

    @Test
    public void supplierAddsLocatedMediaPoint() throws Exception {
        Screens.logIn("13800000004", "supply123");
        Activity list = Screens.launch(new Intent(Screens.app(), MediaInfoActivity.class));
        Screens.settle(1000);
        Activity add = openForm(list, "国贸连廊大屏", "城市媒体");
        assertEquals("北京市朝阳区建国门外大街1号国贸大厦", ((TextView) add.findViewById(R.id.tv_location)).getText().toString());
        ((TextView) add.findViewById(R.id.et_length)).setText("6.5");
        ((TextView) add.findViewById(R.id.et_height)).setText("3");
        add.findViewById(R.id.rl_side).performClick();
        Screens.settle(300);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // A second photo from the camera, which writes it where it was told and returns no intent.
        Intent camera = AddAdMonitorTest.addPhoto(add, R.id.tv_take_photo);
        // The camera is told where to write and returns no intent, so the JPEG is written at
        // EXTRA_OUTPUT's last path segment under the files dir's photo folder before the null
        // result is delivered.
        AddAdMonitorTest.jpeg(new File(add.getFilesDir(), "photo/" + ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment()));
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        Screens.settle(300);
        // A supplier may move the place on the map.
        add.findViewById(R.id.rl_location).performClick();
        Screens.settle(300);
        // For a supplier, the location tap starts ModifyLocationMapActivity for a result, so the
        // place can be moved.
        assertEquals(ModifyLocationMapActivity.class.getName(),
                shadowOf(add).getNextStartedActivityForResult().intent.getComponent().getClassName());

        add.findViewById(R.id.tv_submit).performClick();
        Screens.settle(2000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The extra settle lets the list reload once the form has finished.
        Screens.settle(500);
        assertEquals("国贸连廊大屏", rows(list).get(0));
        // Record 10001 is read back through MediaScreens.stored.
        JsonObject m = stored(10001);
        assertEquals("国贸连廊大屏", m.get("projectName").getAsString());
        // 城市媒体 is stored as publishType 4.
        assertEquals(4, m.get("publishTypeId").getAsInt());
        // The province 11 and city 1101 are prefixes of the area code 110105 taken from the place.
        assertEquals("11", m.get("provinceRegionId").getAsString());
        assertEquals("1101", m.get("cityRegionId").getAsString());
        assertEquals("110105", m.get("areaRegionId").getAsString());
        assertEquals("朝阳区", m.get("areaRegionName").getAsString());
        assertEquals("6.5", m.get("length").getAsString());
        assertEquals("2", m.get("sides").getAsString());
        // The two images are the gallery's a.jpg and the camera shot.
        assertEquals(2, m.getAsJsonArray("mediaInfoImages").size());
    }

    @Test
    public void mcLocationFollowsTypeAndFailedSubmitKeepsDraft() throws Exception {
        Screens.logIn("13800000001", "mc123456");
        Activity list = Screens.launch(new Intent(Screens.app(), MediaInfoActivity.class));
        Screens.settle(1000);
        Activity add = openForm(list, "京沪高速广告牌", "城市媒体");
        // MC only views the place, except for 高速媒体, which is picked on the map.
        add.findViewById(R.id.rl_location).performClick();
        Screens.settle(300);
        Intent view = shadowOf(add).getNextStartedActivity();
        assertEquals(MediaMapActivity.class.getName(), view.getComponent().getClassName());
        // An MC's map opens with onlyView set, and not for a result.
        assertTrue(view.getBooleanExtra("onlyView", false));
        // Changing the type to 高速媒体 turns the same tap into the map picker.
        pickType(add, "高速媒体");
        // Two more photos, whose names do not sort in the order they were added.
        String c = jpeg("c.jpg"), b = jpeg("b.jpg");
        pickPhotos(add, c, b);
        add.findViewById(R.id.rl_location).performClick();
        Screens.settle(300);
        assertEquals(ModifyLocationMapActivity.class.getName(),
                shadowOf(add).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Meanwhile the account logs in on another phone, so the server refuses this one's submit.
        new OkHttpClient().newCall(new Request.Builder().url(StandIn.BASE_URL + "api/mc/account/user/nologin/apiLogin")
                .post(new FormBody.Builder().add("username", "13800000001").add("secretkey", "mc123456").build())
                .build()).execute().close();
        add.findViewById(R.id.tv_submit).performClick();
        Screens.settle(2000);
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // Drafts are read straight from LitePal for userId "1"; only the one from this refused
        // submit is there.
        List<DraftDbBean> drafts = DataSupport.where("userId = ?", "1").find(DraftDbBean.class);
        assertEquals(1, drafts.size());
        // draftType 2 marks a media point draft, and the first photo's path survives in its upload
        // images.
        assertEquals(2, drafts.get(0).getDraftType());
        assertEquals("京沪高速广告牌", drafts.get(0).getProjectName());
        assertEquals("高速媒体", drafts.get(0).getPublishTypeName());
        assertTrue(drafts.get(0).getUploadImages().contains("a.jpg"));

        // Reopened, the draft's newest-first grid previews the tapped photo.
        DraftActivity draftList = Screens.launch(new Intent(Screens.app(), DraftActivity.class));
        Screens.settle(500);
        AddAdMonitorTest.clickRow(AddAdMonitorTest.list(draftList.getWindow().getDecorView()), "京沪高速广告牌");
        Activity reopened = Screens.next(draftList);
        Screens.settle(500);
        // The grid is newest first, so its first cell previews b.jpg, the last photo added.
        assertEquals(b, AddAdMonitorTest.preview(reopened));
    }
}
