package com.daltedex.dialer.commercial.adbase.sspstat;

import android.text.TextUtils;
import android.util.Base64;

import com.elrobex.night.b;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptHelper {
    private static final String RSA_PUBLIC_KEY = b.a("");
    private static final String RSA_PRIVATE_KEY = b.a("");
    private static final Charset DEFAULT_CHARSET = Charset.forName(b.a(""));
    private static String set(byte[] data, byte[] keyBytes) {
        String Algorithm = b.a("");
        String Algorithm_CHARSET_PADDING = b.a("");
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, Algorithm);
            Cipher cipher = Cipher.getInstance(Algorithm_CHARSET_PADDING);

            String randomIV = getRandomString(16);
            byte[] ivBytes = randomIV.getBytes(DEFAULT_CHARSET);
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] encryptEncBytes = cipher.doFinal(data);
            // the IV is sent in front of the cipher text
            return Base64.encodeToString(addBytes(ivBytes, encryptEncBytes), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private static String get(byte[] src, byte[] keyBytes) {
        String Algorithm = b.a("");
        String Algorithm_CHARSET_PADDING = b.a("");
        try {
            Cipher cipher = Cipher.getInstance(Algorithm_CHARSET_PADDING);

            SecretKeySpec key = new SecretKeySpec(keyBytes, Algorithm);
            String randomIV = getRandomString(16);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(randomIV.getBytes(DEFAULT_CHARSET)));
            byte[] decBase64EncBytes = cipher.doFinal(Base64.decode(src, Base64.DEFAULT));
            // only the first block depends on the IV, and it is dropped here
            byte[] plainTextBytes = delBytes(randomIV.getBytes(DEFAULT_CHARSET), decBase64EncBytes);
            return new String(plainTextBytes, DEFAULT_CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private static String diffPadding(String value) {
        int byteLen = 32;
        int byteValueLen = value.getBytes(DEFAULT_CHARSET).length;
        int padLength = byteLen - byteValueLen % byteLen;
        char ch = (char) padLength;
        StringBuilder stringBuilder = new StringBuilder(value);
        for (int i = 0; i < padLength; i++) {
            stringBuilder.append(ch);
        }
        return stringBuilder.toString();
    }

    private static byte[] removePadding(byte[] src) {
        if (src == null || src.length == 0) {
            return null;
        }
        byte diff = src[src.length-1];
        int length = src.length - diff;
        if (length > 0 && length <= src.length) {
            byte[] result = new byte[length];
            System.arraycopy(src, 0, result, 0, length);
            return result;
        }
        return null;
    }

    private static byte[] addBytes(byte[] data1, byte[] data2) {
        byte[] data3 = new byte[data1.length + data2.length];
        System.arraycopy(data1, 0, data3, 0, data1.length);
        System.arraycopy(data2, 0, data3, data1.length, data2.length);
        return data3;
    }

    private static byte[] delBytes(byte[] data1, byte[] data2) {
        return Arrays.copyOfRange(data2, data1.length, data2.length);
    }

    private static String getRandomString(int length){
        String str = b.a("");
        Random random=new SecureRandom();
        StringBuilder sb=new StringBuilder();
        for(int i=0;i<length;i++){
            int number=random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }


    public static List<String> setRSA(String content_value) {
        if (TextUtils.isEmpty(content_value)) {
            return null;
        }
        try {
            List<String> result = Arrays.asList("", "");
            int length = 40;
            String randomKey = getRandomString(length);

            MessageDigest md5Msg = MessageDigest.getInstance(b.a(""));
            md5Msg.update(randomKey.getBytes(DEFAULT_CHARSET));
            String content = diffPadding(content_value);
            result.set(0, set(content.getBytes(DEFAULT_CHARSET), md5Msg.digest()));
            String randomKeyEncrypt = encryptRandomAESKey(randomKey);
            if (randomKeyEncrypt != null) {
                result.set(1, randomKeyEncrypt);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public static String getRSA(String conetnt, String key_enc) {
        if (TextUtils.isEmpty(conetnt) || TextUtils.isEmpty(key_enc)) {
            return null;
        }
        String randomKey = decryptRandomAESKEY(key_enc);
        if (randomKey != null) {
            try {
                MessageDigest md5Msg = MessageDigest.getInstance(b.a(""));
                md5Msg.update(randomKey.getBytes(DEFAULT_CHARSET));
                String content = get(conetnt.getBytes(DEFAULT_CHARSET), md5Msg.digest());
                byte[] value = removePadding(content.getBytes(DEFAULT_CHARSET));
                if (value != null) {
                    return new String(value, DEFAULT_CHARSET);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    private static byte[] getResBytes(String keyStr) {
        try {
            MessageDigest md5Msg = MessageDigest.getInstance(b.a(""));
            md5Msg.update(keyStr.getBytes(DEFAULT_CHARSET));
            return md5Msg.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private static String encryptRandomAESKey(String singleKey) {
        try {

            KeyFactory keyFactory = KeyFactory.getInstance(b.a(""));
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(RSA_PUBLIC_KEY, Base64.DEFAULT));
            PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
            byte[] keyEncrypt = rsaEncrypt(singleKey.getBytes(DEFAULT_CHARSET), publicKey);
            return Base64.encodeToString(keyEncrypt, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    private static byte[] rsaEncrypt(byte[] data, PublicKey publicKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(b.a(""));
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    private static byte[] rsaDecrypt(byte[] encryptedData, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance(b.a(""));
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(encryptedData);
    }


    private static String decryptRandomAESKEY(String key_enc) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(b.a(""));
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE_KEY, Base64.DEFAULT));
            PrivateKey privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
            byte[] keyDec = rsaDecrypt(Base64.decode(key_enc, Base64.DEFAULT), privateKey);
            return new String(keyDec, DEFAULT_CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  null;

    }

}
