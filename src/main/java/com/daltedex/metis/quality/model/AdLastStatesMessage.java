package com.daltedex.metis.quality.model;

import com.elrobex.night.b;

public class AdLastStatesMessage {

    public long lastRequestAdTime;//最近一次请求的Requestime
    public long lastImpAdTime;//最近一次广告曝光的时间
    public long lastClickAdTime;//最近一次广告点击的时间

    @Override
    public String toString() {
        return b.a("") + lastRequestAdTime +
                b.a("") + lastImpAdTime +
                b.a("") + lastClickAdTime +
                '}';
    }
}
