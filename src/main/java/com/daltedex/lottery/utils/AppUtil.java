package com.daltedex.lottery.utils;

import android.text.TextUtils;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.lottery.R;
import com.elrobex.night.b;

public class AppUtil {

    // 手机铃声
    public static boolean isRingtone() {
        return TextUtils.equals(BaseUtil.getAppContext().getString(R.string.redeem_app_name), b.a(""));
    }

    // 来电秀
    public static boolean isCallerShow() {
        return TextUtils.equals(BaseUtil.getAppContext().getString(R.string.redeem_app_name), b.a(""));
    }

    // 壁纸
    public static boolean isWallPaper() {
        return TextUtils.equals(BaseUtil.getAppContext().getString(R.string.redeem_app_name), b.a(""));
    }
}
