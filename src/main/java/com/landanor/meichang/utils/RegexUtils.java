package com.landanor.meichang.utils;

import java.util.regex.Pattern;

/**
 * Checks of what the user types before it is sent.
 */
public class RegexUtils {

    /** 手机号：1 开头的 11 位数字 */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** 密码：6 到 16 位字母或数字 */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    public static boolean validatePhone(String phone) {
        return PHONE.matcher(phone).matches();
    }

    public static boolean validatePassword(String password) {
        return PASSWORD.matcher(password).matches();
    }
}
