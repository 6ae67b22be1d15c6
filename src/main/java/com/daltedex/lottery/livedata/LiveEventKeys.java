package com.daltedex.lottery.livedata;

import com.elrobex.night.b;

public class LiveEventKeys {
    public static final String MSG_REFRESH_SUIPIAN = b.a("");
}
