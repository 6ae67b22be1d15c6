package com.daltedex.lottery.model.bean;

import com.elrobex.night.b;
import com.google.gson.annotations.SerializedName;

public class LotteryDaysInfo {

    @SerializedName("done")
    private int currDayNum;
    @SerializedName("total")
    private int totalDays;

    public int getCurrDayNum() {
        return currDayNum;
    }

    public void setCurrDayNum(int currDayNum) {
        this.currDayNum = currDayNum;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    @Override
    public String toString() {
        return b.a("") + currDayNum +
                b.a("") + totalDays +
                '}';
    }
}
