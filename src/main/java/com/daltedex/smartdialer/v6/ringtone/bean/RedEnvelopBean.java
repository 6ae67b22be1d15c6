package com.daltedex.smartdialer.v6.ringtone.bean;

/**
 * 红包
 */

public class RedEnvelopBean {
    public int type;

    public RedEnvelopBean(int type) {
        this.type = type;
    }
}
