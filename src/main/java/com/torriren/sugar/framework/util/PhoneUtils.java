/*
 * Checks phone numbers and SMS codes as plain strings, with no server call.
 */
package com.torriren.sugar.framework.util;

import android.text.TextUtils;

/**
 * 手机号和短信验证码的检查。
 */
public class PhoneUtils {

    /** 11 位、以 1 开头的手机号。 */
    public static boolean isValidMobile(String mobile) {
        // The number must be exactly 11 digits starting with 1: "12345678901" passes, while a
        // 10-digit number or one with a "+86" prefix fails.
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1\\d{10}$");
    }

    public static boolean isValidPhone(String phone) {
        return isValidMobile(phone);
    }

    /**
     * 手机号有效且已填验证码（按钮据此变色），showTip 预留给提示。
     */
    public static boolean isMatch(String phone, String code, boolean showTip) {
        return isValidMobile(phone) && !TextUtils.isEmpty(code);
    }

    /**
     * 填的手机号和验证码是否正是服务器给该手机号发的（sentMobile、sentCode）。
     */
    public static boolean isCodeValid(String mobile, String sentMobile, String code, String sentCode) {
        // equals with a null sentMobile or sentCode is false, so nothing matches before a code has
        // been sent.
        return !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code)
                && mobile.equals(sentMobile) && code.equals(sentCode);
    }
}
