package com.daltedex.smartdialer.listener;

import android.text.TextUtils;

import com.daltedex.dialer.base.account.IAccountListener;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.tencent.bugly.crashreport.a_2;

/** On login, crash reports carry the user's id (as the app's start does for a user already logged in). */
public class AccountListener extends IAccountListener {
    @Override
    public void onLoginSuccess(String from) {
        String userId = PrefEssentialUtil.getKeyString("account_user_id", "");
        if (!TextUtils.isEmpty(userId)) {
            a_2.a(userId);
        }
    }
}
