package com.landanor.meichang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;

import com.landanor.meichang.R;
import com.landanor.meichang.app.MyApplication;
import com.landanor.meichang.view.imagepreview.ImagePreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Utils {

    /**
     * An id of this device made from its build properties, the same on every call. It needs no
     * permission; two devices of the same model and build may share it.
     */
    public static String getUniquePseudoID() {
        String devIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        return new UUID(devIDShort.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    /**
     * The app's cache directory: the external one when there is one, the internal one otherwise.
     * It reads the application context, so it works only once the application has been created.
     */
    public static String getCacheDir() {
        Context context = MyApplication.getAppContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static int dipToPixels(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Tells that a permission was refused and offers to open the app's page in the system
     * settings, where it can be granted.
     */
    public static void setPermissionDialog(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_request_title)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.str_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Shows the images full screen, starting at the one at index.
     */
    public static void imageBrowser(Context context, int index, List<String> urls) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGE_URLS, new ArrayList<>(urls));
        intent.putExtra(ImagePreviewActivity.EXTRA_IMAGE_INDEX, index);
        context.startActivity(intent);
    }
}
