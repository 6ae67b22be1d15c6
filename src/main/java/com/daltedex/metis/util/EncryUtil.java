package com.daltedex.metis.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryUtil {

    /**
     * Lower-case hex MD5 of the bytes.
     */
    public static String MD5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
