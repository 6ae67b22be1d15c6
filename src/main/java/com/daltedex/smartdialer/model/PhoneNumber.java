package com.daltedex.smartdialer.model;

/**
 * A phone number as the user typed or received it, normalized to its digits without the China
 * country code. Its attribute is the mobile network its prefix belongs to.
 */
public class PhoneNumber {
    private static final String[][] CARRIER_PREFIXES = {
            {"中国移动", "134", "135", "136", "137", "138", "139", "147", "150", "151", "152", "157", "158", "159",
                    "172", "178", "182", "183", "184", "187", "188", "195", "197", "198"},
            {"中国联通", "130", "131", "132", "145", "155", "156", "166", "171", "175", "176", "185", "186", "196"},
            {"中国电信", "133", "149", "153", "173", "177", "180", "181", "189", "190", "191", "193", "199"},
    };

    private final String mNormalized;

    public PhoneNumber(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9+]", "");
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        } else if (digits.startsWith("0086")) {
            digits = digits.substring(4);
        }
        mNormalized = digits;
    }

    /** The mobile network of a Chinese mobile number, or "" for any other number. */
    public String getAttr() {
        if (mNormalized.length() != 11 || !mNormalized.startsWith("1")) {
            return "";
        }
        String prefix = mNormalized.substring(0, 3);
        for (String[] carrier : CARRIER_PREFIXES) {
            for (int i = 1; i < carrier.length; i++) {
                if (carrier[i].equals(prefix)) {
                    return carrier[0];
                }
            }
        }
        return "";
    }
}
