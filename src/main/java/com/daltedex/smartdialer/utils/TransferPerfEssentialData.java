package com.daltedex.smartdialer.utils;

import android.text.TextUtils;

import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * Moves the account keys that older versions kept in the ordinary preferences into the essential
 * ones, once.
 */
public class TransferPerfEssentialData {
    private static final String KEY_TRANSFERRED = "essential_data_transferred";
    private static final String[] KEYS = {"account_user_id", "seattle_tp_secret"};

    public static void checkTransferData() {
        if (PrefEssentialUtil.getKeyBoolean(KEY_TRANSFERRED, false)) {
            return;
        }
        for (String key : KEYS) {
            String value = PrefUtil.getKeyString(key, "");
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(PrefEssentialUtil.getKeyString(key, ""))) {
                PrefEssentialUtil.setKey(key, value);
            }
        }
        PrefEssentialUtil.setKey(KEY_TRANSFERRED, true);
    }
}
