/*
 * Walks a supplier through the add-monitor form. openForm starts at AdMonitorActivity's add
 * button, picks a brand and then a project of one supplier in two chained result screens, picks a
 * publish type from a dialog fragment, fills in the number, size and sides, and returns the filled
 * AddAdMonitorActivity. The generic helpers find the first list in a view tree, tap a row by its
 * texts, hand a finished screen's result back to its caller, write small JPEGs, drive the photo
 * grid and read the stored record straight from the API. AddMediaInfoTest reuses several of these
 * helpers.
 */
package com.landanor.meichang.ui.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.ui.more.DraftActivity;
import com.landanor.meichang.ui.more.Places;
import com.landanor.meichang.view.imagepreview.GridImgBean;
import com.landanor.meichang.view.imagepreview.ImagePreviewActivity;
import com.landanor.meichang.view.imagepreview.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: a supplier adds a monitor from J13's list; a refused submit keeps it as a draft. */
@RunWith(AppTestRunner.class)
public class AddAdMonitorTest {

    @Before
    public void setUp() {
        StandIn.reset();
        // The five permissions are granted up front, so the form's camera, gallery and location
        // steps run without asking; the last test denies three of them again.
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The first place is the one the form fills in on its own; the second is the one picked on
        // the map in the draft test.
        Places.at(Places.place("北京市东城区东长安街", "天安门", "东城区", "110101", 39.9087, 116.3975),
                Places.place("北京市东城区王府井大街", "王府井", "东城区", "110101", 39.9140, 116.4100));
    }

