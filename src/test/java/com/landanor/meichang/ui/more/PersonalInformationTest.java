/*
 * Goes from MainActivity's third tab to the profile screen, checks the values shown, and then
 * replaces the avatar through the gallery and crop screens. The gallery's answer is fed back by
 * hand with receiveResult. ClipPictureActivity is built from the very intent the profile screen
 * started, so its real result is what gets passed back. The upload is checked by the changed
 * avatar in AuthManager and by fetching that avatar from StandIn.
 */
package com.landanor.meichang.ui.more;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.landanor.meichang.AppTestRunner;
import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.ui.main.MainActivity;
import com.landanor.meichang.view.imagepreview.ImageSelectorActivity;
import com.landanor.meichang.view.imagepreview.cropImage.ClipPictureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9: the profile, opened from the More tab, and a new avatar from the gallery. */
@RunWith(AppTestRunner.class)
public class PersonalInformationTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void showsTheProfileAndUploadsAClippedAvatar() throws Exception {
        Screens.logIn("13800000001", "mc123456");
        // The avatar from before is kept so the end of the test can prove the upload replaced it.
        String oldAvatar = AuthManager.getAvatar(Screens.app());
        // The login started MainActivity, and launching that intent opens the same screen a user
        // lands on.
        MainActivity main = Screens.launch(shadowOf(Screens.app()).getNextStartedActivity());
        ((LinearLayout) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        main.findViewById(R.id.tv_personal_information).performClick();
        PersonalInformationActivity info = Screens.next(main);
        assertTrue(Screens.texts(info).containsAll(Arrays.asList("王美畅", "男", "13800000001", "运营经理")));

        // the gallery hands back one picture
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.rl_photo).performClick();
        // Picking from the gallery in the photo popup must start ImageSelectorActivity for a
        // result.
        info.photoPopupWindow.getContentView().findViewById(R.id.tv_select_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), gallery.intent.getComponent().getClassName());
        File picture = new File(Screens.app().getFilesDir(), "gallery.jpg");
        // A 200x150 blue JPEG in the files dir gives the crop screen a real picture it can decode.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(picture.getPath()));
        // The gallery answers with a list of paths under EXTRA_RESULT, and one path is enough
        // here.
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT, chosen));

        // ClipPictureActivity crops it
        ShadowActivity.IntentForResult clip = shadowOf(info).getNextStartedActivityForResult();
        // right_tv confirms the crop; the clipper must finish, and its result code and intent go
        // back to the profile screen unchanged.
        ClipPictureActivity clipper = Robolectric.buildActivity(ClipPictureActivity.class, clip.intent).setup().get();
        clipper.findViewById(R.id.right_tv).performClick();
        assertTrue(clipper.isFinishing());
        shadowOf(info).receiveResult(clip.intent, shadowOf(clipper).getResultCode(), shadowOf(clipper).getResultIntent());
        // 1500 ms leaves time for the avatar upload and its reply.
        Screens.settle(1500);

        assertEquals("修改头像成功！", ShadowToast.getTextOfLatestToast());
        String avatar = AuthManager.getAvatar(Screens.app());
        assertNotEquals(oldAvatar, avatar);
        // The new avatar is a path relative to BASE_URL, and a 200 response shows that StandIn
        // serves the uploaded file.
        HttpURLConnection c = (HttpURLConnection) new URL(StandIn.BASE_URL + avatar).openConnection();
        assertEquals(200, c.getResponseCode());
    }
}
