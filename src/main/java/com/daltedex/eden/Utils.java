package com.daltedex.eden;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.elrobex.night.b;

import java.lang.reflect.Method;

public class Utils {
    public static String getSerial(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return b.a("");
        }

        String serial = Build.SERIAL;
        if (b.a("").equals(serial)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ActivityCompat.checkSelfPermission(context, b.a("")) == PackageManager.PERMISSION_GRANTED) {
                    serial = Build.getSerial();
                } else {
                    serial = getSystemPropertyV2(b.a(""));
                }
            } else {
                serial = getSystemPropertyV2(b.a(""));
            }
        }
        return serial;
    }

    /**
     * sim卡的序列号
     */
    public static String getSSN(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(b.a(""));
            if (ActivityCompat.checkSelfPermission(context, b.a("")) != PackageManager.PERMISSION_GRANTED) {
                return tm.getSimSerialNumber();
            }
        } catch (Exception e) {
            // ignore
        }
        return "";
    }


    /**
     * IMEI序列码
     */
    public static String getDeviceId(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return b.a("");
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(b.a(""));
        if (tm == null) {
            return b.a("");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ActivityCompat.checkSelfPermission(context, b.a("")) == PackageManager.PERMISSION_GRANTED) {
                return String.valueOf(tm.getImei());
            } else {
                return b.a("");
            }
        } else {
            try {
                return tm.getDeviceId();
            } catch (Exception ignored) {
            }
            return b.a("");
        }
    }

    public static String getMncSim(Context context) {
        String mnc = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(b.a(""));
        if (tm != null) {
            try {
                if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    mnc = tm.getSimOperator();
                }
            } catch (Exception e) {
                //ignore
            }
        }
        return mnc;
    }

    public static String getSystemPropertyV2(String paramString) {
        String str = b.a("");
        try {
            Method method = Build.class.getDeclaredMethod(b.a(""), String.class);
            method.setAccessible(true);
            str = String.valueOf(method.invoke(Build.class, paramString));
            if (b.a("").equals(str)) {
                str = b.a("");
            }
        } catch (Exception e) {
        }
        return str;
    }
}
