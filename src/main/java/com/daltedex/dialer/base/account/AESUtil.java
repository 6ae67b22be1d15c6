/*
 * Encrypts a string into Base64 text and decrypts such text back, using the cipher transformation
 * held in CipherMode and a key made from the raw bytes of the key string. Encryption pads the
 * plaintext with zero bytes up to a whole number of cipher blocks before doFinal, and decryption
 * Base64-decodes before doFinal. Both methods return null on any failure.
 */
package com.daltedex.dialer.base.account;

import com.daltedex.dialer.base.account.decoder.BASE64Decoder;
import com.daltedex.dialer.base.account.decoder.BASE64Encoder;
import com.elrobex.night.b;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    private static final String CipherMode = b.a("");

    /**
     * encrypt, result is Base64 encoded
     *
     * @param content
     * @param key
     */
    public static String encrypt(String content, String key) {  
    	byte[] byteIV = b.a("").getBytes();
       
        try {    
        	// 创建密码器
            Cipher cipher = Cipher.getInstance(CipherMode);  
            int blockSize = cipher.getBlockSize();  
            byte[] byteContent = content.getBytes();  
            int plaintextLength = byteContent.length;  
            
            // 补零到块大小的整数倍
            if (plaintextLength % blockSize != 0) {  
            	plaintextLength = plaintextLength + (blockSize -  
            			(plaintextLength % blockSize));  
            }  
            
            // A new Java array is zero-filled, so the bytes after the copied content are the zero
            // padding.
            byte[] plaintext = new byte[plaintextLength];  
            System.arraycopy(byteContent, 0, plaintext, 0, byteContent.length);  
            
            // The key string's bytes in the platform default charset form the key; a length the
            // algorithm rejects makes init throw, and the result is null.
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), b.a(""));  
            IvParameterSpec ivspec = new IvParameterSpec(byteIV);  
            //初始化  
            cipher.init(Cipher.ENCRYPT_MODE, keyspec);  
            
            byte[] encrypted = cipher.doFinal(plaintext);  
            return new BASE64Encoder().encode(encrypted);  
            
        } catch (Exception e) {
        	e.printStackTrace();  
            return null;  
        }
    }
    
    /** 
     * 解密函数 
     * @param content Base64编码的密文
     * @param key 密钥
     */
    public static String desEncrypt(String content,String key) {
        byte[] byteIV = b.a("").getBytes();  
        try {  
        	// 先用base64解码  
        	byte[] encrypted = new BASE64Decoder().decodeBuffer(content); 
        	Cipher cipher = Cipher.getInstance(CipherMode);
        	SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), b.a(""));  
        	cipher.init(Cipher.DECRYPT_MODE, keyspec);  
        	byte[] decrypted = cipher.doFinal(encrypted); 
        	// No trailing zero bytes are removed here, so whatever padding survives doFinal stays
        	// in the returned String.
        	return new String(decrypted);
        } catch (Exception e) {  
        	
        }
        // Reached only when decoding, cipher setup or decryption throws; the exception is
        // discarded.
        return null;
    }  
}
