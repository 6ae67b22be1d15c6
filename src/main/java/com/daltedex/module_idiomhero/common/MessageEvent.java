package com.daltedex.module_idiomhero.common;

import com.elrobex.night.b;

public class MessageEvent {
    public static final String REFRESH_LOTTERYPAGE = b.a("");
    public static final String REFRESH_COUNT = b.a("");
    public String event;
    public String msg;
    public MessageEvent(String event, String msg) {
        this.event = event;
        this.msg = msg;
    }
}
