package com.landanor.meichang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 获取缓存数据工具类
 */
public class SharedPreferencesUtils {
    /**
     * 记录用户首次使用该应用
     */
    public static final String IS_APP_FIRST_IN = "IsAppFirstIn";
    /**
     * 记录用户第一次使用应用界面引导
     */
    public static final String IS_FIRST_USE_GUIDE = "IsFirstUseGuide";
    /**
     * 记录未读的审批任务条数
     */
    public static final String AUDIT_NUMBER = "auditNumber";
    /**
     * 记录未读的互动信息条数
     */
    public static final String INTERACTION_NUMBER = "interactionNum";

    /**
     * 功能描述 清除数据
     *
     * @param context 上下文
     */
    public static void clearSharedPreferences(Context context) {
        // Every method in this class reads and writes this same "share_date" file, so clearing it
        // also resets the first-launch and guide flags, which then read as true again. commit
        // writes synchronously and its result is ignored.
        SharedPreferences sp = context.getSharedPreferences("share_date", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 功能描述 获取APP是否是首次启动
     *
     * @param context 上下文
     */
    public static boolean getIsAppFirstIn(Context context) {
        // Defaults to true, so a fresh install or a cleared store counts as first launch until
        // false has been stored.
        return (boolean) getParam(context, IS_APP_FIRST_IN, true);
    }

    /**
     * 功能描述 获取用户是否是第一次使用应用引导界面
     *
     * @param context 上下文
     */
    public static boolean getIsFirstUseGuide(Context context) {
        return (boolean) getParam(context, IS_FIRST_USE_GUIDE, true);
    }

    /**
     * 功能描述 获取缓存数据
     *
     * @param context 上下文
     * @param key     key值
     * @param object  默认值，其类型决定读取的数据类型
     * @return 取到的值，类型不支持时为null
     */
    public static Object getParam(Context context, String key, Object object) {
        // The runtime class of the default picks the typed getter, so the default must be a boxed
        // Integer, Boolean, Float, Long or String, and a null default throws NullPointerException.
        // A literal 0 boxes to Integer, which reads with getInt.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("share_date", Context.MODE_PRIVATE);
        switch (type) {
            case "Integer":
                return sp.getInt(key, (int) object);
            case "Boolean":
                return sp.getBoolean(key, (boolean) object);
            case "Float":
                return sp.getFloat(key, (float) object);
            case "Long":
                return sp.getLong(key, (long) object);
            case "String":
                return sp.getString(key, (String) object);
        }
        // Any other default type, such as Double, returns null. A caller that casts the result to
        // a primitive then throws NullPointerException.
        return null;
    }

    /**
     * 功能描述 获取未读的审核信息条数
     *
     * @param context 上下文
     * @return int类型条数
     */
    public static int getUnreadAuditNum(Context context) {
        return (int) getParam(context, AUDIT_NUMBER, 0);
    }

    /**
     * 功能描述 获取未读的互动消息数量
     *
     * @param context 上下文
     * @return int类型条数
     */
    public static int getUnreadInteractionNum(Context context) {
        return (int) getParam(context, INTERACTION_NUMBER, 0);
    }

    /**
     * 功能描述 设置APP是否第一次启动
     *
     * @param context      上下文
     * @param isAppFirstIn 是否
     */
    public static void setIsAppFirstIn(Context context, boolean isAppFirstIn) {
        setParam(context, IS_APP_FIRST_IN, isAppFirstIn);
    }

    /**
     * 功能描述 设置用户是否第一次使用应用引导界面
     *
     * @param context    上下文
     * @param isFirstUse 是否
     */
    public static void setIsFirstUseGuide(Context context, boolean isFirstUse) {
        setParam(context, IS_FIRST_USE_GUIDE, isFirstUse);
    }

    /**
     * 功能描述 设置缓存参数
     *
     * @param context 上下文
     * @param key     key值
     * @param object  缓存参数
     */
    public static void setParam(Context context, String key, Object object) {
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("share_date", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The key type follows the value's runtime class, as in getParam, so a value must be read
        // back with a default of the same boxed type.
        switch (type) {
            case "Integer":
                editor.putInt(key, (int) object);
                break;
            case "Boolean":
                editor.putBoolean(key, (boolean) object);
                break;
            case "Float":
                editor.putFloat(key, (float) object);
                break;
            case "Long":
                editor.putLong(key, (long) object);
                break;
            case "String":
                editor.putString(key, (String) object);
                break;
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getParam right after this call already sees the value.
        editor.apply();
    }

    /**
     * 功能描述 设置未读的审核信息条数
     *
     * @param context 上下文
     * @param number  int类型条数
     */
    public static void setUnreadAuditNum(Context context, int number) {
        setParam(context, AUDIT_NUMBER, number);
    }

    /**
     * 功能描述 设置未读的互动消息数量
     *
     * @param context 上下文
     * @param number  int类型条数
     */
    public static void setUnreadInteractionNum(Context context, int number) {
        setParam(context, INTERACTION_NUMBER, number);
    }
}
