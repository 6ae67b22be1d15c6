package com.daltedex.lottery.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.daltedex.base.tplog.TLog;
import com.elrobex.night.b;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static String MD5Raw(String str) throws OfflineDataException {
        byte[] ret = MD5Bytes(str);
        return ret == null ? null : ByteHexConvert.BytesToHex(transformBytes(ret));
    }

    public static byte[] MD5RawToBytes(String str) throws OfflineDataException {
        byte[] ret = MD5Bytes(str);
        return ret == null ? null : transformBytes(ret);
    }

    public static String MD5(String str) throws OfflineDataException {
        byte[] ret = MD5Bytes(str);
        return ret == null ? null : ByteHexConvert.BytesToHex(ret);
    }

    public static byte[] MD5ToBytes(String str) throws OfflineDataException {
        byte[] ret = MD5Bytes(str);
        return ret == null ? null : ret;
    }

    private static byte[] MD5Bytes(String str) throws OfflineDataException {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest ma = MessageDigest.getInstance(b.a(""));
            ma.update((str + b.a("")).getBytes());
            return ma.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new OfflineDataException(b.a(""));
        }
    }

    private static byte[] transformBytes(byte[] bs) {
        byte[] result = new byte[bs.length];
        for (int i = 0; i < bs.length; i += 2) {
            result[i] = (byte) (bs[i] ^ 0x14);
            result[i + 1] = (byte) (bs[i + 1] ^ 0x0e);
        }
        return result;
    }

    public static String checkMd5Base64(File target) {
        MessageDigest md5;
        FileInputStream fis = null;
        DigestInputStream dis;
        byte[] buffer = new byte[1024 * 4];
        try {
            fis = new FileInputStream(target);
            md5 = MessageDigest.getInstance(b.a(""));
            dis = new DigestInputStream(fis, md5);
            while (dis.read(buffer) > 0) {
                continue;
            }
            byte[] digest = dis.getMessageDigest().digest();
            return Base64.encodeToString(digest, 0);
        } catch (FileNotFoundException e) {
            TLog.printStackTrace(e);
        } catch (IOException e) {
            TLog.printStackTrace(e);
        } catch (NoSuchAlgorithmException e) {
            TLog.printStackTrace(e);
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
                TLog.printStackTrace(e);
            }
        }
        return "";
    }

    public static byte[] checkMd5(String path) {
        FileInputStream fis = null;
        try {
            File target = new File(path);
            fis = new FileInputStream(target);
            MessageDigest md5 = MessageDigest.getInstance(b.a(""));
            DigestInputStream dis = new DigestInputStream(fis, md5);
            byte[] buffer = new byte[1024 * 4];
            while (dis.read(buffer) > 0) {
                continue;
            }
            return dis.getMessageDigest().digest();

        } catch (FileNotFoundException e) {
            TLog.printStackTrace(e);
            return null;
        } catch (IOException e) {
            TLog.printStackTrace(e);
            return null;
        } catch (NoSuchAlgorithmException e) {
            TLog.printStackTrace(e);
            return null;
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
                TLog.printStackTrace(e);
            }
        }
    }

    public static String getMD5(String content) {
        String md5String = null;

        try {
            MessageDigest digest = MessageDigest.getInstance(b.a(""));
            digest.update(content.getBytes());
            byte[] messageDigest = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                hexString.append(Integer.toString((messageDigest[i] & 0xFF) + 0x100, 16).substring(1));
            }

            md5String = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5String;
    }

    public static String base64encode(final String plain) {
        if (!TextUtils.isEmpty(plain)) {
            return Base64.encodeToString(plain.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } else {
            return "";
        }
    }
}
