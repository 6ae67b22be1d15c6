package com.daltedex.smartdialer.v6.ringtone.contact.util;

import android.text.TextUtils;

import com.elrobex.night.b;

public class PhoneNumberUtil {
    public static boolean isNumeric(String input) {
        for (int i = 0; i < input.length(); i++) {
            if (Character.isDigit(input.charAt(i))) {
                continue;
            }
            return false;
        }
        return true;
    }

    public static boolean isAndesUserId(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        } else if (input.length() >= 19 && isNumeric(input)) {
            return true;
        }
        return false;
    }

    public static String getCleanedNumberString(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        char[] inputCharArray = number.toCharArray();

        char[] value = new char[inputCharArray.length];

        int validLength = 0;
        for (int i = 0; i != inputCharArray.length; ++i) {
            char c = inputCharArray[i];
            if (c >= '0' && c <= '9'
                    || c == '*' || c == '#'
                    || c == '+') {
                value[validLength++] = c;
            }
        }
        String result = null;
        if (validLength > 0) {
            result = String.copyValueOf(value, 0, validLength);
        }

        return result;
    }

    public static String getCleanedNormalized(String number) {
        String result = number;
        if (!TextUtils.isEmpty(number)) {
            if (number.length() > 11) {
                result = number.substring(number.length() - 11);
            }
        }
        return result;
    }

    public static String getNormalizedPhoneNumber(String number) {
        String result = number;
        if (!TextUtils.isEmpty(number)) {
            if (number.length() == 11) {
                result = b.a("") + number;
            }
        }
        return result;
    }

    public static String getAndroidStylePhoneNumber(String number) {
        String result = getCleanedNormalized(number);
        if (!TextUtils.isEmpty(result)) {
            if (result.length() == 11) {
                result = result.substring(0, 3) + " " + result.substring(3, 7) + " " + result.substring(7, 11);
            }
        }
        return result;
    }

    public static String getMaskedPhoneNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            if (number.length() == 11) {
                number = number.substring(0, 3) + b.a("") + number.substring(7, 11);
            }
        }
        return number;
    }

    public static String getIOSStylePhoneNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            if (number.length() == 11) {
                number = number.substring(0, 3) + b.a("") +
                        number.substring(3, 7) + b.a("") +
                        number.substring(7, 11);
            }
        }
        return number;
    }
}
