package com.daltedex.ots.util;

import android.text.TextUtils;
import android.util.Base64;

import com.elrobex.night.b;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a device identifier with the content partner's RSA public key, for the
 * lock-screen news link.
 */
public class BaiDuRSA {
    private static final String PUBLIC_KEY = b.a("");

    /**
     * The Base64 of the RSA (PKCS#1) encrypted text, or "" when there is nothing to
     * encrypt or no usable key.
     */
    public static String encrypt(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(PUBLIC_KEY)) {
            return "";
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
