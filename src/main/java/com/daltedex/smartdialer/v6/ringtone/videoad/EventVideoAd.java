package com.daltedex.smartdialer.v6.ringtone.videoad;

import android.os.Bundle;

import com.elrobex.night.b;

class EventVideoAd {

    static final int BEGINNING = 2;
    static final int FINISH = 3;
    static final int FAILURE = 4;
    static final int SHOW = 5;
    static final int CLICK = 6;
    static final int CLOSE = 7;
    static final int COMPLETE = 8;
    static final int ERROR = 9;
    @Deprecated
    static final int VERIFY = 10;
    static final int SKIPPED = 11;

    private int type = 0;

    public EventVideoAd(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public EventVideoAd setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return b.a("") + type + "}";
    }


    private Bundle mBundle;

    public Bundle getBundle() {
        return mBundle;
    }

    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }
}
