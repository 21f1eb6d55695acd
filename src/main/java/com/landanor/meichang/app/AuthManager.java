/*
 * Keeps the signed-in user's session and profile in the private preferences file "user_data",
 * through static getters and setters that each reopen that file by name. setLoginInfo fills every
 * login field at once and marks the user as logged in, while clearUserInfo later resets only the
 * login flag and user type, so the other getters keep returning the last user's values after
 * logout. Writes use apply(), which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.landanor.meichang.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.landanor.meichang.pojo.login.LoginBean;
import com.landanor.meichang.utils.Utils;

public class AuthManager {
    /**
     * Returns null until a token has been stored by setLoginInfo.
     */
    public static String getToken(Context context) {
        return context
                .getSharedPreferences("user_data", Context.MODE_PRIVATE)
                .getString("token", null);
    }

    public static String getGender(Context context) {
        return context
                .getSharedPreferences("user_data", Context.MODE_PRIVATE)
                .getString("gender", null);
    }

    public static String getName(Context context) {
        return context.getSharedPreferences("user_data", Context.MODE_PRIVATE)
                .getString("name", null);
    }

    public static String getPosition(Context context) {
        return context
                .getSharedPreferences("user_data", Context.MODE_PRIVATE)
                .getString("position", null);
    }

    /**
     * Returns -1 when no id has been stored yet.
     */
    public static long getUserId(Context context) {
        return context
                .getSharedPreferences("user_data", Context.MODE_PRIVATE)
                .getLong("userId", -1);
    }

    public static String getUsername(Context context) {
        return context
                .getSharedPreferences("user_data", Context.MODE_PRIVATE)
                .getString("username", null);
    }

    public static boolean isLogin(Context context) {
        return context
                .getSharedPreferences("user_data", Context.MODE_PRIVATE)
                .getBoolean("isLogin", false);
    }

    public static boolean isAdmin(Context context) {
        return context
                .getSharedPreferences("user_data", Context.MODE_PRIVATE)
                .getBoolean("isAdmin", false);
    }

    public static boolean isSuperAdmin(Context context) {
        return context
                .getSharedPreferences("user_data", Context.MODE_PRIVATE)
                .getBoolean("isSuperAdmin", false);
    }

    /**
     * Falls back to "VISITOR", the same value clearUserInfo writes, so a fresh install and a
     * logged-out user read the same type.
     */
    public static String getUserType(Context context) {
        return context
                .getSharedPreferences("user_data", Context.MODE_PRIVATE)
                .getString("userType", "VISITOR");
    }

    /**
     * Only the login flag and user type are reset; token, name, id, avatar, password and unique
     * code stay stored until setLoginInfo or their own setters overwrite them.
     */
    public static void clearUserInfo(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isLogin", false);
        editor.putString("userType", "VISITOR");
        editor.apply();
    }

    /**
     * All fields go through one editor and one apply(), so they change together; isLogin becomes
     * true whatever the bean holds. Avatar is written here too, replacing any value set earlier by
     * setAvatar.
     */
    public static void setLoginInfo(Context context, LoginBean loginBean) {
        SharedPreferences.Editor editor = context.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit();
        editor.putString("token", loginBean.getToken());
        editor.putString("gender", loginBean.getGender());
        editor.putString("name", loginBean.getName());
        editor.putString("position", loginBean.getPosition());
        editor.putLong("userId", loginBean.getUserId());
        editor.putString("username", loginBean.getUsername());
        editor.putBoolean("isLogin", true);
        editor.putBoolean("isAdmin", loginBean.isAdmin());
        editor.putBoolean("isSuperAdmin", loginBean.isSuperAdmin());
        editor.putString("userType", loginBean.getUserType());
        editor.putString("avatar", loginBean.getAvatar());
        editor.apply();
    }

    public static String getUniqueCode(Context context) {
        return context
                .getSharedPreferences("user_data", Context.MODE_PRIVATE)
                .getString("uniqueCode", null);
    }

    /**
     * Replaces any stored code with a newly generated one on each call; getUniqueCode returns null
     * until this has run once.
     */
    public static void setUniqueCode(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit();
        editor.putString("uniqueCode", Utils.getUniquePseudoID());
        editor.apply();
    }

    public static String getPassword(Context context) {
        return context.getSharedPreferences("user_data", Context.MODE_PRIVATE)
                .getString("password", null);
    }

    /**
     * Stores the string as given under its own key; clearUserInfo leaves it in place.
     */
    public static void setPassword(Context context, String password) {

        SharedPreferences.Editor editor = context.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit();
        editor.putString("password", password);
        editor.apply();
    }


    /**
     * Updates only this key; the next setLoginInfo overwrites it with the bean's avatar.
     */
    public static void setAvatar(Context context, String avatar) {
        SharedPreferences.Editor editor = context.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit();
        editor.putString("avatar", avatar);
        editor.apply();
    }

    public static String getAvatar(Context context) {
        return context.getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("avatar", null);
    }
}
