/*
 * Thin wrappers over android.util.Log.println at each priority. They log under the default tag
 * QXIM or under a tag the caller gives.
 */
package com.jalvotor.im.utils;

/**
 * Static logging for the IM client and the app. Messages may be null.
 */
public class Log {

    private static final String TAG = "QXIM";

    /**
     * String.valueOf turns a null message into the text "null", so println always receives a
     * string.
     */
    private static void println(int priority, String tag, String msg) {
        android.util.Log.println(priority, tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        println(android.util.Log.VERBOSE, TAG, msg);
    }

    public static void v(String tag, String msg) {
        println(android.util.Log.VERBOSE, tag, msg);
    }

    public static void d(String msg) {
        println(android.util.Log.DEBUG, TAG, msg);
    }

    public static void i(String msg) {
        println(android.util.Log.INFO, TAG, msg);
    }

    public static void w(String msg) {
        println(android.util.Log.WARN, TAG, msg);
    }

    public static void w(String tag, String msg) {
        println(android.util.Log.WARN, tag, msg);
    }

    public static void e(String msg) {
        println(android.util.Log.ERROR, TAG, msg);
    }

    public static void e(String tag, String msg) {
        println(android.util.Log.ERROR, tag, msg);
    }

    /**
     * ASSERT is Android's highest log priority, above ERROR.
     */
    public static void a(String msg) {
        println(android.util.Log.ASSERT, TAG, msg);
    }
}
