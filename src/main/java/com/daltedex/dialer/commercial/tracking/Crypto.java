package com.daltedex.dialer.commercial.tracking;

import android.util.Base64;

import com.elrobex.night.b;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class Crypto {
    private static final String UTF_8 = b.a("");

    private static final String AES = b.a("");
    private static final String AES_CBC_PKCS5PADDING = b.a("");

    private static final String RSA = b.a("");
    private static final String RSA_ECB_PKCS1PADDING = b.a("");

    public static String encrypt(String publicKey, String clearText) throws Exception {
        return base64Encode(encrypt(publicKey, clearText.getBytes(UTF_8)));
    }

    public static String decrypt(String privateKey, String hybridCipherText) throws Exception {
        byte[] clearTextBytes = decrypt(privateKey, base64Decode(hybridCipherText));
        return new String(clearTextBytes, UTF_8);
    }

    public static byte[] encrypt(String publicKey, byte[] clearTextBytes) throws Exception {
        return encrypt(base64Decode(publicKey), clearTextBytes);
    }

    public static byte[] decrypt(String privateKey, byte[] hybridCipherTextBytes) throws Exception {
        return decrypt(base64Decode(privateKey), hybridCipherTextBytes);
    }

    // hybrid encryption algorithm
    public static byte[] encrypt(byte[] key, byte[] clearTextBytes) throws Exception {

        // Step 1: generate random AES token

        byte[] aesTokenBytes = randomBytes(32);

        // Step 2: encrypt AES token

        PublicKey publicKey = getPublicKey(RSA, key);
        byte[] encryptedAesTokenBytes = encrypt(RSA_ECB_PKCS1PADDING, publicKey, aesTokenBytes);

        // Step 3: encrypt data with AES token

        byte[] aesKeyBytes = Arrays.copyOfRange(aesTokenBytes, 0, aesTokenBytes.length / 2);
        byte[] ivBytes = Arrays.copyOfRange(aesTokenBytes, aesTokenBytes.length / 2, aesTokenBytes.length);

        byte[] encryptedData = encrypt(AES_CBC_PKCS5PADDING, aesKeyBytes, ivBytes, clearTextBytes);

        // Step 4: combine

        byte[] hybridCipherTextBytes = new byte[encryptedAesTokenBytes.length + encryptedData.length];
        System.arraycopy(encryptedAesTokenBytes, 0, hybridCipherTextBytes, 0, encryptedAesTokenBytes.length);
        System.arraycopy(encryptedData, 0, hybridCipherTextBytes, encryptedAesTokenBytes.length, encryptedData.length);

        return hybridCipherTextBytes;

    }

    // hybrid decryption algorithm
    public static byte[] decrypt(byte[] key, byte[] hybridCipherTextBytes) throws Exception {

        // Step 1: extract bytes

        byte[] aesTokenBytes = Arrays.copyOfRange(hybridCipherTextBytes, 0, 128);
        byte[] cipherTextBytes = Arrays.copyOfRange(hybridCipherTextBytes, 128, hybridCipherTextBytes.length);

        // Step 2: decrypt AES token

        PrivateKey privateKey = getPrivateKey(RSA, key);
        byte[] decryptedAesTokenBytes = decrypt(RSA_ECB_PKCS1PADDING, privateKey, aesTokenBytes);

        // Step 3: decrypt data with AES token

        byte[] aesKeyBytes = Arrays.copyOfRange(decryptedAesTokenBytes, 0, decryptedAesTokenBytes.length / 2);
        byte[] ivBytes = Arrays.copyOfRange(decryptedAesTokenBytes, decryptedAesTokenBytes.length / 2,
                decryptedAesTokenBytes.length);

        return decrypt(AES_CBC_PKCS5PADDING, aesKeyBytes, ivBytes, cipherTextBytes);

    }

    private static byte[] encrypt(String transformation, PublicKey key, byte[] clearTextBytes)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(clearTextBytes);
    }

    private static byte[] decrypt(String transformation, PrivateKey key, byte[] cipherTextBytes)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(cipherTextBytes);
    }

    private static byte[] encrypt(String transformation, byte[] keyBytes, byte[] ivBytes, byte[] clearTextBytes)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            BadPaddingException, IllegalBlockSizeException {
        String algorithm = getAlgorithmFromTransformation(transformation);
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(algorithm, keyBytes), new IvParameterSpec(ivBytes));
        return cipher.doFinal(clearTextBytes);
    }

    private static byte[] decrypt(String transformation, byte[] keyBytes, byte[] ivBytes, byte[] cipherTextBytes)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            BadPaddingException, IllegalBlockSizeException {
        String algorithm = getAlgorithmFromTransformation(transformation);
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, getSecretKey(algorithm, keyBytes), new IvParameterSpec(ivBytes));
        return cipher.doFinal(cipherTextBytes);
    }

    private static PublicKey getPublicKey(String algorithm, byte[] keyBytes)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(keySpec);
    }

    private static PrivateKey getPrivateKey(String algorithm, byte[] keyBytes)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePrivate(keySpec);
    }

    private static SecretKey getSecretKey(String algorithm, byte[] keyBytes) {
        return new SecretKeySpec(keyBytes, algorithm);
    }

    private static String getAlgorithmFromTransformation(String transformation) {
        int slashIndex = transformation.indexOf('/');
        if (slashIndex < 0)
            return transformation;
        else
            return transformation.substring(0, slashIndex);
    }

    private static byte[] randomBytes(int numBytes) {
        byte[] bytes = new byte[numBytes];
        SecureRandom rnd = new SecureRandom();
        rnd.nextBytes(bytes);
        return bytes;
    }

    private static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] base64Decode(String base64String) {
        return Base64.decode(base64String, Base64.DEFAULT);
    }
}
