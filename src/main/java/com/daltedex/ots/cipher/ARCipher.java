/*
 * Bundles one AES key with the tools to use it: an AES encrypter and decrypter built from the same
 * key bytes, plus an RSA encryption of that key under the default public key, kept in Base64. Both
 * constructors end in init, which derives everything else from mAESKeyInBytes, so that field must
 * be set first. cipher then encrypts string parameters value by value with the AES key.
 */
package com.daltedex.ots.cipher;

import com.elrobex.night.b;

import java.util.HashMap;
import java.util.Map;

public class ARCipher {
    private static final String TAG = b.a("");

    private static final String CIPHERED_LOGIN_QUERY = b.a("");
    private static final String CIPHERED_LOGIN_RAND = b.a("");
    private static final String NAME_BODY = b.a("");

    private AESCipher mAESCipher;
    private RSACipher mRSACipher;
    private AESDecipher mAESDecipher;
    
    private String mAESKey;
    private String mCipheredAESKey;
    private byte[] mAESKeyInBytes;
    
    public ARCipher() {
        mAESCipher = new AESCipher();
        mAESKeyInBytes = mAESCipher.getKeyBytes();
        
        init();
    }
    
    public ARCipher(byte[] keyInBytes) {
        // A null key returns at once and leaves every field null, so all the getters return null.
        if (keyInBytes == null) {
            return;
        }
        
        mAESKeyInBytes = keyInBytes;
        mAESCipher = new AESCipher(mAESKeyInBytes);
        
        init();
    }

    private void init() {
        mAESKey = mAESCipher.getKeyInBase64();
        mAESDecipher = new AESDecipher(mAESKeyInBytes);

        mRSACipher = new RSACipher();
        // The raw key bytes, not their Base64 form, are RSA-encrypted and then Base64-encoded; if
        // RSA produced no output this is null.
        mCipheredAESKey = mRSACipher.doFinal(mAESKeyInBytes).toBase64();
    }

    public AESCipher getAESCipher() {
        return mAESCipher;
    }

    public AESDecipher getAESDecipher() {
        return mAESDecipher;
    }

    public RSACipher getRSACipher() {
        return mRSACipher;
    }

    public String getAESKey() {
        return mAESKey;
    }

    public String getCipheredAESKey () {
    	return mCipheredAESKey;
    }
    
    public byte[] getAESKeyInBytes() {
        return mAESKeyInBytes;
    }

    public HashMap<String, String> cipher(Map<String, String> params) {
        if (params == null) {
            return null;
        }

        HashMap<String, String> result = new HashMap<String,String>();

        // Keys stay in clear text and each value is AES-encrypted and Base64-encoded on its own,
        // so an empty map gives an empty result.
        for (String key : params.keySet()) {
            String value = params.get(key); 
            result.put(key, mAESCipher.doFinal(value).toBase64());
        }

        return result;
    }


}
