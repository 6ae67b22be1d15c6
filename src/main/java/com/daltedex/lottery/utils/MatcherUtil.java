package com.daltedex.lottery.utils;

import android.text.TextUtils;

import com.elrobex.night.b;

import java.util.regex.Pattern;

public class MatcherUtil {
    private static final Pattern IMG_URL = Pattern.compile(b.a(""));

    public static boolean isCorrectPhoneNum(String phoneNum) {
        String telRegex = b.a("");
        return !TextUtils.isEmpty(phoneNum) && Pattern.compile(telRegex).matcher(phoneNum).matches();
    }

    public static boolean isCorrectEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            Pattern p = Pattern.compile(b.a(""));
            return p.matcher(email).matches();
        }
        return false;

    }

    public static boolean isImgUrl(String url) {
        if (url == null || url.trim().length() == 0) {
            return false;
        } else {
            return IMG_URL.matcher(url).matches();
        }
    }

}
