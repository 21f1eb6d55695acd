/*
 * Wraps one shared Gson instance for JSON conversion. Parse failures are printed and turned into a
 * null result, while errors from toJson are not caught.
 */
package com.jalvotor.im.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class Convert {

    /**
     * Gson is only created when getGson first loads this holder, and class initialization makes
     * that happen once.
     */
    private static class GsonHolder{
        private static Gson gson = new Gson();
    }

    private static Gson getGson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> clz) {
        T temp = null;
        try {
            temp = getGson().fromJson(json, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    public static <T> T fromJson(String json, Type type) {
        T temp = null;
        try {
            temp = getGson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    public static String toJson(Object obj) {
        return getGson().toJson(obj);
    }

}
