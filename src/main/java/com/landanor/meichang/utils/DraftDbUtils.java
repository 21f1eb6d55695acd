package com.landanor.meichang.utils;

import android.content.ContentValues;
import android.content.Context;

import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.main.DraftDbBean;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * The drafts kept in LitePal. A draft belongs to the user who saved it and is found by that
 * user's id and its monitor time.
 */
public class DraftDbUtils {

    /**
     * The drafts of the user logged in now.
     */
    public static List<DraftDbBean> getAllDraft(Context context) {
        return DataSupport.where("userId = ?", String.valueOf(AuthManager.getUserId(context)))
                .find(DraftDbBean.class);
    }

    public static int count(Context context) {
        return DataSupport.where("userId = ?", String.valueOf(AuthManager.getUserId(context)))
                .count(DraftDbBean.class);
    }

    /**
     * Stores a new location in the draft; returns the number of rows changed.
     */
    public static int updateDraft(String longitude, String latitude, String location, String userId, String monitorTime) {
        ContentValues values = new ContentValues();
        values.put("longitude", longitude);
        values.put("latitude", latitude);
        values.put("location", location);
        return DataSupport.updateAll(DraftDbBean.class, values, "userId = ? and monitorTime = ?", userId, monitorTime);
    }

    public static void deleteDraft(String userId, String monitorTime) {
        DataSupport.deleteAll(DraftDbBean.class, "userId = ? and monitorTime = ?", userId, monitorTime);
    }
}
