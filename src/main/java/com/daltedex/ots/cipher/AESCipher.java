/*
 * Wraps a javax.crypto Cipher pair around one secret key that is either supplied, as raw bytes or
 * Base64 text, or generated as a 128-bit key. Each constructor that has key material runs initKeys
 * before initCipher, because initCipher initialises both ciphers from the mKeySpec that initKeys
 * builds. doFinal encrypts input into mOutputBytes and returns this for chaining to toBytes or
 * toBase64, and decypt reverses the stored output. Errors are logged rather than thrown, leaving
 * the affected fields null.
 */
package com.daltedex.ots.cipher;

import android.os.Build;
import android.util.Base64;

import com.daltedex.base.tplog.TLog;
import com.elrobex.night.b;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESCipher implements ICTCipher {
    private static final String TAG = b.a("");
    private Cipher mCipher;
    private Cipher mDecipher;
    /**
     * Set only when initKeys generates a key; with caller-supplied bytes getKey returns null.
     */
    private SecretKey mKey;
    private SecretKeySpec mKeySpec;
    private byte[] mOutputBytes;
    private byte[] mKeyBytes;

    public static final String CIPHER_NAME = b.a("");

    public AESCipher(String keyInBase64, int flag) {
        if (keyInBase64 != null) {
            // The flag must match how the key was encoded; the one-argument constructor assumes
            // URL_SAFE | NO_WRAP, matching getKeyInBase64(). A null string skips initKeys
            // entirely, so no key is generated on this path.
            byte[] keyBytes = Base64.decode(keyInBase64, flag);
            initKeys(keyBytes);
        }
        initCipher();
    }

    public AESCipher(String keyInBase64) {
        this(keyInBase64, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public AESCipher(byte[] keyBytes) {
        initKeys(keyBytes);
        initCipher();
    }

    public AESCipher() {
        // Passing null makes initKeys generate a fresh key, which can be read back through
        // getKeyBytes or getKeyInBase64 for reuse.
        initKeys(null);
        initCipher();
    }

    @Override
    public ICTCipher doFinal(String input) {
        if (input == null || mCipher == null)
            return this;

        try {
            // The string is encoded as-is, with none of the digit padding that ACipher adds.
            return doFinal(input.getBytes(b.a("")));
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
            // A failed encryption leaves mOutputBytes at its previous value, so toBytes may return
            // an earlier result.
            mOutputBytes = mCipher.doFinal(input);
        } catch (IllegalBlockSizeException e) {
            TLog.printStackTrace(e);
        } catch (BadPaddingException e) {
            TLog.printStackTrace(e);
        }

        return this;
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
        return toBase64(Base64.URL_SAFE | Base64.NO_WRAP);
    }

    @Override
    public byte[] toBytes() {
        return mOutputBytes;
    }

    @Override
    public Key getKey() {
        return mKey;
    }

    @Override
    public KeySpec getKeySpec() {
        return mKeySpec;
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

    private void initKeys(byte[] keyBytes) {
        if (keyBytes == null) {
            try {
                KeyGenerator canonicalKeyGen = KeyGenerator.getInstance(b.a(""));
                // 128 is the key size in bits. On API 17 and later, SecureRandom is requested from
                // a named provider, and older versions name only the algorithm; a missing
                // algorithm or provider is logged and leaves mKeyBytes null.
                canonicalKeyGen.init(128,
                        Build.VERSION.SDK_INT >= 17 ? SecureRandom.getInstance(
                                b.a(""), b.a("")) : SecureRandom.getInstance(
                                b.a("")));
                mKey = canonicalKeyGen.generateKey();
                mKeyBytes = mKey.getEncoded();
            } catch (NoSuchAlgorithmException e) {
                TLog.printStackTrace(e);
            } catch (NoSuchProviderException e) {
                TLog.printStackTrace(e);
            }

        } else {
            // The caller's array is stored as given, so getKeyBytes returns that same array.
            mKeyBytes = keyBytes;
        }

        // With no key bytes, mKeySpec stays null and initCipher has no key to initialise the
        // ciphers with.
        if (mKeyBytes == null) {
            return;
        }

        mKeySpec = new SecretKeySpec(mKeyBytes, b.a(""));
    }

    private void initCipher() {
        try {
            mCipher = Cipher.getInstance(CIPHER_NAME);
            mDecipher = Cipher.getInstance(CIPHER_NAME);
        } catch (NoSuchAlgorithmException e) {
            TLog.printStackTrace(e);
        } catch (NoSuchPaddingException e) {
            TLog.printStackTrace(e);
        }

        // If Cipher creation failed, both doFinal overloads later return this with no output.
        if (mCipher == null)
        {
            return;
        }

        try {
            mCipher.init(Cipher.ENCRYPT_MODE, mKeySpec);
            mDecipher.init(Cipher.DECRYPT_MODE, mKeySpec);
        } catch (InvalidKeyException e) {
            TLog.printStackTrace(e);
        }
    }

    /**
     * Decrypts mOutputBytes from the last successful doFinal on this instance; returns null after
     * logging a block-size or padding error.
     */
    public byte[] decypt() {
        try {
            TLog.d(TAG, b.a(""));
            return mDecipher.doFinal(mOutputBytes);
        } catch (IllegalBlockSizeException e) {
            TLog.printStackTrace(e);
        } catch (BadPaddingException e) {
            TLog.printStackTrace(e);
        }
        return null;
    }
}
