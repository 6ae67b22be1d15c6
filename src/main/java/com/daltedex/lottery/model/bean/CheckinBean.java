package com.daltedex.lottery.model.bean;

import com.elrobex.night.b;

public class CheckinBean {

    private boolean res;
    private long coin_num;
    private int day_index;

    public boolean isRes() {
        return res;
    }

    public void setRes(boolean res) {
        this.res = res;
    }

    public long getCoin_num() {
        return coin_num;
    }

    public void setCoin_num(long coin_num) {
        this.coin_num = coin_num;
    }

    public int getDay_index() {
        return day_index;
    }

    public void setDay_index(int day_index) {
        this.day_index = day_index;
    }

    @Override
    public String toString() {
        return b.a("") + res +
                b.a("") + coin_num +
                b.a("") + day_index +
                '}';
    }
}
