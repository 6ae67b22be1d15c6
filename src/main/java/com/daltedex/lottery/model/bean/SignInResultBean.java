package com.daltedex.lottery.model.bean;

public class SignInResultBean {
    private boolean res;
    private String prize_id;
    private double prize_count;

    public boolean isRes() {
        return res;
    }

    public void setRes(boolean res) {
        this.res = res;
    }

    public String getPrizeId() {
        return prize_id;
    }

    public void setPrizeId(String prize_id) {
        this.prize_id = prize_id;
    }

    public double getPrizeCount() {
        return prize_count;
    }

    public void setPrizeCount(double prize_count) {
        this.prize_count = prize_count;
    }
}