    /**
     * Depth first: a TextView's own text comes before its children's, and containers that are not
     * TextViews add only their children's texts.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The first list (RecyclerView or ListView) in this view. */
    static ViewGroup list(View view) {
        // Returns the first list in depth-first order without looking inside it, or null when the
        // tree holds none.
        if (view instanceof RecyclerView || view instanceof ListView) return (ViewGroup) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the first row of this list showing all these texts. */
    static void clickRow(ViewGroup list, String... texts) {
        // Only rows that are laid out are searched. A ListView row goes through performItemClick
        // so its item listener fires, with the child index as the position, which matches the
        // adapter position only while the list is at its top.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).containsAll(Arrays.asList(texts))) {
                if (list instanceof ListView) ((ListView) list).performItemClick(list.getChildAt(i), i, i);
                else list.getChildAt(i).performClick();
                Screens.settle(300);
                return;
            }
        }
        // The message lists every text found, to show which rows were on screen.
        throw new AssertionError("no row " + Arrays.toString(texts) + " in " + texts(list));
    }

    /** Hands the finished callee's result back to its caller, as Android does. */
    static void deliver(Activity caller, Activity callee) {
        // A result exists only once the callee has called finish.
        assertTrue(callee.isFinishing());
        // The callee's own intent is the request intent, which is how receiveResult finds the
        // request code the caller used.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        Screens.settle(300);
    }

    static void jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A 40x30 bitmap compressed at quality 90 is enough to give a real, decodable JPEG
            // file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** From the list's add button to a filled form with this project of brand 示例饮料 and this type. */
    static AddAdMonitorActivity openForm(String project, String supplier, String type) {
        AdMonitorActivity monitors = Screens.launch(new Intent(Screens.app(), AdMonitorActivity.class));
        Screens.settle(1000);
        monitors.findViewById(R.id.ll_add).performClick();
        AddAdMonitorActivity add = Screens.next(monitors);
        Screens.settle(1000);
        add.findViewById(R.id.rl_project_name).performClick();
        Activity brands = Screens.next(add);
        Screens.settle(1500);
        clickRow(list(brands.getWindow().getDecorView()), "示例饮料");
        Activity projects = Screens.next(brands);
        Screens.settle(1500);
        // The row must match both project and supplier, because a project appears once for each of
        // its suppliers.
        clickRow(list(projects.getWindow().getDecorView()), project, supplier);
        projects.findViewById(R.id.right_tv).performClick();
        // Results are handed back innermost first, projects to brands and then brands to the form,
        // the same order in which the screens finish.
        deliver(brands, projects);
        deliver(add, brands);
        add.findViewById(R.id.rl_type_delivery).performClick();
        Screens.settle(300);
        DialogFragment types = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("dialog");
        clickRow((ViewGroup) types.getView().findViewById(R.id.ll_publish_types), type);
        ((TextView) add.findViewById(R.id.et_media_number)).setText("BJ-DC-009");
        ((TextView) add.findViewById(R.id.et_length)).setText("4.5");
        ((TextView) add.findViewById(R.id.et_height)).setText("2");
        add.findViewById(R.id.rl_side).performClick();
        Screens.settle(300);
        // Side item 1 is what the first test later finds stored as sides "2".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        return add;
    }

    /** Taps the grid's add cell and then this popup item: the intent the form started for it. */
    static Intent addPhoto(Activity add, int item) {
        GridView grid = add.findViewById(R.id.pic_gv);
        // The add cell is the grid's last cell, so with no photos yet, count 1 gives index 0.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(last), last, last);
        Screens.settle(300);
        // The add cell opens a popup; item picks camera or gallery, and the form starts that
        // screen for a result.
        shadowOf(Screens.app()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return shadowOf(add).getNextStartedActivityForResult().intent;
    }

    /** Taps the grid's first cell: the path it previews. */
    static String preview(Activity add) {
        GridView grid = add.findViewById(R.id.pic_gv);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent preview = shadowOf(add).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The path is the URL at the index the preview was asked to open.
        return preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGE_URLS)
                .get(preview.getIntExtra(ImagePreviewActivity.EXTRA_IMAGE_INDEX, -1));
    }

    static String stored(String mediaNumber, String... keys) throws Exception {
        // The record is looked up through the list API with the media number as searchKey (page 1,
        // 20 rows), using the app's current token; its first match is taken.
        String body = new OkHttpClient().newCall(new Request.Builder().url(StandIn.BASE_URL + "api/mc/admonitor/list")
                .header("TOKEN", AuthManager.getToken(Screens.app()))
                .post(new FormBody.Builder().add("pageId", "1").add("pageSize", "20").add("searchKey", mediaNumber).build())
                .build()).execute().body().string();
        JsonObject m = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject();
        List<String> values = new ArrayList<>();
        // Arrays are shown as their size and other values as JSON text, so strings keep their
        // quotes: for example watermark=true, remarks="…" and admonitorImages=1.
        for (String key : keys) values.add(key + "=" + (m.get(key).isJsonArray() ? m.getAsJsonArray(key).size() : m.get(key)));
        return values.toString();
    }

    @Test
    public void supplierAddsMonitorWithCameraPhoto() throws Exception {
        Screens.logIn("13800000005", "supply456");
        // Project 1's second supplier: a per-supplier copy of the project.
        AddAdMonitorActivity add = openForm("示例饮料夏季城市投放", "高铁广告有限公司", "城市媒体");
        // The location filled in on its own is the first place's address followed by its name.
        assertEquals("北京市东城区东长安街天安门", ((TextView) add.findViewById(R.id.tv_location)).getText().toString());
        ((TextView) add.findViewById(R.id.et_remarks)).setText("长安街灯箱");
        // This toggle is what makes the stored record read watermark=true.
        add.findViewById(R.id.sb_water_marker).performClick();

        // The camera writes the picture where it was told and returns no intent.
        Intent camera = addPhoto(add, R.id.tv_take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write into the files dir's photo folder under the last segment of
        // EXTRA_OUTPUT, so the JPEG is written there before the result comes back.
        File photo = new File(add.getFilesDir(), "photo/" + ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        jpeg(photo);
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        Screens.settle(300);
        assertEquals(photo.getPath(), preview(add));

        add.findViewById(R.id.tv_submit).performClick();
        Screens.settle(2000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // cityRegionId 1101 is the first four digits of the place's area code 110101, and the
        // photo count is 1 for the single camera shot.
        assertEquals("[brandName=\"示例饮料\", supplierName=\"高铁广告有限公司\", publishTypeName=\"城市媒体\", "
                        + "cityRegionId=\"1101\", areaRegionId=\"110101\", areaRegionName=\"东城区\", length=\"4.5\", "
                        + "height=\"2\", sides=\"2\", remarks=\"长安街灯箱\", watermark=true, admonitorImages=1]",
                stored("BJ-DC-009", "brandName", "supplierName", "publishTypeName", "cityRegionId", "areaRegionId",
                        "areaRegionName", "length", "height", "sides", "remarks", "watermark", "admonitorImages"));
        // J13's list shows it.
        Activity monitors = Screens.launch(new Intent(Screens.app(), AdMonitorActivity.class));
        Screens.settle(1500);
        assertTrue(Screens.texts(monitors).containsAll(Arrays.asList("媒体编号-BJ-DC-009", "长安街灯箱", "北京市东城区东长安街天安门")));
    }

    @Test
    public void refusedSubmitKeepsDraftWithGalleryPhotosAndPickedPlace() throws Exception {
        Screens.logIn("13800000005", "supply456");
        AddAdMonitorActivity add = openForm("示例饮料高铁品牌季", "高铁广告有限公司", "高速媒体");

        // 高速媒体 may take nine photos from the gallery, here picked out of name order.
        Intent gallery = addPhoto(add, R.id.tv_select_photo);
        // For 高速媒体 the gallery is opened with a limit of nine photos.
        assertEquals(9, gallery.getIntExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, 0));
        ArrayList<String> picked = new ArrayList<>();
        // The nine files are named g5, g2, g9 and so on, so picking order and name order differ.
        for (char n : "529173846".toCharArray()) {
            File f = new File(Screens.app().getCacheDir(), "DCIM/g" + n + ".jpg");
            jpeg(f);
            picked.add(f.getPath());
        }
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        Screens.settle(300);
        GridView grid = add.findViewById(R.id.pic_gv);
        assertEquals(9, grid.getAdapter().getCount());
        // Nine photos fill the grid with no add cell left, and the first photo picked sits in the
        // last cell, index 8.
        assertEquals(picked.get(0), ((GridImgBean) grid.getAdapter().getItem(8)).getPath());

        // ... and picks its place on the map.
        add.findViewById(R.id.rl_location).performClick();
        Activity map = Screens.next(add);
        Screens.settle(2000);
        clickRow(map.<ViewGroup>findViewById(R.id.position_list), "王府井");
        map.findViewById(R.id.btn).performClick();
        deliver(add, map);
        // A place picked on the map reads name first and then address, the opposite of the text
        // filled in on its own.
        assertEquals("王府井北京市东城区王府井大街", ((TextView) add.findViewById(R.id.tv_location)).getText().toString());

        // Meanwhile the account logs in on another phone, so the server refuses this one's submit.
        new OkHttpClient().newCall(new Request.Builder().url(StandIn.BASE_URL + "api/mc/account/user/nologin/apiLogin")
                .post(new FormBody.Builder().add("username", "13800000005").add("secretkey", "supply456").build())
                .build()).execute().close();
        add.findViewById(R.id.tv_submit).performClick();
        Screens.settle(2000);
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        DraftActivity drafts = Screens.launch(new Intent(Screens.app(), DraftActivity.class));
        Screens.settle(500);
        // The draft row is matched by its type label, project and picked place.
        clickRow(list(drafts.getWindow().getDecorView()), "广告监测", "示例饮料高铁品牌季", "王府井北京市东城区王府井大街");
        AddAdMonitorActivity reopened = Screens.next(drafts);
        Screens.settle(500);
        // The reopened grid is newest-first; its first cell previews its own photo.
        assertEquals(picked.get(8), preview(reopened));
    }

    @Test
    public void firstRunOpensThePhotoPanelOnceGrantedAndExplainsARefusal() {
        Screens.logIn("13800000005", "supply456");
        shadowOf(Screens.app()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Offline, the device's geocoder finds no address for its fix.
        Address nowhere = new Address(Locale.CHINA);
        nowhere.setLatitude(39.9087);
        nowhere.setLongitude(116.3975);
        Places.at(nowhere);
        AddAdMonitorActivity add = Screens.launch(new Intent(Screens.app(), AddAdMonitorActivity.class));
        Screens.settle(1000);

        GridView grid = add.findViewById(R.id.pic_gv);
        // The grid is tapped twice: the first request is granted and opens the photo popup; the
        // second is denied, which brings up the explanation dialog.
        for (int answer : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
            // Both taps ask with request code 1002, and each requested permission is given the
            // same answer.
            assertEquals(1002, asked.requestCode);
            int[] answers = new int[asked.requestedPermissions.length];
            Arrays.fill(answers, answer);
            add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
            Screens.settle(300);
        }
        // The popup from the granted round is still shown, and the latest dialog carries the
        // explanation for the refusal.
        assertTrue(shadowOf(Screens.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_take_photo).isShown());
        assertEquals(add.getString(R.string.permission_sdcard_camera_photo),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
