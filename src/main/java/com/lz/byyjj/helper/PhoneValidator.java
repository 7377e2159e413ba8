package com.lz.byyjj.helper;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号码校验
 */
public class PhoneValidator {

    // 11 digits starting with 1 and a second digit from 3 to 9.
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValid(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }
}
