package com.landanor.meichang.utils;

/**
 * Text helpers of the app (not android.text.TextUtils).
 */
public class TextUtils {

    /**
     * The text cut to maxLength characters followed by "...", or the text itself when it is no
     * longer than that.
     */
    public static String ellipsize(String text, int maxLength) {
        if (text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }
}
