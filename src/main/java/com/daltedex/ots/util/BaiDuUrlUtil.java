package com.daltedex.ots.util;

import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.advertisement.util.MD5Util;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.ots.OtsEntry;
import com.elrobex.night.b;

public class BaiDuUrlUtil {
    public static final String BAI_DU_URL_UTIL = b.a("");
    private static final String TAG = b.a("");
    private static final String KEY_IMEI_FOR_BAIDU_URL = b.a("");
    private static final String KEY_ANDROID_ID_FOR_BAIDU_URL = b.a("");

    /**
     * Appends encrypted device identifiers to the url when the controller allows it.
     */
    public static String jointUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (ControllerUtil.canShow(b.a(""))) {
            String imei = getIMEI();
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter(b.a(""), BaiDuRSA.encrypt(imei));
            builder.appendQueryParameter(b.a(""), BaiDuRSA.encrypt(MD5Util.getMD5(imei)));
            builder.appendQueryParameter(b.a(""), BaiDuRSA.encrypt(getAndroidID()));
            String oaid = OtsEntry.getOaid();
            TLog.i(BAI_DU_URL_UTIL, b.a("") + oaid);
            builder.appendQueryParameter(b.a(""), BaiDuRSA.encrypt(oaid));
            builder.appendQueryParameter(b.a(""), BaiDuRSA.encrypt(MD5Util.getMD5(oaid)));

            TLog.e(BAI_DU_URL_UTIL, b.a("") + url);
            TLog.e(BAI_DU_URL_UTIL, b.a("") + builder.toString());
            return builder.toString();
        } else {
            TLog.e(BAI_DU_URL_UTIL, b.a(""));
            return url;
        }
    }

    private static String getIMEI() {
        String imei = PrefUtil.getKeyString(KEY_IMEI_FOR_BAIDU_URL, "");
        if (TextUtils.isEmpty(imei)) {
            try {
                TelephonyManager tm = (TelephonyManager) OtsEntry.getAppContext().getSystemService(b.a(""));
                if (tm != null && !TextUtils.isEmpty(tm.getDeviceId())) {
                    imei = tm.getDeviceId();
                    PrefUtil.setKey(KEY_IMEI_FOR_BAIDU_URL, imei);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TLog.i(BAI_DU_URL_UTIL, b.a("") + imei);
        return imei;
    }

    private static String getAndroidID() {
        String androidID = PrefUtil.getKeyString(KEY_ANDROID_ID_FOR_BAIDU_URL, "");
        if (TextUtils.isEmpty(androidID)) {
            try {
                String id = Settings.System.getString(OtsEntry.getAppContext().getContentResolver(),
                        b.a(""));
                if (!TextUtils.isEmpty(id)) {
                    androidID = id;
                    PrefUtil.setKey(KEY_ANDROID_ID_FOR_BAIDU_URL, id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TLog.i(BAI_DU_URL_UTIL, b.a("") + androidID);
        return androidID;
    }

}
