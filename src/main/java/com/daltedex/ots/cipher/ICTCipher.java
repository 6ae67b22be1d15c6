package com.daltedex.ots.cipher;

import com.elrobex.night.b;

import java.security.Key;
import java.security.spec.KeySpec;

/**
 * Shared contract: doFinal stores its result inside the object and returns it, and the result is
 * then read with toBase64 or toBytes.
 */
public interface ICTCipher {
    String NAME_AES = b.a("");
    String CIPHER_AES_ANDROID = b.a("");
    String CIPHER_A_ANDROID = b.a("");

    String NAME_RSA = b.a("");
    String CIPHER_RSA_NO_PADDING = b.a("");
    String CIPHER_RSA_PKCS1 = b.a("");
    String CIPHER_RSA_ECB_PKCS1 = b.a("");

    /**
     * Charset name passed to String.getBytes in doFinal(String).
     */
    String ENCODE_UTF8 = b.a("");

    String SIGN_ASK = b.a("");
    String SIGN_AND = b.a("");
    String SIGN_EQUAL = b.a("");

    // Base64.URL_SAFE | Base64.NO_WRAP
    int BASE64_FLAG_URL_SAFE = 10;

    /**
     * Key sizes in bits. AESDecipher uses KEY_BITS_128 when it generates a key.
     */
    int KEY_BITS_128 = 128;
    int KEY_BITS_256 = 256;
    int KEY_BITS_512 = 512;
    int KEY_BITS_1024 = 1024;
    int KEY_BITS_2048 = 2048;
    
    /**
     * @brief runs the cipher on the input
     * @return the result
     */
    ICTCipher doFinal(String input);

    /**
     * @brief runs the cipher on the input
     * @return the result
     */
    ICTCipher doFinal(byte[] inputInBytes);
    /**
     * @brief encoded in Base64
     */
    String toBase64(int flag);
        
    /**
     * @brief encoded in Base64
     */
    String toBase64();

    /**
     * @brief the processed information
     * @return bytes
     */
    byte[] toBytes();
    
    /*
     * @brief get the security key
     */
    Key getKey();
    
    /**
     * @brief get the format of security key
     */
    KeySpec getKeySpec();
    
    /**
     * @brief get the security key
     */
    byte[] getKeyBytes();

    /**
     * @brief means Base64.encode(getKeyBytes());
     */
    String getKeyInBase64(int flag);

    /**
     * @brief means Base64.encode(getKeyBytes());
     */
    String getKeyInBase64();



}
