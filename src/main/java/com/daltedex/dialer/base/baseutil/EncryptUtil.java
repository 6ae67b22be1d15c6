/*
 * Reversibly encrypts strings with a symmetric cipher keyed from a fixed passphrase, and tags the
 * ciphertext with a prefix so decrypt can tell it from plain text. The key is the first 16 hex
 * characters of SHA's digest of that passphrase, built when the class loads. encrypt outputs the
 * prefix plus unwrapped Base64, and decrypt strips the prefix and reverses both steps.
 */
package com.daltedex.dialer.base.baseutil;

import android.text.TextUtils;
import android.util.Base64;

import com.elrobex.night.b;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    private static final String TAG = "EncryptUtil";
    private final static String PREFIX_H = b.a("");
    private static String key = SHA(b.a("")).substring(0, 16);

    /**
     * Hex-encodes the digest, padding each byte to two characters: 0x0a gives "a", then "0a".
     * Returns null for null or empty input or an unavailable algorithm.
     */
    private static String SHA(String string) {
        if (string == null || string.length() < 1) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance(b.a(""));
            md.update(string.getBytes());
            byte[] encryContext = md.digest();

            StringBuffer sha = new StringBuffer();
            int i = 0;
            while (i < encryContext.length) {
                String hex = Integer.toHexString(0xFF & encryContext[i]);
                if (hex.length() == 1) {
                    sha.append('0');
                }
                sha.append(hex);
                i++;
            }
            return sha.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        }
        return null;
    }

    /*
     * 加密
     */
    public static String encrypt(String string) {
        // Null and empty input pass through unchanged; any cipher failure yields null.
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        try {
            Cipher cipher = Cipher.getInstance(b.a(""));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), b.a(""));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] bytes_encrypted = cipher.doFinal(string.getBytes());
            return PREFIX_H + Base64.encodeToString(bytes_encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expects a non-null string; only the prefix is checked, not whether the rest decodes.
     */
    public static boolean isEncrypted(String string) {
        return string.startsWith(PREFIX_H);
    }

    /*
    *解密
    */
    public static String decrypt(String string) {

        if (TextUtils.isEmpty(string)) {
            return string;
        }
        // Strings without the prefix are returned as they are, so stored plain values still read
        // back.
        if (isEncrypted(string)) {

            string = string.substring(PREFIX_H.length());
            try {
                byte[] bytes_decrypted = Base64.decode(string, Base64.NO_WRAP);
                Cipher cipher = Cipher.getInstance(b.a(""));
                SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), b.a(""));
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                bytes_decrypted = cipher.doFinal(bytes_decrypted);
                // Bytes become text with the platform default charset, matching getBytes in
                // encrypt.
                return new String(bytes_decrypted);
            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;
        } else {
            return string;
        }
    }
}
