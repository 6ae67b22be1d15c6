package com.daltedex.ots.lockscreen.baidu;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSONObject;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.Activator;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.ots.OtsEntry;
import com.daltedex.ots.cipher.ACipher;
import com.daltedex.ots.cipher.RSACipher;
import com.daltedex.ots.util.ManifestMetaInfoUtil;
import com.daltedex.ots.util.WifiUtil;
import com.daltedex.permission.checker.PermissionUtil;
import com.elrobex.night.b;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

public class SecretUsageUtil {

    private static final String TAG_PATH = b.a("");
    private static final String RSA_PUBLIC_KEY = b.a("");


    /**
     * 由种子生成AES加密用的key
     *
     * @param seed 生成key的种子
     * @return bytes数组，作为key
     */
    private static byte[] getRandomAESKey(String seed) {
        byte[] randomBytes = null;
        try {
            MessageDigest alg = MessageDigest.getInstance(b.a(""));
            alg.update(seed.getBytes(b.a("")));
            randomBytes = alg.digest();
            return randomBytes;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES加密
     */
    private static String encodeAes(String input, byte[] key) {
        ACipher cipher = new ACipher(key);
        ACipher output = (ACipher) cipher.doFinal(input);
        return output.toBase64();
    }

    /**
     * RSA编码
     */
    private static String encodeRSA(String input) {
        RSACipher cipher = new RSACipher(RSA_PUBLIC_KEY);
        return cipher.doFinal(input).toBase64();
    }


    private static String getBaiduUUID(String url) {
        String ret = "";
        String baiduCookie = CookieManager.getInstance().getCookie(url);

        if (!TextUtils.isEmpty(baiduCookie)) {
            String[] cookieArray = baiduCookie.split(b.a(""));
            if (cookieArray != null) {
                for (String s : cookieArray) {
                    if (s != null && s.contains(b.a(""))) {
                        ret = s.substring(s.indexOf('=') + 1, s.indexOf(':'));
                        break;
                    }
                }
            }
        }
        return ret;
    }


    public static void recordBaiduUsage(String url, long startTime, int errCode) {
        String sid = LockscreenBaiduLimitUtil.getBaiDuUrlSid(url);
        String uuid = getBaiduUUID(url);
        recordBaiduUsage(url, startTime, sid, uuid, errCode);
    }

    public static void recordBaiduUsage(String url, long startTime, String sid, int errCode) {
        String uuid = getBaiduUUID(url);
        recordBaiduUsage(url, startTime, sid, uuid, errCode);
    }

    public static void recordBaiduUsage(String url, long startTime, String sid, String uuid, int errCode) {
        // 生成content
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(b.a(""), url);
        jsonObject.put(b.a(""), startTime);
        jsonObject.put(b.a(""), sid);
        jsonObject.put(b.a(""), uuid);
        jsonObject.put(b.a(""), errCode);

        String content = jsonObject.toJSONString();

        TLog.i(TAG_PATH, content);

        // 内容加密的AES密钥
        content = extraAdd(content);
        String key = getRandomKey(40);
        String encodedContent = encodeAes(content, getRandomAESKey(key));

        // AES密钥用RSA加密
        String encodeKey = encodeRSA(key);

        // 生成params
        ContentResolver cr = OtsEntry.getAppContext().getContentResolver();
        String android_id = Settings.Secure.getString(cr, b.a(""));


        HashMap<String, Object> params = new HashMap<>();
        params.put(b.a(""), android_id);
        params.put(b.a(""), Activator.generateIdentifier());
        params.put(b.a(""), generateImeiParams().imei);
        params.put(b.a(""), Build.MANUFACTURER);
        params.put(b.a(""), Build.MODEL);
        params.put(b.a(""), b.a(""));
        params.put(b.a(""), encodeKey);
        params.put(b.a(""), encodedContent);

        StatRecorder.recordWithType(TAG_PATH, TAG_PATH, params);
        TLog.i(TAG_PATH, params.toString());

    }

    public static ImeiParams generateImeiParams() {
        ImeiParams ret = new ImeiParams();
        String imei = "";

        try {
            // 获取imei前需要先检查权限
            if (PermissionUtil.isPermissionGranted(b.a(""))) {
                TelephonyManager tm = (TelephonyManager) OtsEntry.getAppContext().getSystemService(b.a(""));
                imei = tm.getDeviceId();
            } else {
                TLog.e(b.a(""), b.a(""));
            }
        } catch (Exception e) {

        }

        String mac = WifiUtil.getMACAddress(OtsEntry.getAppContext());
        String androidId = "";
        try {
            ContentResolver cr = OtsEntry.getAppContext().getContentResolver();
            androidId = Settings.Secure.getString(cr, b.a(""));
        } catch (Exception e) {

        }
        TLog.i(b.a(""), b.a(""), imei, mac, androidId);
        ret.imei = imei;
        ret.mac = mac;
        ret.androidId = androidId;
        ret.appName = ManifestMetaInfoUtil.getEdenActiveCode(OtsEntry.getAppContext());
        return ret;
    }

    /**
     * 生成随机串
     */
    public static String getRandomKey(int len) {
        String str = b.a(""); // 生成字符串从此序列中取
        int st_len = str.length(); // str 的长度
        Random r = new SecureRandom();
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < len; i++) {
            int num = r.nextInt(st_len);
            char ch = str.charAt(num);
            ret.append(ch);
        }
        return ret.toString();
    }

    private static String extraAdd(String str){
        StringBuilder sb=new StringBuilder();
        for(int i=0;i<16;i++){
            sb.append(String.valueOf(1).charAt(0));
        }
        sb.append(str);
        return sb.toString();
    }
}
