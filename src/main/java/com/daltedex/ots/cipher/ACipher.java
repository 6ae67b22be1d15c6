/*
 * Wraps a pair of javax.crypto Cipher objects, one encrypting and one decrypting, around
 * caller-supplied key bytes and the transformation named in CIPHER_NAME. Both are initialised with
 * the same key and one IV built at construction from SecretUsageUtil.getRandomKey(16); no method
 * exposes that IV. doFinal pads string input with diffPadding, encrypts it into mOutputBytes and
 * returns this, so callers chain toBytes or toBase64. decypt reverses either the stored output or
 * a Base64 string on the same instance. Failures are logged and leave fields null or unchanged
 * rather than throwing.
 */
package com.daltedex.ots.cipher;

import android.util.Base64;

import com.daltedex.base.tplog.TLog;
import com.daltedex.ots.lockscreen.baidu.SecretUsageUtil;
import com.elrobex.night.b;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ACipher implements ICTCipher {

    String mKey;

    /**
     * Holds the result of the latest successful doFinal; a failed call keeps the previous result.
     */
    private byte[] mOutputBytes;
    private byte[] mKeyBytes;

    private Cipher mCipher;
    private Cipher mDecipher;

    public static final String CIPHER_NAME = b.a("");

    private void initCipher(byte[] keyBytes) {
        try {
            mCipher = Cipher.getInstance(CIPHER_NAME);
            mDecipher = Cipher.getInstance(CIPHER_NAME);
        } catch (NoSuchAlgorithmException e) {
            TLog.printStackTrace(e);
        } catch (NoSuchPaddingException e) {
            TLog.printStackTrace(e);
        }

        // Without an encrypting Cipher the instance cannot encrypt; both doFinal overloads then
        // return this with no output.
        if (mCipher == null)
            return;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, b.a(""));
            // One IvParameterSpec object initialises both ciphers, so the decrypter in this
            // instance uses the same IV as the encrypter.
            IvParameterSpec iv = new IvParameterSpec(SecretUsageUtil.getRandomKey(16).getBytes(b.a("")));
            mCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
            mDecipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public ACipher(byte[] keyBytes) {
        mKeyBytes = keyBytes;
        initCipher(mKeyBytes);
    }

    @Override
    public ICTCipher doFinal(String input) {
        // A null input or a cipher that failed to set up returns this unchanged, so toBytes gives
        // whatever an earlier call produced, or null on a fresh instance.
        if (input == null || mCipher == null)
            return this;

        try {
            // Padding is applied to the string before encoding, so the appended digit characters
            // become part of the plaintext and come back in decypt's output.
            return doFinal(diffPadding(input).getBytes(b.a("")));
        } catch (UnsupportedEncodingException e) {
            TLog.printStackTrace(e);
        }
        return this;
    }

    @Override
    public ICTCipher doFinal(byte[] input) {
        if (input == null || mCipher == null)
            return this;

        try {
            mOutputBytes = mCipher.doFinal(input);
        } catch (IllegalBlockSizeException e) {
            TLog.printStackTrace(e);
        } catch (BadPaddingException e) {
            TLog.printStackTrace(e);
        }

        return this;
    }

    /**
     * No Key object is held; the key is available only through getKeyBytes or getKeyInBase64.
     */
    @Override
    public Key getKey() {
        return null;
    }

    @Override
    public KeySpec getKeySpec() {
        return null;
    }

    @Override
    public byte[] toBytes() {
        return mOutputBytes;
    }

    @Override
    public String toBase64(int flag) {
        if (mOutputBytes == null) {
            return null;
        }

        return Base64.encodeToString(mOutputBytes, flag);
    }

    @Override
    public String toBase64() {
        // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP omits line breaks;
        // decypt(String) decodes with the same flags.
        return toBase64(Base64.URL_SAFE | Base64.NO_WRAP);
    }

    @Override
    public byte[] getKeyBytes() {
        return mKeyBytes;
    }

    @Override
    public String getKeyInBase64(int flag) {
        if (mKeyBytes == null) {
            return null;
        }

        return Base64.encodeToString(mKeyBytes, flag);
    }

    @Override
    public String getKeyInBase64() {
        return getKeyInBase64(Base64.URL_SAFE | Base64.NO_WRAP);
    }

    // Pads the input up to a multiple of 32 bytes with digit characters
    private String diffPadding(String input) {
        int padding;
        try {
            // Example: 40 encoded bytes give 32 - 40 % 32 = 24 padding characters; an exact
            // multiple such as 64 gives 32, so at least one character is always added.
            padding = 32 - input.getBytes(b.a("")).length % 32;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            padding = 32;
        }
        StringBuilder sb = new StringBuilder(input);
        for (int i = 0; i < padding; ++i) {
            // Takes the first digit of i, so i = 0..9 append '0'..'9', i = 10..19 append '1', and
            // i = 20..29 append '2'.
            sb.append(String.valueOf(i).charAt(0));
        }
        return sb.toString();
    }

    public byte[] decypt() {
        try {
            // Decrypts the bytes from the last doFinal on this same instance; returns null after
            // logging a block-size or padding error.
            return mDecipher.doFinal(mOutputBytes);
        } catch (IllegalBlockSizeException e) {
            TLog.printStackTrace(e);
        } catch (BadPaddingException e) {
            TLog.printStackTrace(e);
        }
        return null;
    }

    public String decypt(String encyptStr) {
        try {
            // Expects the URL-safe, unwrapped Base64 that toBase64() produces; new String(dec)
            // uses the platform default charset and keeps any digits added by diffPadding.
            byte[] baseEnc = Base64.decode(encyptStr, Base64.URL_SAFE | Base64.NO_WRAP);
            byte[] dec = mDecipher.doFinal(baseEnc);
            return new String(dec);
        } catch (IllegalBlockSizeException e) {
            TLog.printStackTrace(e);
        } catch (BadPaddingException e) {
            TLog.printStackTrace(e);
        }
        return null;
    }
}
