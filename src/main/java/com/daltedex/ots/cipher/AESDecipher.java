/*
 * Decrypts data with a symmetric AES key and keeps the last result, to be read back as bytes,
 * Base64 or text. Each constructor first settles the key bytes: they are decoded from Base64,
 * taken as given, or freshly generated when none are passed. It then builds the SecretKeySpec, and
 * only after that initCipher creates the CIPHER_MODE_PADDING transformation in decrypt mode, since
 * initCipher reads mKeySpec. The doFinal variants store their result in mOutputBytes and return
 * this, so a call is chained with toBytes, toBase64 or toString. A failed decryption is only
 * logged, and the previous output stays in place.
 */
package com.daltedex.ots.cipher;

import android.util.Base64;

import com.daltedex.base.tplog.TLog;
import com.elrobex.night.b;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESDecipher implements ICTCipher {
    private static final String TAG                 = b.a("");
    public static final String CIPHER_MODE_PADDING  = b.a("");

    private SecretKeySpec mKeySpec;
    private SecretKey mKey;
    private byte[] mKeyBytes;
    /**
     * Result of the most recent successful doFinal; null until one succeeds, and read by toBytes,
     * toBase64 and toString.
     */
    private byte[] mOutputBytes;
    /**
     * Stays null if the transformation can't be created, and every doFinal then returns without
     * work.
     */
    private Cipher mCipher;

    /**
     * Defaults to BASE64_FLAG_URL_SAFE, the same flag getKeyInBase64() uses, so a key exported
     * that way can be passed straight back in.
     */
    public AESDecipher(String keyInBase64) {
        this(keyInBase64, BASE64_FLAG_URL_SAFE);
    }

    public AESDecipher(String keyInBase64, int flag) {
        // A null string skips initKeys entirely, so unlike the no-argument constructor no key is
        // generated, mKeySpec stays null and initCipher never calls init.
        if (keyInBase64 != null) {
            byte[] decipherAESKeyInBytes = Base64.decode(keyInBase64, flag);
            initKeys(decipherAESKeyInBytes);
        }
        initCipher();
    }

    /**
     * Passing null makes initKeys generate a random key, which the encrypting side can fetch
     * through getKeyBytes or getKeyInBase64.
     */
    public AESDecipher() {
        initKeys(null);
        initCipher();
    }

    public AESDecipher(byte[] bytesKey) {
        initKeys(bytesKey);
        initCipher();
    }

    /* (non-Javadoc)
     * @see com.daltedex.ots.cipher.ICTCipher#doFinal(java.lang.String)
     */
    @Override
    public ICTCipher doFinal(String input) {
        // Unlike the other overloads, a null input or missing cipher yields null here, not this,
        // so a caller chaining toBytes() must check the return value.
        if (input == null || mCipher == null) {
            return null;
        }

        try {
            byte[] inputInBytes = input.getBytes(ICTCipher.ENCODE_UTF8);
            return doFinal(inputInBytes);
        } catch (UnsupportedEncodingException e) {
            TLog.printStackTrace(e);
            return this;
        }
    }

    /* (non-Javadoc)
     * @see com.daltedex.ots.cipher.ICTCipher#doFinal(byte[])
     */
    @Override
    public ICTCipher doFinal(byte[] inputInBytes) {
        if (inputInBytes == null || mCipher == null) {
            return this;
        }

        try {
            // On IllegalBlockSizeException or BadPaddingException only a log entry is written, and
            // mOutputBytes keeps whatever the last successful call left, possibly null.
            mOutputBytes = mCipher.doFinal(inputInBytes);
        } catch (IllegalBlockSizeException e) {
            TLog.printStackTrace(e);
        } catch (BadPaddingException e) {
            TLog.printStackTrace(e);
        }
        return this;
    }

    /**
     * @brief decryption of URL-safe Base64 encoded input; the flag is not used
     * @return the result
     */
    public ICTCipher doFinal(byte[] inputInBytes, int flag) {
        if (inputInBytes == null || mCipher == null) {
            return this;
        }

        try {
            // The input bytes are Base64 text, such as another cipher's toBase64() output, and are
            // decoded before decryption.
            byte[] decipherInBytes = Base64.decode(inputInBytes, BASE64_FLAG_URL_SAFE);
            mOutputBytes = mCipher.doFinal(decipherInBytes);
        } catch (IllegalBlockSizeException e) {
            TLog.printStackTrace(e);
        } catch (BadPaddingException e) {
            TLog.printStackTrace(e);
        }
        return this;
    }
    
    /**
     * @brief convenient method, equal to <b>doFinal(Base64.decode(input, flag));</b>
     */
    public ICTCipher dofinal(String input, int flag) {
        // Decodes with the caller's flag, then goes through doFinal(byte[]), so unlike
        // doFinal(byte[], int) the flag here takes effect.
        if (input == null) {
            return this;
        }

        byte[] inputInBytes = Base64.decode(input, flag);
        return doFinal(inputInBytes);
    }
    
    /* (non-Javadoc)
     * @see com.daltedex.ots.cipher.ICTCipher#toBase64(int)
     */
    @Override
    public String toBase64(int flag) {
        if (mOutputBytes == null) {
            return null;
        }
        return Base64.encodeToString(mOutputBytes, flag);
    }

    /* (non-Javadoc)
     * @see com.daltedex.ots.cipher.ICTCipher#toBase64()
     */
    @Override
    public String toBase64() {
        return toBase64(BASE64_FLAG_URL_SAFE);
    }

    @Override
    public String toString() {
        // Builds the text from the output bytes with the platform default charset.
        return new String(mOutputBytes);
    }

    /* (non-Javadoc)
     * @see com.daltedex.ots.cipher.ICTCipher#toBytes()
     */
    @Override
    public byte[] toBytes() {
        return mOutputBytes;
    }

    /* (non-Javadoc)
     * @see com.daltedex.ots.cipher.ICTCipher#getKey()
     */
    @Override
    public Key getKey() {
        // Set only when initKeys generated the key; for a key passed in as bytes or Base64 this
        // returns null.
        return mKey;
    }

    /* (non-Javadoc)
     * @see com.daltedex.ots.cipher.ICTCipher#getKeySpec()
     */
    @Override
    public KeySpec getKeySpec() {
        return mKeySpec;
    }

    /* (non-Javadoc)
     * @see com.daltedex.ots.cipher.ICTCipher#getKeyBytes()
     */
    @Override
    public byte[] getKeyBytes() {
        // Returns the stored array itself, not a copy.
        return mKeyBytes;
    }

    /* (non-Javadoc)
     * @see com.daltedex.ots.cipher.ICTCipher#getKeyInBase64(int)
     */
    @Override
    public String getKeyInBase64(int flag) {
        if (mKeyBytes == null) {
            return null;
        }
        return Base64.encodeToString(mKeyBytes, flag);
    }

    /* (non-Javadoc)
     * @see com.daltedex.ots.cipher.ICTCipher#getKeyInBase64()
     */
    @Override
    public String getKeyInBase64() {
        return getKeyInBase64(BASE64_FLAG_URL_SAFE);
    }

    private void initKeys(byte[] bytes) {
        if (bytes == null) {
            // no key given: generate a random 128-bit key
            KeyGenerator keyGen = null;
            try {
                // With KEY_BITS_128 the generated key is 16 bytes; if AES is unavailable, mKey and
                // mKeyBytes stay null.
                keyGen = KeyGenerator.getInstance(NAME_AES);
                keyGen.init(KEY_BITS_128);
                mKey = keyGen.generateKey();
                mKeyBytes = mKey.getEncoded();
            } catch (NoSuchAlgorithmException e) {
                TLog.printStackTrace(e);
            }
        } else {
            mKeyBytes = bytes;
        }

        // Without key bytes no spec is built, which later makes initCipher skip the init call.
        if (mKeyBytes == null) {
            return;
        }

        mKeySpec = new SecretKeySpec(mKeyBytes, NAME_AES);
    }
    
    private void initCipher() {
        try {
            // If the transformation can't be created, mCipher stays null and every doFinal becomes
            // a no-op.
            mCipher = Cipher.getInstance(CIPHER_MODE_PADDING);
        } catch (NoSuchAlgorithmException e) {
            TLog.printStackTrace(e);
        } catch (NoSuchPaddingException e) {
            TLog.printStackTrace(e);
        }
        if (mCipher != null && mKeySpec != null) {
            try {
                // Decrypt mode is fixed here, so this object cannot be switched to encryption.
                mCipher.init(Cipher.DECRYPT_MODE, mKeySpec);
            } catch (InvalidKeyException e) {
                TLog.printStackTrace(e);
            }
        }
    }
}
