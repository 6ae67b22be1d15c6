package com.daltedex.lottery.coins;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.elrobex.night.b;

/**
 * Whether the user's coin activity has been started on the server (CoinsPresenter.activateCoinsActivity).
 */
public class CoinEffectiveManager {
    private static final String KEY_COIN_SYSTEM_ACTIVATE = b.a("");

    public static boolean isCoinSystemActivate() {
        return PrefUtil.getKeyBoolean(KEY_COIN_SYSTEM_ACTIVATE, false);
    }

    public static void setCoinSystemActivate() {
        PrefUtil.setKey(KEY_COIN_SYSTEM_ACTIVATE, true);
    }
}
