package com.landanor.meichang.utils;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's caches.
 */
public class DataCleanManager {

    /**
     * Deletes what the internal and the external cache directories hold, and, when filePath is
     * not empty, what that directory holds too. The directories themselves stay.
     */
    public static void cleanCacheData(Context context, String filePath) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        if (!android.text.TextUtils.isEmpty(filePath)) {
            deleteContents(new File(filePath));
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
