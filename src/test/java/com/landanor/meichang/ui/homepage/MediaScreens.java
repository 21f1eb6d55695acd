package com.landanor.meichang.ui.homepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.landanor.meichang.R;
import com.landanor.meichang.Screens;
import com.landanor.meichang.app.AuthManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandIn;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the media info tests (J16-J19). */
final class MediaScreens {

    private MediaScreens() {
    }

    /** Posts a form to the stand-in backend as the logged-in user (test data, not a screen): the answer's data. */
    static JsonObject post(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        String body = new OkHttpClient().newCall(new Request.Builder().url(StandIn.BASE_URL + path)
                .header("TOKEN", AuthManager.getToken(Screens.app())).post(form.build()).build()).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
    }

    /** The stand-in's record of a media point. */
    static JsonObject stored(long mediaInfoId) throws Exception {
        return post("api/mc/mediainfo/findOne", "mediaInfoId", String.valueOf(mediaInfoId));
    }

    /** A small JPEG file, as the camera or gallery gives. */
    static String jpeg(String name) throws Exception {
        File file = new File(Screens.app().getCacheDir(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Taps the photo grid's add cell, then the popup's gallery item, and returns these paths as the gallery does. */
    static void pickPhotos(Activity form, String... paths) {
        GridView grid = form.findViewById(R.id.pic_gv);
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(last), last, last);
        Screens.settle(300);
        shadowOf(Screens.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select_photo).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
        Screens.settle(300);
    }

    /** Picks a publish type in the form's type popup. */
    static void pickType(Activity form, String type) {
        form.findViewById(R.id.rl_type_delivery).performClick();
        Screens.settle(300);
        tap(shadowOf(Screens.app()).getLatestPopupWindow().getContentView(), type);
    }

    /** Project names of the rows the list holds, in order. */
    static List<String> rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.content_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            Screens.settle(0);
            names.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_project_name)).getText().toString());
        }
        rv.scrollToPosition(0);
        return names;
    }

    /** Taps the first shown view with this text under root, or the row around it that takes the tap. */
    static View tap(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View target = root;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
            target.performClick();
            Screens.settle(1000);
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = tap(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
