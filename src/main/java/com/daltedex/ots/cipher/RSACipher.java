/*
 * Encrypts short data with an RSA public key; ARCipher uses it to protect an AES key. The key
 * comes from a Base64 string, from a file holding that Base64 text, or by default from
 * ONLINE_PUBLIC_KEY_FOR_LOGIN. readPublicKey decodes it and retrievePublicKey parses it as an
 * X.509 key, after which initCipher puts the CIPHER_NAME transformation in encrypt mode. As in
 * AESDecipher, doFinal stores its result in mOutputBytes and returns this for chaining to toBase64
 * or toBytes, and checked exceptions are logged rather than thrown.
 */
package com.daltedex.ots.cipher;

import android.text.TextUtils;
import android.util.Base64;

import com.daltedex.base.tplog.TLog;
import com.elrobex.night.b;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSACipher implements ICTCipher {
    private static final String TAG = b.a("");
    
    public static final String CIPHER_NAME = CIPHER_RSA_NO_PADDING;

    public static final String ONLINE_PUBLIC_KEY_FOR_LOGIN = b.a("");

    public static final String DOCKER_TEST_PUBLICK_KEY_FOR_LOGIN = b.a("");

    private RSAPublicKeySpec mKeySpec;
    /**
     * Parsed public key used by initCipher; null if parsing failed, and never returned by
     * getKey().
     */
    private RSAPublicKey mKey;
    /**
     * Holds the decoded X.509 key bytes once readPublicKey(String) runs; while it is null,
     * toBase64 returns null even if output exists.
     */
    private byte[] mKeyBytes;
    private byte[] mOutputBytes;
    private Cipher mCipher;
    
    public RSACipher(String publicKey) {
        // An empty or null key returns before initCipher, so mCipher stays null and doFinal does
        // nothing.
        if (TextUtils.isEmpty(publicKey)) {
            return ;
        }
        
        readPublicKey(publicKey);
        initCipher();
    }
    
    public RSACipher(File file) {
        // A missing file likewise leaves mCipher null, and the object encrypts nothing.
        if (file == null || !file.exists()) {
            return ;
        }

        initKeys(file);
        initCipher();
    }

    public RSACipher() {
        readPublicKey(ONLINE_PUBLIC_KEY_FOR_LOGIN);
        initCipher();
    }

    /**
     * @see com.daltedex.ots.cipher.ICTCipher#doFinal(java.lang.String)
     */
    @Override
    public ICTCipher doFinal(String input) {
        if (input == null || mCipher == null) {
            // A null input returns this and leaves any earlier output in place, unlike
            // AESDecipher.doFinal(String), which returns null.
            return this;
        }

        try {
            byte[] inputInBytes = input.getBytes(ICTCipher.ENCODE_UTF8);
            return doFinal(inputInBytes);
        } catch (UnsupportedEncodingException e) {
            TLog.printStackTrace(e);
            return this;
        }
    }

    /**
     * @see com.daltedex.ots.cipher.ICTCipher#doFinal(byte[])
     */
    @Override
    public ICTCipher doFinal(byte[] inputInBytes) {
        if (inputInBytes == null || mCipher == null) {
            return this;
        }

        try {
            // Failures are only logged, and mOutputBytes keeps the result of the last successful
            // call.
            mOutputBytes = mCipher.doFinal(inputInBytes);
        } catch (IllegalBlockSizeException e) {
            TLog.printStackTrace(e);
        } catch (BadPaddingException e) {
            TLog.printStackTrace(e);
        }
        return this;
    }

    /**
     * @see com.daltedex.ots.cipher.ICTCipher#toBase64(int)
     */
    @Override
    public String toBase64(int flag) {
        // Needs key bytes as well as output; after a constructor that returned early, both are
        // null.
        if (mKeyBytes == null || mOutputBytes == null) {
            return null;
        }

        return Base64.encodeToString(mOutputBytes, flag);
    }

    /**
     * @see com.daltedex.ots.cipher.ICTCipher#toBase64()
     */
    @Override
    public String toBase64() {
        return toBase64(BASE64_FLAG_URL_SAFE);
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
        // Always null; the parsed key stays in mKey, and getKeyBytes() gives its encoded form.
        return null;
    }

    /**
     * @see com.daltedex.ots.cipher.ICTCipher#getKeySpec()
     */
    @Override
    public KeySpec getKeySpec() {
        return mKeySpec;
    }

    /**
     * @see com.daltedex.ots.cipher.ICTCipher#getKeyBytes()
     */
    @Override
    public byte[] getKeyBytes() {
        return mKeyBytes;
    }

    /**
     * @see com.daltedex.ots.cipher.ICTCipher#getKeyInBase64(int)
     */
    @Override
    public String getKeyInBase64(int flag) {
        if (mKeyBytes == null) {
            return null;
        }
        return Base64.encodeToString(mKeyBytes, flag);
    }

    /**
     * @see com.daltedex.ots.cipher.ICTCipher#getKeyInBase64()
     */
    @Override
    public String getKeyInBase64() {
        return getKeyInBase64(BASE64_FLAG_URL_SAFE);
    }

    private void initKeys(File publicKeyFile) {
        readPublicKey(publicKeyFile);
    }

    private void initCipher() {
        try {
            mCipher = Cipher.getInstance(CIPHER_NAME);
        } catch (NoSuchAlgorithmException e) {
            TLog.printStackTrace(e);
        } catch (NoSuchPaddingException e) {
            TLog.printStackTrace(e);
        }
        if (mCipher != null) {
            try {
                // Only encrypt mode is set, since this class holds nothing but a public key.
                mCipher.init(Cipher.ENCRYPT_MODE, mKey);
            } catch (InvalidKeyException e) {
                TLog.printStackTrace(e);
            }
        }
    }
    
    private void readPublicKey(String keyInBase64) {
        if (keyInBase64 == null) {
            return ;
        }
        
        // Decoded with Base64.DEFAULT, not the URL-safe flag used for output, so the key text must
        // be standard Base64.
        mKeyBytes = Base64.decode(keyInBase64, Base64.DEFAULT);
        retrievePublicKey(mKeyBytes);
    }

    private void readPublicKey(File file) {
        if (file == null) {
            return;
        }

        DataInputStream dis = null;

        byte[] keyBytes = null;

        try {
            FileInputStream fis = new FileInputStream(file);

            dis = new DataInputStream(fis);

            // The whole file is read at once into an array sized by file.length(), so the file
            // should hold only the Base64 key text.
            keyBytes = new byte[(int) file.length()];

            dis.readFully(keyBytes);

            dis.close();

        } catch (FileNotFoundException e) {
            TLog.printStackTrace(e);
        } catch (IOException e) {
            TLog.printStackTrace(e);
        }

        if (keyBytes == null) {
            return ;
        }
        // Raw file bytes are stored here but replaced by the decoded key bytes when
        // readPublicKey(String) runs next.
        mKeyBytes = keyBytes;

        // Converted with the platform default charset, then decoded as Base64 like a key passed in
        // as a string.
        String publicKeyInBase64 = new String(mKeyBytes);
        readPublicKey(publicKeyInBase64);
    }

    private void retrievePublicKey(byte[] keyBytes) {
        if (keyBytes == null) {
            return ;
        }

        // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding; any other format fails
        // in generatePublic and leaves mKey null.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = null;
        try {
            // NAME_RSA names only the key algorithm for the factory, apart from the full
            // transformation in CIPHER_NAME.
            keyFactory = KeyFactory.getInstance(NAME_RSA);
        } catch (NoSuchAlgorithmException e) {
            TLog.printStackTrace(e);
        }

        if (keyFactory == null) {
            return ;
        }

        try {
            mKey = (RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
        } catch (InvalidKeySpecException e) {
            TLog.printStackTrace(e);
        }
    }

}
