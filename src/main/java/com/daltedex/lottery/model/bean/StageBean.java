package com.daltedex.lottery.model.bean;

public class StageBean {
    public boolean res;
    public int coin_num;
    public int day_index;
    public int has_stage;

    public boolean isRes() {
        return res;
    }

    public void setRes(boolean res) {
        this.res = res;
    }

    public int getCoin_num() {
        return coin_num;
    }

    public void setCoin_num(int coin_num) {
        this.coin_num = coin_num;
    }

    public int getDay_index() {
        return day_index;
    }

    public void setDay_index(int day_index) {
        this.day_index = day_index;
    }

    public int getHas_stage() {
        return has_stage;
    }

    public void setHas_stage(int has_stage) {
        this.has_stage = has_stage;
    }
}
